// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** Portrait video, the value the callers also pass as the literal 1. */
    public static final int VERTICAL = 1;
}
