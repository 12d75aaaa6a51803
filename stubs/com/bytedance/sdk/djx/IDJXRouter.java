// Stand-in for the short-drama content SDK (com.bytedance.sdk.djx), which no registry here serves:
// the app's router, which the config keeps; nothing is asked of it.
package com.bytedance.sdk.djx;

public interface IDJXRouter {
}
