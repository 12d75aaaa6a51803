// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a feed ad's manager, which says whether the ad renders itself (express).
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {
    boolean isExpress();
}
