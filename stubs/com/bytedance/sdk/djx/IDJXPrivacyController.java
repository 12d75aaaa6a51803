// Stand-in for the short-drama content SDK (com.bytedance.sdk.djx), which no registry here serves:
// the app's answer to privacy questions.
package com.bytedance.sdk.djx;

public interface IDJXPrivacyController {
    boolean isTeenagerMode();
}
