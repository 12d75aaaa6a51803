// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// told when the app goes to the background (onPause) and comes back (onResume).
package com.bytedance.sdk.openadsdk.core.monitor.appstate;

public interface AppStateListener {
    void onPause();

    void onResume();
}
