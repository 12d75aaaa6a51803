/*
 * Builds a plain 80 dp tall frame for a self-rendered feed ad, with a grey label in the bottom end
 * corner, and sends a tap on the frame to the ad listener together with the ad.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public class FeedAdUtils {

    /**
     * 为自渲染信息流广告生成一个视图，并把点击交给 listener
     */
    public static View getFeedAdFromFeedInfo(final TTFeedAd ad, Activity activity,
                                             final TTNativeAd.AdInteractionListener listener) {
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(activity, 80)));
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextColor(Color.GRAY);
        layout.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, ad);
            }
        });
        // The show callback fires here, when the view is built, not when it is attached or becomes
        // visible.
        listener.onAdShow(ad);
        return layout;
    }
}
