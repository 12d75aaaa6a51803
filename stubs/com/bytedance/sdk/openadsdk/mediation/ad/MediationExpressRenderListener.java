// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// what an express feed ad reports while it renders and shows.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();

    void onRenderSuccess(View view, float width, float height, boolean isExpress);
}
