// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// the manager an ad hands out; destroy() releases the ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    void destroy();
}
