/*
 * Shows the app's about screen: the installed version name, rows that fetch a document URL from
 * the server and open it in WebActivity, a store rating shortcut, a feedback entry and, when a
 * stored preference allows it, one feed ad. onCreate binds the views and wires each click handler.
 * The ad path runs from initInfoAd, which loads one ad for the stored code id, to showFeedAd,
 * which either asks for an express render (the view is attached later in onRenderSuccess) or
 * builds a view itself through FeedAdUtils. The loaded ad is kept in mTTFeedAd so the render
 * callback can fetch its view and onDestroy can release its mediation manager.
 */
package com.ixtelio.ymerg.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.github.iielse.switchbutton.SwitchView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.bean.ProxyConfig;
import com.ixtelio.ymerg.receiver.utils.FeedAdUtils;
import com.ixtelio.ymerg.receiver.utils.GsonUtils;
import com.ixtelio.ymerg.receiver.utils.HttpUtils;
import com.ixtelio.ymerg.receiver.utils.SPUtils;

import java.util.List;

public class AboutUsActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private TextView tvVersion;
    private LinearLayout llProtocol;
    private ImageView ivProtocol;
    private LinearLayout llPrivate;
    private ImageView ivPrivate;
    private LinearLayout llPersonal;
    private LinearLayout llThird;
    private TextView tvIcp;
    private SwitchView svIncludeStart;
    private LinearLayout suggest;
    private LinearLayout feedback;
    private Switch mySwitch;
    private FrameLayout mFeedContainer;
    /**
     * Ad code id read from preferences in onCreate before initInfoAd runs; initInfoAd uses it as
     * the slot's code id.
     */
    public String mMediaId;
    /**
     * Set only when a load returns at least one ad, so it stays null if loading fails; read by the
     * express render callback and by onDestroy.
     */
    private TTFeedAd mTTFeedAd;
    private SwitchView sv_include_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        PackageManager packageManager = getPackageManager();
        // If the package lookup throws, this default is kept and the label shows only the "V"
        // prefix.
        String versionName = "";

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("V" + versionName);
        // Must be read before initInfoAd, because the ad slot is built from this id.
        mMediaId = SPUtils.getInstance().getMineAd();
        // Looked up before initInfoAd so the container exists when the load callbacks attach the
        // ad view to it.
        mFeedContainer = findViewById(R.id.fl_content);
        if (SPUtils.getInstance().getMineAdShow()){
            initInfoAd();
        }
        llProtocol = findViewById(R.id.ll_protocol);
        ivProtocol = findViewById(R.id.iv_protocol);
        llPrivate = findViewById(R.id.ll_private);
        ivPrivate = findViewById(R.id.iv_private);
        llPersonal = findViewById(R.id.ll_personal);
        llThird = findViewById(R.id.ll_third);
        tvIcp = findViewById(R.id.tv_icp);
        suggest = findViewById(R.id.suggest);
        suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goRate();
            }
        });
        mySwitch = findViewById(R.id.switch_btn);
        // Forced on each time the screen is created, whatever state the user left it in.
        mySwitch.setChecked(true);
        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each document row passes its own type code to proxyConfig, and the server reply decides
        // which URL opens.
        llPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("proxy_cofig","隐私政策");
                proxyConfig(2);
            }
        });
        llProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("proxy_config","用户协议");
                proxyConfig(1);
            }
        });
        llPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("proxy_config","个人信息收集清单");
                proxyConfig(5);
            }
        });
        llThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("proxy_config","第三方SDK清单");
                proxyConfig(6);
            }
        });

        feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this,FeedbackActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Opens this app's own listing through a market: URI. The flags start the store as a separate
     * document task that is not kept in history.
     */
    void goRate() {
        String appId = getPackageName();
        Uri uri = Uri.parse("market://details?id=" + appId);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // no market app installed, fall back to the web store page
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appId)));
        }
    }
    /**
     * Asks the server for the document URL of the given type. The reply is parsed into
     * ProxyConfig, where code 0 means success and the data field holds the URL, passed as the
     * "url" extra to WebActivity. A non-zero code, a reply that fails to parse, or a request error
     * opens nothing.
     */
    private void proxyConfig(int type) {
        HttpUtils.getInstance().proxyConfig(type, new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String content) {
                ProxyConfig proxyConfig = GsonUtils.stringToObject(content, ProxyConfig.class);
                if (proxyConfig!=null&&proxyConfig.getCode()==0){
                    // Posting to the main looper makes the activity start run on the UI thread,
                    // whichever thread delivers the reply.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(AboutUsActivity.this, WebActivity.class);
                            intent.putExtra("url",proxyConfig.getData());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Requests one feed ad as wide as the screen in pixels, with the height left at 0. For
     * example, on a 1080-pixel-wide screen the accepted size is 1080 by 0. The mediation slot
     * passes network-specific options by key: muted autoplay, caching video only on Wi-Fi, video
     * duration bounds, and downloads with no confirmation policy.
     */
    private void initInfoAd(){
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        float expressViewWidth = 0; // 视频期望宽度（像素）
        float expressViewHeight = 0; // 视频期望高度（像素）
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        expressViewWidth = displayMetrics.widthPixels; //屏幕宽度（像素）
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId) //广告代码位
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望的宽、高（单位Pix）
                .setAdCount(1) //广告数量
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration" , 1000)
                        .setExtraObject("key_gdt_max_video_duration",2000)
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                        .build())
                .build();

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("李","feed load fail, errCode: "+i+", errMsg: "+s);
            }
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Only the first ad is used, since the slot asks for one. A null or empty list is
                // logged, and nothing is shown.
                if (list!=null && list.size()>0){
                    Log.d("李","feed load success");
                    mTTFeedAd =list.get(0);
                    showFeedAd(mTTFeedAd);
                }else{
                    Log.d("李","feed load success, but list is null");
                }
            }
        });

    }

    /**
     * Sets the dislike callback before any rendering. If the ad has no mediation manager, nothing
     * is shown. Express ads render asynchronously, and their view is attached in onRenderSuccess.
     * Other ads get a view built synchronously by FeedAdUtils, and that view replaces whatever the
     * container held, so the container holds at most one ad at a time.
     */
    private void showFeedAd(TTFeedAd ttFeedAd) {
        if (ttFeedAd == null){
            Log.i("李", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        ttFeedAd.setDislikeCallback(this, getDislikeCallback());
        MediationNativeManager mediationNativeManager = ttFeedAd.getMediationManager();
        if (mediationNativeManager!=null){
            if (mediationNativeManager.isExpress()){
                ttFeedAd.setExpressRenderListener(getExpressAdInteractionListener());
                ttFeedAd.render();
            }else {
                View adView = FeedAdUtils.getFeedAdFromFeedInfo(ttFeedAd,this,getAdInteractionListener());
                if (adView!=null){
                    mFeedContainer.removeAllViews();
                    mFeedContainer.addView(adView);
                }
            }
        }
    }

    /**
     * Render listener for express ads. Only a successful render puts anything on screen; the other
     * callbacks just log.
     */
    private MediationExpressRenderListener getExpressAdInteractionListener(){
        return new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String s, int i) {
                Log.d("李","feed express render fail, errCode: "+i+", errMsg: "+s);
            }

            @Override
            public void onAdClick() {
                Log.d("李","feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("李","feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                Log.d("李","feed express render success");
                // Takes the view from the stored ad, not the callback's view argument, and checks
                // for null because the field is set only after a successful load.
                if (mTTFeedAd!=null){
                    View adView = mTTFeedAd.getAdView();
                    // Clearing the container first keeps a repeated render from stacking a second
                    // ad view.
                    mFeedContainer.removeAllViews();
                    mFeedContainer.addView(adView);
                }
            }
        };
    }

    /**
     * Listener handed to FeedAdUtils for self-rendered ads; every callback only logs.
     */
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                Log.d("李","feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                Log.d("李","feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                Log.d("李","feed show");
            }
        };
    }

    /**
     * Every method is empty, so this screen takes no action of its own on dislike events.
     */
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        };
    }

    /**
     * Releases the mediation manager of the loaded ad. The null checks cover the cases where no ad
     * was loaded or the ad had no manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTTFeedAd != null && mTTFeedAd.getMediationManager() != null) {
            mTTFeedAd.getMediationManager().destroy();
        }
    }
}
