// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a blank reward ad; each show reports show, complete, a granted reward and close on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private final MediationBaseManager manager = () -> listener = null;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and nothing is shown in this stub, unlike the real SDK, which plays
     * the video in its own activity; the reward is always granted here.
     */
    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
                l.onAdClose();
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }
}
