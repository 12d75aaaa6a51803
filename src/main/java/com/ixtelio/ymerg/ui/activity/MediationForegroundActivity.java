/*
 * Shows a full-screen splash ad for the background slot id held in SPUtils, then either finishes
 * or follows it with a full-screen video ad. The splash view is placed in the fl_content container
 * once it renders. When the splash closes, a stored flag decides between finishing and loading a
 * muted video ad from a second stored slot id, which is shown once it is cached. Load errors and
 * the video's close all end in finish() through pageJump. Listeners are built just before each
 * load call, and the loaded ad objects are released in onDestroy.
 */
package com.ixtelio.ymerg.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.receiver.utils.UIUtils;

/**
 * 开屏添加插屏(后台开屏，插屏都可)广告
 */
public class MediationForegroundActivity extends Activity {

    /**
     * Assigned by initListeners, which must run before loadSplashAd receives it; a null listener
     * would be passed otherwise.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    /**
     * Attached to the ad only after it renders, so its close callback fires only for an ad that
     * was put on screen.
     */
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private FrameLayout mSplashContainer;
    /**
     * Set only on render success, so it stays null after a load or render failure; onDestroy
     * checks this before releasing.
     */
    private CSJSplashAd mCsjSplashAd;

    /**
     * Stays null until the load or cache callback runs, which is why showInterstitialFullAd guards
     * against null.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    /**
     * Written by showAD just before loadInterstitialFullAd reads it as the slot code id.
     */
    public String mMediaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_foreground);
        mSplashContainer = findViewById(R.id.fl_content);
        // The container must be found before loading, because the render callback adds the splash
        // view into mSplashContainer.
        loadAndShowSplashAd();
    }

    //加载Splash广告
    private void loadAndShowSplashAd() {
        // Read from shared storage on each launch, so a changed slot id applies the next time the
        // activity opens.
        String bgAdId = SPUtils.getInstance().getBackgroundAd();

        Log.d("ad_gromore", "后台开屏广告位id " + bgAdId);
        // The accepted image size is the full screen in pixels, e.g. 1080 x 2400 on a screen of
        // that size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bgAdId)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this),
                        UIUtils.getScreenHeightInPx(this))
                .build();

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(this);

        // Listener fields are built here rather than in onCreate, so they exist by the time the
        // load call below uses them.
        initListeners();

        // The third argument, 3500, is passed to the SDK as the load timeout.
        adNativeLoader.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);

    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                //获取SplashView
                Log.d("ad_gromore", "splash render success");
                mCsjSplashAd = csjSplashAd;
                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View view = csjSplashAd.getSplashView();
                // A view that still has a parent cannot be added to another ViewGroup, so it is
                // detached first; clearing the container drops any earlier splash view.
                UIUtils.removeFromParent(view);
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                //开屏广告加载成功
                Log.d("ad_gromore", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                //开屏广告加载失败
                Log.d("ad_gromore", "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                // No fallback ad is tried on failure; the activity simply closes.
                finish();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                finish();

            }
        };

        //开屏广告交互回调
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash show");
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                Log.d("ad_gromore", "splash close");
                // The flag is read at close time, not at launch, so its current stored value
                // decides whether a video ad follows.
                if (SPUtils.getInstance().getBackGroundInsertAdShow()) {
                    showAD();
                } else {
                    pageJump();
                }
            }
        };
    }

    /**
     * Shared exit for the splash close, the video load error and the video close paths.
     */
    private void pageJump() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放资源
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

    private void showAD() {

        // The second slot id also comes from shared storage and is read only when the flag allowed
        // a follow-up ad.
        mMediaId = SPUtils.getInstance().getBackGroundInsertAd();
        Log.d("ad_gromore", "首页插屏广告位id " + mMediaId);
        loadInterstitialFullAd();
    }

    //加载插全屏广告
    private void loadInterstitialFullAd() {

        // Requests a portrait ad, muted, with volume 0.7 and bid notification turned on in the
        // mediation slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(this);

        // As with the splash, listeners must exist before the load call hands
        // mFullScreenVideoListener to the SDK.
        initInterstitialListeners();

        adNativeLoader.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);


    }

    private void showInterstitialFullAd() {

        // Returning here leaves the activity open with no ad on screen and no call to finish.
        if (null == mTTFullScreenVideoAd) {
            Log.d("ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //设置广告互动监听回调
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    private void initInterstitialListeners() {
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("ad_gromore", "InterstitialFull onError code = " + code + " msg = " + message);
                // A load error finishes the activity, so the user is not left on a blank screen.
                pageJump();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoLoaded");
                // Only stores the ad; it is shown once the cached callback reports it ready.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {
                // The variant without an ad argument only logs. The overload below stores and shows
                // the ad.
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                showInterstitialFullAd();
            }
        };

        //视频广告的回调
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("ad_gromore", "InterstitialFull onAdShow");

            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("ad_gromore", "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("ad_gromore", "InterstitialFull onAdClose");
                // Closing the video ends the activity; skip and completion only log, so closing is
                // what leaves the screen.
                pageJump();
            }

            @Override
            public void onVideoComplete() {
                Log.d("ad_gromore", "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("ad_gromore", "InterstitialFull onSkippedVideo");
            }
        };
    }


}
