/*
 * Loads and shows one full-screen video ad for a given code id through the bytedance open ad SDK,
 * and reports its close to a listener. showAD stores the id and starts a load. The load callbacks
 * store the returned ad, and the cached callback shows it with an interaction listener that
 * forwards its close event to the static listener. The instance is shared, and the static listener
 * is whichever one was passed to the latest getInstance call.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * //插屏广告的工具类
 */
public class AdChaPingAppLooperUtils {

    private final String TAG = "ad_cha_ping_utils";
    private static AdChaPingAppLooperUtils utils;
    private static OnAdChaPingAppLooperListener onAdChaPingAppLooperListener;

    //创建单例
    public static AdChaPingAppLooperUtils getInstance(OnAdChaPingAppLooperListener listener) {
        // Set on every call, replacing any earlier listener, before the instance check.
        onAdChaPingAppLooperListener = listener;
        if (utils == null) {
            synchronized (AdChaPingAppLooperUtils.class) {
                utils = new AdChaPingAppLooperUtils();
            }
        }
        return utils;
    }

    //添加代码位ID
    private String mMediaId;

    public void showAD(Activity activity, String ad_id) {
        // The id is kept in a field because loadInterstitialFullAd reads it when building the
        // AdSlot.
        mMediaId = ad_id;
        loadInterstitialFullAd(activity);
    }


    //穿山甲广告加载
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private com.bytedance.sdk.openadsdk.TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private void loadInterstitialFullAd(Activity activity) {
        //step3:创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)// 竖屏
                .build();
        //step4:创建全屏广告加载回调监听
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Listeners are rebuilt for each load so the cached callback shows the ad in this call's
        // activity; they must exist before loadFullScreenVideoAd receives them.
        initListeners(activity);
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    private void showInterstitialFullAd(Activity activity) {
        // Returns without showing while no load callback has stored an ad.
        if (mTTFullScreenVideoAd == null) {
            Log.d(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing so that the close event reaches the
        // outer listener.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    private void initListeners(Activity activity) {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is only logged, and the outer listener gets no close call in this
                // case.
                Log.e(TAG, "onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
                // Only stores the ad object; it is shown once the cached callback reports it ready.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(TAG, "InterstitialFull onFullScreenVideoCached");
                // The cached callback stores the ad and shows it.
                mTTFullScreenVideoAd = ad;
                showInterstitialFullAd(activity);
            }
        };
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("home_ad", "InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "首页插图广告关闭");
                // Forwarded only when a listener is set; AdAppLooperUtils uses this call to allow
                // its next ad.
                if (onAdChaPingAppLooperListener != null)
                    onAdChaPingAppLooperListener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };
    }
}
