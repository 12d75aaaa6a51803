/*
 * Hosts the app's bottom-tab home screen and schedules full-screen ads and permission prompts
 * around it. onCreate builds three or five tabs from flags read through SPUtils, starts analytics
 * and ad helpers, and may request an interstitial at once; later, tab switches drive a counter
 * that can request another interstitial on every fourth switch. An interstitial load stores the
 * chosen ad unit id in mMediaId, rebuilds the listeners, and shows the ad from the cached
 * callback. A back press is consumed and either shows an exit splash ad inside fl_content or sends
 * the app to the home screen, so this activity is backgrounded rather than finished. A
 * "refreshToken" string event on EventBus triggers a token refresh that rebuilds the API service.
 */
package com.ixtelio.ymerg.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.GsonUtils;
import com.bytedance.djxdemo.main.MyDramaDrawFragment;
import com.bytedance.djxdemo.main.MyVideoDrawFragment;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.next.easynavigation.view.EasyNavigationBar;
import com.umeng.commonsdk.UMConfigure;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.base.BaseActivity;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.http.ApiService;
import com.ixtelio.ymerg.http.BaseHttpResponser;
import com.ixtelio.ymerg.http.RetrofitServiceManager;
import com.ixtelio.ymerg.receiver.utils.AdAppLooperUtils;
import com.ixtelio.ymerg.receiver.utils.AdSparkUtils;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.receiver.utils.UIUtils;
import com.ixtelio.ymerg.receiver.utils.Util;
import com.ixtelio.ymerg.receiver.utils.Utils;
import com.ixtelio.ymerg.ui.fragment.ClassifyFragment;
import com.ixtelio.ymerg.ui.fragment.HomeFragment;
import com.ixtelio.ymerg.ui.fragment.MyFragment;
import com.ixtelio.ymerg.widget.PermissionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Kept so onDestroy can release the exit splash ad's mediation manager; it is set only once an
     * exit ad has rendered.
     */
    private CSJSplashAd mCsjSplashAdExit;
    /**
     * Container that the exit splash ad view is placed into and cleared from.
     */
    private FrameLayout mSplashContainer;
    /**
     * One dialog instance is reused by every permission prompt; each prompt resets its title and
     * text with setData.
     */
    private PermissionDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be resolved before any exit ad can render, because the render callback adds the ad
        // view to this container.
        mSplashContainer = findViewById(R.id.fl_content);
        SPUtils.getInstance().setWelcomePageFinish(true);
        AdSparkUtils.getInstance().initAdSpark(this);
        // Starts the analytics SDK with the channel name read from the manifest meta-data key
        // UMENG_CHANNEL.
        UMConfigure.init(MyApplication.getContext(), AppConstant.umeng_App_Key, Util.getAppMetaData(this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        Log.e("ad_gromore", "主页插屏广告是否显示 " + SPUtils.getInstance().getSplashInsertAdShow());
        // The interstitial on opening the screen uses the splash-insert ad unit, selected by
        // passing false to showAD.
        if (SPUtils.getInstance().getSplashInsertAdShow()) {
            showAD(false);
        }
        permissionDialog = new PermissionDialog(this, R.style.dialog);
        navigationBar = findViewById(R.id.navigationBar);
        //短剧和小视频都开启时，额外加入剧场和视频两个tab
        if (SPUtils.getInstance().getShortMovieShow() && SPUtils.getInstance().getSmallVideoShow()) {
            // tabText, normalIcon, selectIcon and fragments are matched by index and must stay the
            // same length and order. These two extra tabs come first, which moves home, classify
            // and mine to positions 2, 3 and 4 (five tabs in all).
            tabText = new String[]{"免费剧场", "影视频", "首页", "分类排行", "我的"};
            normalIcon = new int[]{R.mipmap.short_movie_unselected, R.mipmap.small_video_unselected,
                    R.mipmap.home_unselected, R.mipmap.clasiify_unselected, R.mipmap.mine_unselected};
            selectIcon = new int[]{R.mipmap.short_movie_selected, R.mipmap.small_video_selected,
                    R.mipmap.home_selected, R.mipmap.clasiify_selected, R.mipmap.mine_selected};
            fragments.add(new MyDramaDrawFragment());
            fragments.add(new MyVideoDrawFragment());
        }
        // These three fragments are always added after any extra tabs, so the list ends up the
        // same length as tabText in both layouts.
        fragments.add(new HomeFragment());
        fragments.add(new ClassifyFragment());
        fragments.add(new MyFragment());
        navigationBar.titleItems(tabText)
                .navigationBackground(Color.parseColor("#ffffff"))
                .normalTextColor(Color.parseColor("#000000"))
                .selectTextColor(Color.parseColor("#000000"))
                .normalIconItems(normalIcon)
                .tabTextSize(12)
                .iconSize(28.0F)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .build();
        navigationBar.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabSelectEvent(View view, int position) {
                //每切换几次tab展示一次插屏广告
                int tabChangeCount = SPUtils.getInstance().getTabChangeCount();
                Log.e("main_tab", "tabCount " + tabChangeCount);
                // Trace from 0: the first three switches store 1, 2 and 3; the fourth sees 3, may
                // show an ad and resets to 0, so an ad is requested on at most every fourth
                // switch.
                if (tabChangeCount >= 3) {
                    if (SPUtils.getInstance().getFlashAdShow()) {
                        showAD(true);
                    }
                    // The count resets even when the flash ad flag is off, so the cycle of four
                    // keeps running with no ad shown.
                    SPUtils.getInstance().setTabChangeCount(0);
                } else {
                    SPUtils.getInstance().setTabChangeCount(tabChangeCount + 1);
                }
                return false;
            }

            @Override
            public boolean onTabReSelectEvent(View view, int position) {
                return false;
            }
        });
        // Paired with the unregister in onDestroy; registration needs at least one @Subscribe
        // method, which onGetMessage provides.
        EventBus.getDefault().register(this);
        AdAppLooperUtils.getInstance(this).appLooperAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default handling that would finish the
        // activity never runs; other keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAppAd();
            return true;
        }
        return false;
    }

    private void exitAppAd() {
        Log.e("exit_app_ad", "ad_show " + SPUtils.getInstance().getExitOpenAdShow() + " , ad_id " + SPUtils.getInstance().getExitOpenAd());
        // With the exit ad enabled, going home is deferred to the ad callbacks: load or render
        // failure, or the ad closing.
        if (SPUtils.getInstance().getExitOpenAdShow()) {
            loadAndShowExitAd();
        } else {
            backToDesktop();
        }
    }

    //返回桌面
    public void backToDesktop(){
        // Launching the home screen intent puts this task in the background, leaving the activity
        // and its fragments alive.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    private void loadAndShowExitAd() {
        // The exit ad is requested as a splash ad with mediation preloading enabled, sized to the
        // full screen.
        MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder()
                .setSplashPreLoad(true)
                .build();
        String splashAdId = SPUtils.getInstance().getExitOpenAd();
        Log.d("ad_gromore", "启动页广告位id " + splashAdId);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashAdId)
                .setMediationAdSlot(mMediationAdSlot)
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Must run before loadSplashAd so that mCSJSplashAdListener is not null when it is passed
        // in.
        initExitSplashListeners();
        // The last argument is the load timeout in milliseconds, 3.5 seconds; a failure is
        // reported through onSplashLoadFail.
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    /**
     * Both exit ad listeners are replaced on every exit ad load, so a new back press discards
     * callbacks bound to an earlier one.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    private void initExitSplashListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            // Nothing is shown on load; the ad view is added only after it has rendered.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                //do nothing
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Without an exit ad the back press goes to the home screen at once.
                Log.d("ad_gromore", "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                backToDesktop();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash render success");
                mCsjSplashAdExit = csjSplashAd;

                // mCSJSplashInteractionListener is already set here, because initExitSplashListeners
                // assigns both listeners before any load starts.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();
                // A view can have only one parent, so it is detached from any previous parent
                // before being added to the container.
                UIUtils.removeFromParent(splashView);
                // Clears any view left by an earlier exit ad, so the container holds at most one.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                backToDesktop();
            }
        };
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
                Log.e("ad_gromore", "启动页插屏广告是否显示 " + SPUtils.getInstance().getSplashInsertAdShow());
                // The container is emptied before going home, so the ad view is gone when the user
                // returns to this screen.
                mSplashContainer.removeAllViews();
                backToDesktop();
            }
        };
    }

    /**
     * Built once in onCreate from tabText, the two icon arrays and fragments.
     */
    public EasyNavigationBar navigationBar;
    /**
     * These defaults give the three-tab layout used when short drama and small video are not both
     * enabled.
     */
    private String[] tabText = {"首页","分类排行","我的"};
    private int[] normalIcon = {R.mipmap.home_unselected, R.mipmap.clasiify_unselected, R.mipmap.mine_unselected};
    private int[] selectIcon = {R.mipmap.home_selected, R.mipmap.clasiify_selected, R.mipmap.mine_selected};
    /**
     * Starts empty and is filled only in onCreate, in the same order as tabText.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Ad unit id for the next interstitial load; showAD sets it right before
     * loadInterstitialFullAd reads it.
     */
    public String mMediaId;
    /**
     * Receives String events on the main thread; only "refreshToken" is acted on, so the "login"
     * event posted after a refresh reaches this method and is ignored, with no loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        if (msg.equals("refreshToken")) {
            refreshToken();
        }
    }

    /**
     * Posts the stored user id as JSON of the form {"userId": id} to the refresh endpoint through
     * the inherited apiService and dealHttp.
     */
    private void refreshToken() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", com.blankj.utilcode.util.SPUtils.getInstance().getString("id"));
        String json = GsonUtils.toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        dealHttp(apiService.refreshToken(requestBody), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to String, so the success payload must be the new token; it
                // is saved under AppConstant.TOKEN before the client is reloaded.
                com.blankj.utilcode.util.SPUtils.getInstance().put(AppConstant.TOKEN, (String) data);
                RetrofitServiceManager.getInstance().reload();
                // apiService is recreated from the reloaded manager so later requests go through
                // the rebuilt client; other screens learn of the change through the "login" event.
                apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
                EventBus.getDefault().post("login");
            }

            @Override
            public void onFail(String errMsg) {
                // On failure the stored token and the current apiService are left unchanged.
                Log.e("leonLog", "refreshToken() " + errMsg);
            }
        });
    }

    private void showAD(boolean isTabChange) {
        // A tab switch uses the tab ad unit and the screen opening uses the splash-insert ad unit;
        // both end in the same interstitial load.
        if (isTabChange) {
            mMediaId = SPUtils.getInstance().getTabAd();
        } else {
            mMediaId = SPUtils.getInstance().getSplashInsertAd();
        }
        Log.d("ad_gromore", "首页插屏广告位id " + mMediaId);
        loadInterstitialFullAd();
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialFullAd() {
        //step5:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //step6:创建广告请求管理对象
        // A new TTAdNative and new listeners are created for every load. Only the most recent
        // listeners receive callbacks.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        initListeners();
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);
    }

    /**
     * 展示插屏广告
     */
    private void showInterstitialFullAd() {
        // Guards against a show before any ad has arrived; in this activity it is called only from
        // the cached callback, after mTTFullScreenVideoAd has been set.
        if (mTTFullScreenVideoAd == null) {
            Log.d("ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        // The interaction listener is attached just before showing, so it is the one from the same
        // initListeners call as the load.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    /**
     * Holds the most recently loaded interstitial; a new load overwrites it, and onDestroy
     * releases only the one held at that time.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    private void initListeners() {

        // 视频广告加载后,视频资源缓存到本地的回调,在此回调后，播放本地视频，流畅不阻塞。
        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A load error only logs, so the user sees no ad and no other state changes.
                Log.e("ad_gromore", "onError code = " + code + " msg = " + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                // The variant without an ad argument only logs; showing happens in the variant
                // that receives the ad.
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoCached");
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                // The ad is shown as soon as its video is cached, with no separate trigger from
                // the user.
                showInterstitialFullAd();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.d("ad_gromore", "InterstitialFull onFullScreenVideoLoaded");
                // Storing the ad here does not show it; the cached callback does that.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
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
                // Closing the interstitial only logs, so the user stays on the current tab.
                Log.d("home_flash_ad", "首页插图广告关闭");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Each ad's mediation manager is released only when that ad exists and exposes a manager,
        // so a session without ads skips both calls.
        if (mCsjSplashAdExit != null && mCsjSplashAdExit.getMediationManager() != null) {
            mCsjSplashAdExit.getMediationManager().destroy();
        }
        if (mTTFullScreenVideoAd != null && mTTFullScreenVideoAd.getMediationManager() != null) {
            mTTFullScreenVideoAd.getMediationManager().destroy();
        }
    }

    /**
     * Starts three background threads that sleep 60, 120 and 180 seconds and then post to the main
     * looper, so the phone state, fine location and coarse location prompts appear one minute
     * apart and run on the UI thread.
     */
    private void permissionTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is only logged, and the prompt is still posted right
                    // away.
                    Thread.sleep(60 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        readPhoneStatePermission();
                    }
                });
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(120 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        accessFineLocationPermission();
                    }
                });
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(180 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        accessCoarseLocationPermission();
                    }
                });
            }
        }).start();
    }

    /**
     * Clears the permission-to-back flag five seconds after a permission result, so it stays true
     * from the request until that delay has passed.
     */
    private void lazyPermissionToBack(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SPUtils.getInstance().setPermissionToBack(false);
            }
        }).start();
    }

    private void readPhoneStatePermission() {
        // The explanation dialog appears only when the permission is missing, but the request
        // below is made in both cases.
        if (!Utils.checkPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            permissionDialog.show();
            // setData runs after show, so the dialog's title and text are filled in while it is
            // already visible.
            permissionDialog.setData("读取手机状态权限", "读取手机状态，APP使用情况统计，优化应用、提升用户使用感受。");
        }
        SPUtils.getInstance().setPermissionToBack(true);
        // Request code 1714 ties this request to the @PermissionSuccess and @PermissionFail
        // methods below.
        PermissionGen.needPermission(this, 1714, new String[]{
                Manifest.permission.READ_PHONE_STATE,
        });
    }

    /**
     * Whether granted or denied, the dialog is dismissed and the flag is cleared after the delay.
     */
    @PermissionSuccess(requestCode = 1714)
    public void readPhoneStatePermissionSuccess() {
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    @PermissionFail(requestCode = 1714)
    public void readPhoneStatePermissionFail() {
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    private void accessFineLocationPermission() {
        // The dialog is shown only when fine location is not yet granted.
        if (!Utils.checkPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionDialog.show();
            permissionDialog.setData("精确位置权限","允许程序访问精良位置(如GPS)");
        }
        SPUtils.getInstance().setPermissionToBack(true);
    }

    /**
     * Runs when PermissionGen reports a grant for request code 1715.
     */
    @PermissionSuccess(requestCode = 1715)
    public void accessFineLocationPermissionSuccess(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    /**
     * Runs when PermissionGen reports a denial for request code 1715.
     */
    @PermissionFail(requestCode = 1715)
    public void accessFineLocationPermissionFail(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    private void accessCoarseLocationPermission() {
        // The dialog is shown only when coarse location is not yet granted.
        if (!Utils.checkPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionDialog.show();
            permissionDialog.setData("粗略位置权限","允许程序访问CellID或WiFi热点来获取粗略的位置");
        }
        SPUtils.getInstance().setPermissionToBack(true);
        // Request code 1716 ties this request to the two result handlers below.
        PermissionGen.needPermission(this,1716,new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        });
    }

    /**
     * Grant and denial do the same work, so the dialog always closes after the answer.
     */
    @PermissionSuccess(requestCode = 1716)
    public void accessCoarseLocationPermissionSuccess(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    @PermissionFail(requestCode = 1716)
    public void accessCoarseLocationPermissionFail(){
        permissionDialog.dismiss();
        lazyPermissionToBack();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to PermissionGen, which calls the annotated method whose
        // request code and outcome match.
        PermissionGen.onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

}
