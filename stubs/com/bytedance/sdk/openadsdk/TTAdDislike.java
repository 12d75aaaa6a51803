// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// the dislike callback a feed ad keeps.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
