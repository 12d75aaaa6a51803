// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// each load answers on the main thread with one blank ad, or with a no-fill error for an empty code id
// (the timeout is not needed, as no load waits).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static final int NO_FILL = 20001;

    private static boolean noFill(AdSlot slot) {
        return slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    /**
     * The timeout is ignored and nothing is fetched: load success and render success fire back to
     * back on the main thread, where the real SDK fetches the splash and fails once the timeout
     * passes.
     */
    public void loadSplashAd(AdSlot slot, final CSJSplashAdListener listener, int timeoutMs) {
        TTAdSdk.post(() -> {
            if (noFill(slot)) {
                listener.onSplashLoadFail(new CSJAdError(NO_FILL, "no ad for an empty code id"));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (noFill(slot)) {
                listener.onError(NO_FILL, "no ad for an empty code id");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        TTAdSdk.post(() -> {
            if (noFill(slot)) {
                listener.onError(NO_FILL, "no ad for an empty code id");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        TTAdSdk.post(() -> {
            if (noFill(slot)) {
                listener.onError(NO_FILL, "no ad for an empty code id");
            } else {
                // Always exactly one ad, whatever setAdCount asked for, while the real SDK can
                // return several.
                listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot)));
            }
        });
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
