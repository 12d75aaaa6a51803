// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// a blank splash whose view counts down about 3 s once attached to a window and then closes itself
// (closeType 2), or closes at once when tapped (closeType 1).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final FrameLayout view;
    private final TextView countdown;
    private SplashAdListener listener;
    private int secondsLeft = 3;
    private boolean shown;
    private boolean closed;
    private final MediationBaseManager manager = () -> close(0);

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--secondsLeft <= 0) {
                close(2);
            } else {
                countdown.setText("跳过 " + secondsLeft);
                view.postDelayed(this, 1000);
            }
        }
    };

    CSJSplashAd(Context context) {
        view = new FrameLayout(context);
        countdown = new TextView(context);
        countdown.setText("跳过 " + secondsLeft);
        view.addView(countdown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // A tap anywhere on the view closes the ad with type 1 and never calls onSplashAdClick,
        // whereas the real splash reports a click when the ad is tapped.
        view.setOnClickListener(v -> close(1));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (closed) {
                    return;
                }
                if (!shown) {
                    shown = true;
                    if (listener != null) {
                        listener.onSplashAdShow(CSJSplashAd.this);
                    }
                }
                view.postDelayed(tick, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.removeCallbacks(tick);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    /** Reports the close once; type 0 (destroy) ends the ad without telling the listener. */
    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        view.removeCallbacks(tick);
        if (closeType != 0 && listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
