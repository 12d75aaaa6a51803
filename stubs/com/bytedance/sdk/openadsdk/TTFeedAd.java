// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a blank express feed ad: render() reports a blank view (sized as the slot asked) on the main thread,
// and onAdShow once that view is attached to a window.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class TTFeedAd implements TTNativeAd {

    private final AdSlot slot;
    private final View adView;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean shown;
    private final MediationNativeManager manager = new MediationNativeManager() {
        @Override
        public boolean isExpress() {
            return true;
        }

        @Override
        public void destroy() {
            renderListener = null;
        }
    };

    TTFeedAd(Context context, AdSlot slot) {
        this.slot = slot;
        adView = new View(context);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && renderListener != null) {
                    shown = true;
                    renderListener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The activity is ignored and the kept callback is never called in this stub, unlike the real
     * SDK, which calls it from its dislike dialog.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public MediationNativeManager getMediationManager() {
        return manager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    public void render() {
        TTAdSdk.post(() -> {
            if (renderListener != null) {
                renderListener.onRenderSuccess(adView, slot.getExpressViewAcceptedWidth(),
                        slot.getExpressViewAcceptedHeight(), true);
            }
        });
    }

    public View getAdView() {
        return adView;
    }
}
