// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// hands out ad loaders bound to a context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
