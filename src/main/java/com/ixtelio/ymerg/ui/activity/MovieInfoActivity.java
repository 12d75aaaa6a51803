/*
 * Shows a movie's detail screen from Intent extras and, depending on flags stored in SPUtils,
 * loads up to three kinds of ads on it. onCreate reads the ad unit ids and flags, fills the
 * poster, name, release time, actors and introduction, and turns the comma-separated tag values
 * into labels using a locally saved tag list. A feed ad is placed into fl_content and an
 * interstitial full-screen video shows itself once cached, both loaded from onCreate, while a
 * reward video loads only when the reward button is tapped, behind a loading dialog. Each load
 * method first builds its listener objects into fields that the SDK callbacks then use, and the ad
 * objects kept in fields have their mediation managers destroyed in onDestroy.
 */
package com.ixtelio.ymerg.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.bean.TagBean;
import com.ixtelio.ymerg.receiver.utils.FeedAdUtils;
import com.ixtelio.ymerg.receiver.utils.ListDataSave;
import com.ixtelio.ymerg.receiver.utils.MyDialog;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.receiver.utils.TTAdManagerHolder;
import com.ixtelio.ymerg.receiver.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MovieInfoActivity extends AppCompatActivity {


    private ImageView iv_back;
    private ImageView movie_img;
    private TextView movie_name;
    private TextView movie_time;
    private TextView movie_actor;
    private TextView movie_content;
    private ImageView show_reward_btn;
    /**
     * Created lazily by showDialog on the first tap and reused afterwards; dismissDialog does
     * nothing while it is still null.
     */
    private Dialog myDialog;

    /**
     * The three ad unit ids are read once in onCreate, before any load method runs, because each
     * load passes its id to AdSlot.setCodeId.
     */
    public String mMediaIdFeed;
    public String mMediaIdInterstitial;
    public String mMediaIdReward;

    /**
     * Set by the interstitial load callbacks and read by showInterstitialFullAd and onDestroy; it
     * stays null if no ad ever loads.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_info);

        // These must be assigned before loadFeedAd and loadInterstitialFullAd run further down in
        // this method.
        mMediaIdFeed = SPUtils.getInstance().getOnlineBrowseAd2();
        mMediaIdInterstitial = SPUtils.getInstance().getOnlineBrowseAd();
        mMediaIdReward = SPUtils.getInstance().getUnlockAd();

        // Found before loadFeedAd starts, since the feed callbacks add the ad view into this
        // container.
        mFeedContainer = findViewById(R.id.fl_content);
        if (SPUtils.getInstance().getOnlineBrowseAdShow2()){
            //初次加载
            loadFeedAd();
        }

        show_reward_btn = findViewById(R.id.show_reward_btn);
        // Each tap shows the loading dialog and starts a new reward load; the ad is shown from the
        // cached callback, which also dismisses the dialog, and a load error dismisses it too.
        show_reward_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                loadRewardVideoAd();
            }
        });

        // Hidden by default and made visible only when getVideoPlayShow returns true.
        show_reward_btn.setVisibility(View.GONE);

        if (SPUtils.getInstance().getVideoPlayShow()){
            show_reward_btn.setVisibility(View.VISIBLE);
        }

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        movie_img = findViewById(R.id.movie_img);
        movie_name = findViewById(R.id.movie_name);
        movie_time = findViewById(R.id.movie_time);
        movie_actor = findViewById(R.id.movie_actor);
        movie_content = findViewById(R.id.movie_content);

        // Glide shows img_no_banner while loading, when loading fails, and when the placard extra
        // is null.
        Glide.with(this).load(getIntent().getStringExtra("placard"))
                .error(R.mipmap.img_no_banner)
                .placeholder(R.mipmap.img_no_banner)
                .fallback(R.mipmap.img_no_banner)
                .into(movie_img);
        movie_name.setText(getIntent().getStringExtra("name"));

        // The videoTag extra must be present, since split is called on it directly; for example
        // "2,5" becomes the list ["2", "5"].
        List<String> tagList = Arrays.asList(getIntent().getStringExtra("videoTag").split(","));

        // Saved entries come back as untyped objects, so each one is serialised back to JSON and
        // parsed as a TagBean to read dictValue and dictLabel.
        ListDataSave dataSave = new ListDataSave(this, "video_tag_list");
        ArrayList<TagBean> list = new ArrayList<>();
        List<Object> datas = dataSave.getDataList("videoTagList");
        for (Object data : datas) {
            TagBean tagBean = JSON.parseObject(JSON.toJSONString(data), TagBean.class);
            list.add(tagBean);
        }

        String tag = "";
        // The outer loop over the movie's tag values keeps the movie's own order, and every saved
        // TagBean whose dictValue matches adds its label. Example: videoTag "2,5" with saved
        // entries 2→A and 5→B gives "A，B"; a value with no match adds nothing, and a value matched
        // twice in the saved list adds its label twice.
        for (int i = 0; i < tagList.size(); i++) {
            for (TagBean temp : list) {
                if(temp.getDictValue().equals(tagList.get(i))){
                    // The full-width separator goes before every label but the first one shown, so
                    // no separator trails the list.
                    if(tag.isEmpty()){
                        tag += temp.getDictLabel();
                    }else{
                        tag += "，"+temp.getDictLabel();
                    }

                }

            }

        }

        // The labels are appended straight after the release time with no separator; with no
        // matches only the release time is shown.
        movie_time.setText(getIntent().getStringExtra("releaseTime") + tag);
        movie_actor.setText("主演：" + getIntent().getStringExtra("leadActor"));
        movie_content.setText(getIntent().getStringExtra("briefIntroduction"));

        Log.e("ad_gromore","详情页插屏广告是否显示 "+SPUtils.getInstance().getOnlineBrowseAdShow());
        if (SPUtils.getInstance().getOnlineBrowseAdShow()){
            //初次加载广告
            loadInterstitialFullAd();
        }

    }

    /**
     * Loads a full-screen video through the SDK's global ad manager; it is never shown here
     * directly, only from the cached callback.
     */
    private void loadInterstitialFullAd() {

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // The mediation settings request muted playback at volume 0.7 with bid notification turned
        // on.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaIdInterstitial)
                .setOrientation(TTAdConstant.VERTICAL) //期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true)
                        .setVolume(0.7f)
                        .setBidNotify(true)
                        .build())
                .build();
        //请求广告
        initListeners();
        // initListeners must run first, because this call passes the mFullScreenVideoListener
        // field, which is null until then.
        mTTAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * 展示插屏全屏广告
     */
    private void showInterstitialFullAd() {
        // Reached only through the cached callback, which sets the field just before calling this,
        // so the guard covers any other caller.
        if (mTTFullScreenVideoAd == null) {
            Log.d("ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached before showing so the show, click, close and skip
        // callbacks reach it.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);

        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private void initListeners() {
        // Of the load callbacks, only the cached overload that receives the ad goes on to show it;
        // onFullScreenVideoAdLoad only keeps the reference, and the no-argument cached overload
        // only logs.
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d("ad_gromore", "InterstitialFull onError code = " + errCode + " msg = " + errMsg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoLoaded");
                // Only stored here; the cached callback below shows it.
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                // The interstitial appears as soon as it is cached, with no user action.
                showInterstitialFullAd();
            }
        };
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

    /**
     * 加载激励视频广告
     */
    private void loadRewardVideoAd() {
        // Unlike the interstitial, this slot sets no mediation options and the ad loader comes
        // from TTAdManagerHolder.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaIdReward)
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();

        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Fresh listener objects are created on every tap and must exist before loadRewardVideoAd
        // receives the field.
        initListenersReward();
        mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * 展示激励视频广告
     */
    private void showRewardVideoAd() {
        // Normally reached only after the cached callback has stored the ad, so this return covers
        // any earlier call.
        if (mTTRewardVideoAd == null) {
            Log.i("ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);

        mTTRewardVideoAd.showRewardVideoAd(this);
    }

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private TTRewardVideoAd mTTRewardVideoAd;

    private void initListenersReward() {
        // Both outcomes end the loading dialog: an error dismisses it in onError, and success
        // dismisses it in the cached callback just before showing.
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.i("ad_gromore", "reward load fail: " + "errCode: " + errCode + ", errMsg: " + errMsg);
                dismissDialog();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i("ad_gromore", "reward load success");
                mTTRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("ad_gromore", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.i("ad_gromore", "reward cached success 2");
                mTTRewardVideoAd = ad;

                // The dialog is dismissed before showing so it does not sit on top of the video.
                dismissDialog();
                showRewardVideoAd();

            }

        };
        // Every callback here only logs; reaching onRewardVerify or onRewardArrived changes no
        // state in this class.
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                Log.i("ad_gromore", "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("ad_gromore", "reward click");
            }

            @Override
            public void onAdClose() {
                Log.i("ad_gromore", "reward close");
            }

            @Override
            public void onVideoComplete() {
                Log.i("ad_gromore", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("ad_gromore", "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.i("ad_gromore", "reward onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.i("ad_gromore", "reward onRewardArrived");
            }

            @Override
            public void onSkippedVideo() {
                Log.i("ad_gromore", "reward onSkippedVideo");
            }
        };
    }

    /**
     * On the first call MyDialog.showLoadingDialog creates the dialog; later calls show the same
     * instance again.
     */
    public void showDialog(){
        if(myDialog == null){
            myDialog = MyDialog.showLoadingDialog(MovieInfoActivity.this);
        }else{
            myDialog.show();
        }
    }
    public void dismissDialog(){
        if(myDialog!=null){
            myDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Each ad's mediation manager is destroyed only when that ad was loaded and the manager
        // exists, since any of the three ad fields may still be null.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        //清理不在使用的mMediationManager
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
        if (mTTFeedAd != null && mTTFeedAd.getMediationManager() != null) {
            mTTFeedAd.getMediationManager().destroy();
        }
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }



    //==================================feed===============================================================

    private FrameLayout mFeedContainer;
    private TTFeedAd mTTFeedAd;

    private TTAdNative.FeedAdListener mFeedAdListener;
    private MediationExpressRenderListener mExpressAdInteractionListener;
    private TTNativeAd.AdInteractionListener mAdInteractionListener;

    private void loadFeedAd() {

        // Requests a single feed ad with an accepted image size of the full screen width by 340 dp
        // converted to pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaIdFeed)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.dp2px(this, 340))
                .setAdCount(1)
                .build();

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        initFeedListeners();
        mTTAdNative.loadFeedAd(adSlot, mFeedAdListener);
    }

    private void showFeedAd() {
        // Called only from onFeedAdLoad after the first ad has been stored, so the guard covers
        // any other caller.
        if (mTTFeedAd == null) {
            Log.i("ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        // With no mediation manager nothing is shown; otherwise express ads are rendered by the
        // SDK and native ads are built into a view here.
        MediationNativeManager mediationNativeManager = mTTFeedAd.getMediationManager();
        if (mediationNativeManager != null) {
            if (mediationNativeManager.isExpress()) {
                //模板渲染需要设置交互监听，以便接受回调
                mTTFeedAd.setExpressRenderListener(mExpressAdInteractionListener);
                // Rendering is asynchronous; the view is added to the container later in
                // onRenderSuccess, not here.
                mTTFeedAd.render();
            } else {
                //原生广告获取广告view
                View feedView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, MovieInfoActivity.this, mAdInteractionListener);
                if (feedView != null){
                    UIUtils.removeFromParent(feedView);
                    mFeedContainer.removeAllViews();
                    mFeedContainer.addView(feedView);
                }
            }
        }
    }

    private void initFeedListeners() {
        mFeedAdListener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d("ad_gromore", "feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // Only the first ad is used, which matches setAdCount(1); an empty or null list
                // just logs and nothing is shown.
                if (ads != null && ads.size() > 0) {
                    Log.d("ad_gromore", "feed load success");
                    mTTFeedAd = ads.get(0);
                    showFeedAd();
                } else {
                    Log.d("ad_gromore", "feed load success, but list is null");
                }
            }
        };
        mExpressAdInteractionListener = new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {

                Log.d("ad_gromore", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("ad_gromore", "feed express click");

            }

            @Override
            public void onAdShow() {
                Log.d("ad_gromore", "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                Log.d("ad_gromore", "feed express render success");
                // The view added here comes from mTTFeedAd.getAdView() rather than the view passed
                // to the callback, and the same detach-and-replace steps keep a single ad in the
                // container.
                if (mTTFeedAd != null) {
                    View feedView = mTTFeedAd.getAdView();
                    UIUtils.removeFromParent(feedView);
                    mFeedContainer.removeAllViews();
                    mFeedContainer.addView(feedView);
                }
            }
        };
        // Passed to FeedAdUtils for the native path only; its callbacks only log.
        mAdInteractionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("ad_gromore", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("ad_gromore", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("ad_gromore", "feed show");
            }
        };
    }
}
