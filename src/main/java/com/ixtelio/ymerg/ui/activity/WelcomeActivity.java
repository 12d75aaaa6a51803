/*
 * Runs the launch screen: it fetches app settings, gets privacy consent once, starts the ad and
 * content SDKs, reads the device OAID, reports VPN and consent-click state, and then shows up to
 * two splash ads before opening MainActivity. Control passes through chained callbacks:
 * getAppInfo, then consent, then initGromore, then loadOaidConfig, then the OAID callback
 * onIdsValid, then twoPoint, and each path ends by setting MyApplication's SDK-success flag.
 * Meanwhile mHandler advances a progress bar that waits near its end until that flag is true, and
 * only then chooses the splash ad or the direct jump.
 */
package com.ixtelio.ymerg.ui.activity;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.DeviceUtils;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bytedance.djxdemo.utils.DJXRouterImpl;
import com.bytedance.djxdemo.video.utils.DPHolder;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.DJXSdkConfig;
import com.bytedance.sdk.djx.IDJXPrivacyController;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.umeng.commonsdk.UMConfigure;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.base.BaseActivity;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.bean.AppInfoResult;
import com.ixtelio.ymerg.bean.OaidConfigResult;
import com.ixtelio.ymerg.event.GromoreInitEvent;
import com.ixtelio.ymerg.http.ApiConfig;
import com.ixtelio.ymerg.receiver.utils.CertUtil;
import com.ixtelio.ymerg.receiver.utils.GsonUtils;
import com.ixtelio.ymerg.receiver.utils.HttpUtils;
import com.ixtelio.ymerg.receiver.utils.NetworkUtils;
import com.ixtelio.ymerg.receiver.utils.OAIDHelper;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.receiver.utils.SystemInfoUtil;
import com.ixtelio.ymerg.receiver.utils.TTAdManagerHolder;
import com.ixtelio.ymerg.receiver.utils.UIUtils;
import com.ixtelio.ymerg.receiver.utils.Util;
import com.ixtelio.ymerg.receiver.utils.Utils;
import com.ixtelio.ymerg.widget.CommonDialog;
import com.ixtelio.ymerg.widget.PrivateDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OAIDHelper.AppIdsUpdater so that the helper created in initOaid can hand the device
 * id back through onIdsValid.
 */
public class WelcomeActivity extends BaseActivity implements OAIDHelper.AppIdsUpdater {
    /**
     * True only when consent was given in this launch's dialog; it is reset to false when consent
     * was already stored.
     */
    private boolean isFirst=false;

    private OAIDHelper oaidHelper;
    /**
     * Cached copy of the persisted "VPN already reported" flag, refreshed on each network
     * capability change.
     */
    private boolean isUsedVpn;
    /**
     * Set when a VPN report should be sent: in the network callback from the network-type text, in
     * twoPoint from hasVPN; in both cases only if no report was sent before.
     */
    private boolean goVPN;
    /**
     * True when both the user-agreement and privacy-policy click flags in MyApplication are set.
     */
    private boolean goTwoPoint;
    private boolean isAgree;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    ProgressBar progressBar;

    /**
     * Drives the progress bar on the main thread; msg.what carries the progress value itself, not
     * a message kind, and each message reposts the next one 200 ms later.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reaching 100 ends the chain: the bar is pinned at 100, one exit path runs, and the
            // pending messages are cleared so the exit runs only once.
            if (msg.what >= 100) {
                progressBar.setProgress(100);
                if (SPUtils.getInstance().getSplashAdShow()) {
                    loadAndShowSplashAd();
                } else {
                    pageJump();
                }
                removeCallbacksAndMessages(null);
                return;
            }
            progressBar.setProgress(msg.what);
            Message message = Message.obtain();
            // progress holds at 90 until the SDK config request has ended
            message.what = (msg.what < 90 || MyApplication.getInstance().isSDKSuccess) ? msg.what + 4 : msg.what;
            mHandler.sendMessageDelayed(message, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the window is already fullscreen and
        // portrait when the layout is first drawn.
        initSysUI();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
        Log.d("EventBus",("register"));
        // The splash ad listeners add their views to this container, so it must be found before
        // any ad can render.
        mSplashContainer = findViewById(R.id.fl_content);
        // Both flags are cleared here so the progress chain waits for this launch's own
        // configuration requests and does not reuse a result from an earlier launch.
        SPUtils.getInstance().setWelcomePageFinish(false);
        MyApplication.getInstance().setSDKSuccess(false);
        progressBar=findViewById(R.id.progressBar);

        // Starts the whole launch chain; everything after it runs from network and dialog
        // callbacks.
        getAppInfo();

    }

    /**
     * Registers networkCallBack as the default-network callback on API 24 and above; on older
     * systems nothing is registered.
     */
    private void initNetworkListener() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cm.registerDefaultNetworkCallback(networkCallBack);
                    }
                }
            });
        }
    }


    /**
     * Reacts to capability changes on the default network; the other overrides only log.
     */
    private ConnectivityManager.NetworkCallback networkCallBack = new ConnectivityManager.NetworkCallback() {
        private static final String TAG = "TAG";

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only a network that NetworkUtils reports as usable is checked for VPN use.
            if (NetworkUtils.netWorkState(getBaseContext())) {
                type=NetworkUtils.networkType();
                Log.i(TAG, "onCapabilitiesChanged ---> ====网络可正常上网===网络类型为： "+type);
                isUsedVpn = SPUtils.getInstance().getIsUsedVpn();
                isAgree=com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate",false);
                // A report is due only when the network-type text equals the VPN label, the user
                // has agreed to the privacy terms, and no VPN report has been stored as sent.
                goVPN= type.equals("当前使用VPN上网") && isAgree && !isUsedVpn;
                goTwoPoint =MyApplication.getInstance().isClick_user()&& MyApplication.getInstance().isClick_privacy();
                if(goVPN){
                    // vpn is run through a main-thread post, because this callback is delivered on
                    // a system thread.
                    new Handler(Looper.getMainLooper()).post(new MyThread());
                }
            }
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            Log.i(TAG, "==网络连接成功，通知可以使用的时候调用====onAvailable===");
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Log.i(TAG, "==当网络连接超时或网络请求达不到可用要求时调用====onUnavailable===");
        }

        @Override
        public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
            super.onBlockedStatusChanged(network, blocked);
            Log.i(TAG, "==当访问指定的网络被阻止或解除阻塞时调用===onBlockedStatusChanged==");
        }

        @Override
        public void onLosing(@NonNull Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            Log.i(TAG, "==当网络正在断开连接时调用===onLosing===");
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Log.i(TAG, "==当网络已断开连接时调用===onLost===");
        }

        @Override
        public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
            Log.i(TAG, "==当网络连接的属性被修改时调用===onLinkPropertiesChanged===");
        }
    };

    /**
     * Posted from the network callback; it sends the VPN-only report with no two-dot flag.
     */
    class MyThread implements Runnable {

        @Override
        public void run() {
            vpn(false);
        }
    }

    private FrameLayout mSplashContainer;
    String type;
    public String mMediaId;

    /**
     * Cancelled in onDestroy together with the handler messages.
     */
    Timer timer = new Timer();

    /**
     * Performs the same exit choice as mHandler at 100: splash ad when enabled, otherwise
     * MainActivity.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Log.d("TTAdManagerHolder", "TTAdManagerHolder_init_success");
            if (SPUtils.getInstance().getSplashAdShow()) {
                loadAndShowSplashAd();
            } else {
                pageJump();
            }
        }
    };

    public static WelcomeActivity getInstance(){
        return app;
    }

    public static WelcomeActivity app;

    /**
     * Posts the package name as a JSON body and, if the reply parses, copies the server's app
     * settings into the AppConstant statics that later requests and SDK setup read.
     */
    private void getAppInfo(){
        RequestParams params = new RequestParams(ApiConfig.BASE_URL + "/renren-api/api/getAppInteface");
        Map map=new HashMap();
        map.put("packageName",MyApplication.getContext().getPackageName());
        params.setBodyContent(GsonUtils.objectToString(map));
        // 设置请求的内容格式
        params.addHeader("Content-Type", "application/json");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("getAppInfo",result);
                AppInfoResult appInfoResult= GsonUtils.stringToObject(result,AppInfoResult.class);
                // When the parsed result or its data is null, this callback starts neither the
                // consent step nor the progress chain.
                if (appInfoResult!=null&&appInfoResult.getData()!=null){
                    AppConstant.ICP_NUM=appInfoResult.getData().getRegisterCode();
                    AppConstant.PRODUCT_ID=appInfoResult.getData().getId();
                    AppConstant.AD_App_id=appInfoResult.getData().getAppId();
                    // These assignments must come before initUM, which reads umeng_App_Key, and
                    // before any report, which reads PRODUCT_ID.
                    AppConstant.umeng_App_Key=appInfoResult.getData().getUmAppId();
                    AppConstant.AdSpark_AppID=appInfoResult.getData().getAdSparkId();
                    initUM();
                    // Consent stored from an earlier launch skips the dialog: the progress chain
                    // starts at 1 and the SDK chain begins right away.
                    if(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate",false)){
                        isFirst=false;
                        Log.d("ad_config","1");
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessage(message);
                        initGromore();
                    }else {
                        getPrivacyPolicy();
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("getAppInfo",ex.toString());
                // On a failed request, AppConstant keeps whatever values it already holds, and the
                // consent and SDK steps still run, so startup is not blocked by this request.
                if(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isAgreePrivate",false)){
                    mHandler.sendEmptyMessage(1);
                    initGromore();
                }else {
                    getPrivacyPolicy();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Pre-initialises the analytics SDK with the app key taken from getAppInfo and the channel
     * read from the manifest meta-data "UMENG_CHANNEL".
     */
    private void initUM() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(WelcomeActivity.this,AppConstant.umeng_App_Key, Util.getAppMetaData(WelcomeActivity.this,"UMENG_CHANNEL"));
    }

    /**
     * Sends the VPN report, always with isVpn "1" and with isTwoDot "1" only when isTwoPoint is
     * true; fileId is the OAID saved in SPUtils, so it must be stored before this runs.
     */
    private void vpn(boolean isTwoPoint){
        RequestParams params = new RequestParams(ApiConfig.BASE_URL + "/renren-api/api/upDate/vpnAndTwoDot");
        Map map=new HashMap();
        map.put("deviceId", DeviceUtils.getUniqueDeviceId());
        map.put("productId", AppConstant.PRODUCT_ID);
        map.put("isVpn", "1");
        if(isTwoPoint){
            map.put("isTwoDot", "1");
        }
        map.put("deviceVersion", DeviceUtils.getSDKVersionCode());
        map.put("versionNumber", Utils.getVersionName(MyApplication.getContext()));
        map.put("agentId",  Utils.getChannelName());
        map.put("packageName",getPackageName());
        map.put("fileId",SPUtils.getInstance().getOaid());
        params.setBodyContent(GsonUtils.objectToString(map));
        // 设置请求的内容格式
        params.addHeader("Content-Type", "application/json");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("vpn","vpnAndTwoDot ---> onSuccess");
                // A successful report is remembered, so both the network callback and twoPoint
                // skip any later VPN report.
                SPUtils.getInstance().setIsUsedVpn(true);
                // The ad-config request follows the report; either of its outcomes releases the
                // progress bar by setting the SDK-success flag.
                HttpUtils.getInstance().adConfig(new HttpUtils.OnHttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        MyApplication.getInstance().setSDKSuccess(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyApplication.getInstance().setSDKSuccess(true);
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("vpnAndTwoDot",ex.toString());
                // A failed report still sets the flag so the launch screen can finish, but it does
                // not mark the VPN as reported.
                MyApplication.getInstance().setSDKSuccess(true);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns true only if the active network has both VPN transport and the internet capability;
     * a VPN network that lacks internet capability counts as false.
     */
    public static boolean hasVPN(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cap = cm.getNetworkCapabilities((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? cm.getActiveNetwork() : null);
        return cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Chooses exactly one of four paths from goVPN and goTwoPoint (VPN only, two-dot only, both,
     * neither), so a single report or a single ad-config request is sent, and every path ends by
     * setting the SDK-success flag.
     */
    private void twoPoint(){
        // The VPN condition here comes from hasVPN, not from the network-type text the network
        // callback uses.
        goVPN=hasVPN(WelcomeActivity.this) && !SPUtils.getInstance().getIsUsedVpn();
        goTwoPoint=MyApplication.getInstance().isClick_user()&& MyApplication.getInstance().isClick_privacy();
        if(goVPN && !goTwoPoint){
            vpn(false);
        }
        // The two-dot-only report mirrors vpn but sends no isVpn field and leaves the stored VPN
        // flag unchanged.
        if(goTwoPoint && !goVPN){
            RequestParams params = new RequestParams(ApiConfig.BASE_URL + "/renren-api/api/upDate/vpnAndTwoDot");
            Map map=new HashMap();
            map.put("deviceId", DeviceUtils.getUniqueDeviceId());
            map.put("deviceVersion", DeviceUtils.getSDKVersionCode());
            map.put("versionNumber", Utils.getVersionName(MyApplication.getContext()));
            map.put("agentId",  Utils.getChannelName());
            map.put("productId", AppConstant.PRODUCT_ID);
            map.put("isTwoDot", "1");
            map.put("packageName",getPackageName());
            map.put("fileId",SPUtils.getInstance().getOaid());

            params.setBodyContent(GsonUtils.objectToString(map));
            // 设置请求的内容格式
            params.addHeader("Content-Type", "application/json");

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("vpn","vpnAndTwoDot ---> onSuccess");
                    HttpUtils.getInstance().adConfig(new HttpUtils.OnHttpListener() {
                        @Override
                        public void onSuccess(String result) {
                            MyApplication.getInstance().setSDKSuccess(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyApplication.getInstance().setSDKSuccess(true);
                        }
                    });
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("getAppInfo",ex.toString());
                    // A failed two-dot report skips the ad-config request but still releases the
                    // progress bar.
                    MyApplication.getInstance().setSDKSuccess(true);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

        // Both conditions together are sent as one combined report rather than two separate
        // requests.
        if(goVPN && goTwoPoint){
            vpn(true);
        }

        // With nothing to report, the ad-config request alone decides when the flag is set;
        // success and failure are treated the same.
        if(!goVPN && !goTwoPoint){
            HttpUtils.getInstance().adConfig(new HttpUtils.OnHttpListener() {
                @Override
                public void onSuccess(String result) {
                    MyApplication.getInstance().setSDKSuccess(true);
                }

                @Override
                public void onError(Throwable e) {
                    MyApplication.getInstance().setSDKSuccess(true);
                }
            });
        }



    }
    /**
     * Requests READ_PHONE_STATE under request code 1714; PermissionGen then calls the annotated
     * method with the same code.
     */
    private void permission(){
        final String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        PermissionGen.needPermission(this,1714,permissions);
    }
    @PermissionSuccess(requestCode = 1714)
    public void permissionSuccess(){
        loadOaidConfig();
    }
    @PermissionFail(requestCode = 1714)
    public void permissionFail(){
        Log.e("ad_spark","READ_PHONE_STATE 权限缺失");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing results on to PermissionGen is what makes the @PermissionSuccess and
        // @PermissionFail methods run.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    /**
     * Shows the consent dialog, which cannot be dismissed by touching outside it; the stored
     * "isAgreePrivate" flag is set only on agreement, so a refusal or exit shows the dialog again
     * on the next launch.
     */
    private void getPrivacyPolicy() {
        PrivateDialog dialog=new PrivateDialog(this, "欢迎使用本款产品！\n"+"我们根据最新的法律条款及监管要求，向您说明本软件的《用户协议》和《隐私政策》，请您阅读并充分理解相关条例。\n"+"我们非常重视用户的隐私，隐私权是您重要的权利。您在使用我们的服务时，我们可能会收集和使用您的相关信息。我们希望通过该《隐私政策》向您说明，您在使用本软件过程中，我们收集、使用这些信息的方式。\n"+
                "如您同意并接受全部条款，请点击同意并使用我们的产品和服务。", new PrivateDialog.onDialogClickListener() {
            @Override
            public void onclickIntBack(int type) {
                // Type 0 from each dialog in the chain leads to the next step: a first follow-up
                // dialog, then a second one, and only type 0 from the second finishes the
                // activity; any other type closes that dialog and stays on the screen.
                if (type==0) {
                    CommonDialog intentDialog=new CommonDialog(WelcomeActivity.this, new CommonDialog.onDialogClickListener() {
                        @Override
                        public void onclickIntBack(int type) {
                            if (type==0) {
                                CommonDialog intentDialog2=new CommonDialog(WelcomeActivity.this, new CommonDialog.onDialogClickListener() {
                                    @Override
                                    public void onclickIntBack(int type) {
                                        if (type==0) {
                                            finish();
                                        }
                                    }
                                },"要不要再想想？","" , "再次查看", "退出应用");
                                intentDialog2.show();
                            }
                        }
                    },"您需要同意本隐私权政策才能继续\n使用本APP" , "若您不同意本隐私权政策，很遗憾\n我们将无法为您提供服务。", "查看协议","仍不同意");
                    intentDialog.show();
                }else {
                    Log.d("leonLog","欢迎页用户同意隐私政策");
                    // Agreement starts the same sequence as an earlier consent: progress from 1,
                    // then initGromore, and the flag is saved afterwards so later launches skip
                    // the dialog.
                    isFirst=true;
                    isAgree=true;
                    Log.d("ad_config","2");
                    Message message = Message.obtain();
                    message.what = 1;
                    mHandler.sendMessage(message);
                    initGromore();
                    com.blankj.utilcode.util.SPUtils.getInstance().put("isAgreePrivate",true);
                }

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 跳转页面
    private void toNext() {
        // The 1200 ms wait runs on a worker thread so the UI thread stays free; the activity
        // change is posted back to the main looper because startActivity and finish must run
        // there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(WelcomeActivity.this, MediationForegroundActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();
    }

    private CSJSplashAd mCsjSplashAd;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;

    /**
     * Loads the first splash ad with the slot id stored in SPUtils, a screen-sized image request
     * and a 3500 ms timeout; initListeners must run before loadSplashAd, which is passed the
     * listener field it creates.
     */
    private void loadAndShowSplashAd() {
        final MediationAdSlot mediationAdSlot =
                new MediationAdSlot.Builder().setSplashPreLoad(true).build();
        String splashAd = SPUtils.getInstance().getSplashAd();
        Log.d("ad_gromore","启动页广告位id "+splashAd);
        final AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(splashAd)
                        .setMediationAdSlot(mediationAdSlot)
                        .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                        .build();
        //创建TTAdNative对象
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        //实例化监听器
        initListeners();
        int timeout = 3500;
        adNative.loadSplashAd(adSlot, mCSJSplashAdListener, timeout);
    }

    /**
     * For the first ad, failure or close leads to the second splash ad when getOpenAd2Show is true
     * and otherwise to MainActivity.
     */
    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash render success");

                // The ad object is kept so onDestroy can destroy its mediation manager.
                mCsjSplashAd = csjSplashAd;
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);

                View view = csjSplashAd.getSplashView();
                // Detaching the view from any old parent first avoids the exception Android raises
                // when addView gets a view that already has a parent.
                UIUtils.removeFromParent(view);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Loading alone shows nothing; the view is attached only in onSplashRenderSuccess.
                Log.d("ad_gromore", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash load fail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                if(SPUtils.getInstance().getOpenAd2Show()){
                    loadAndShowSplashAd2();
                }else {
                    pageJump();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash render fail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                if(SPUtils.getInstance().getOpenAd2Show()){
                    loadAndShowSplashAd2();
                }else {
                    pageJump();
                }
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
                Log.e("ad_gromore","启动页插屏广告是否显示 "+SPUtils.getInstance().getSplashInsertAdShow());
                if(SPUtils.getInstance().getOpenAd2Show()){
                    loadAndShowSplashAd2();
                }else {
                    pageJump();
                }
            }
        };

    }


    private CSJSplashAd mCsjSplashAd2;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener2;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener2;
    /**
     * Same load as loadAndShowSplashAd but for the slot id from getOpenAd2, so no more than two
     * splash ads appear in one launch.
     */
    private void loadAndShowSplashAd2() {
        final MediationAdSlot mediationAdSlot =
                new MediationAdSlot.Builder().setSplashPreLoad(true).build();
        String splashAd = SPUtils.getInstance().getOpenAd2();
        Log.d("ad_gromore","启动页广告位id "+splashAd);
        final AdSlot adSlot =
                new AdSlot.Builder()
                        .setCodeId(splashAd)
                        .setMediationAdSlot(mediationAdSlot)
                        .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                        .build();
        //创建TTAdNative对象
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        //实例化监听器
        initListeners2();
        int timeout = 3500;
        adNative.loadSplashAd(adSlot, mCSJSplashAdListener2, timeout);
    }

    /**
     * Every failure or close of the second ad goes straight to MainActivity, with no further
     * fallback.
     */
    private void initListeners2() {
        mCSJSplashAdListener2 = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash render success");

                mCsjSplashAd2 = csjSplashAd;
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener2);

                View view = csjSplashAd.getSplashView();
                UIUtils.removeFromParent(view);
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                Log.d("ad_gromore", "splash load success");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash load fail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                pageJump();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d("ad_gromore", "splash render fail, errCode: " + csjAdError.getCode()
                        + ", errMsg: " + csjAdError.getMsg());
                pageJump();
            }
        };

        mCSJSplashInteractionListener2 = new CSJSplashAd.SplashAdListener() {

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
                Log.e("ad_gromore","启动页插屏广告是否显示 "+SPUtils.getInstance().getSplashInsertAdShow());
                pageJump();
            }
        };

    }

    @Override
    protected void onPause() {
        super.onPause();

    }




    /**
     * Opens MainActivity and finishes this screen so Back does not return to it.
     */
    private void pageJump() {
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Stops everything that could call back into this activity after it is gone: the bus, the
     * timer, pending progress messages, and both splash ads' mediation managers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        Log.d("EventBus",("unregister"));

        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }

        if (mCsjSplashAd2 != null && mCsjSplashAd2.getMediationManager() != null) {
            mCsjSplashAd2.getMediationManager().destroy();
        }

    }

    /**
     * Initialises the ad SDK through TTAdManagerHolder; both success and error continue to
     * loadOaidConfig, so the launch chain goes on even if the ad SDK fails to start.
     */
    public void initGromore() {
        Log.d("TTAdManagerHolder", "TTAdManagerHolder_init_before");
        TTAdManagerHolder.init(WelcomeActivity.this,new TTAdManagerHolder.OnGromoreInitListener() {

            @Override
            public void onSuccess(String msg) {
                // The content SDK is configured only after the ad SDK reports success, in debug
                // mode, as a new user, with teenager mode always off.
                DJXSdkConfig config = new DJXSdkConfig.Builder()
                        .debug(true) // 是否打开调试模式
                        .newUser(true)
                        .build();
                config.setPrivacyController(new IDJXPrivacyController() {
                    @Override
                    public boolean isTeenagerMode() {
                        return false;
                    }
                });
                config.setRouter(new DJXRouterImpl());
                DJXSdk.init(WelcomeActivity.this, "SDK_Setting_5552824.json", config);
                // The start result is only logged; nothing in the launch flow waits for it.
                DJXSdk.start((success, djx_start_model, err) -> Log.d("TTAdManagerHolder", "DJXSdk start:" + success + "===" + djx_start_model + "error:" + err));
                DPHolder.INSTANCE.init(MyApplication.getInstance());
                loadOaidConfig();
            }

            @Override
            public void onError(String msg) {
                Log.d("TTAdManagerHolder", "TTAdManagerHolder_init_error=" + msg);
                loadOaidConfig();
            }
        });
        Log.d("TTAdManagerHolder", "TTAdManagerHolder_init_after");
    }

    private String lib="msaoaidsec";
    /**
     * Fetches the OAID configuration; a parse with no data or a failed request sets the
     * SDK-success flag at once, so the progress bar can finish without an OAID.
     */
    private void loadOaidConfig(){
        HttpUtils.getInstance().oaidConfig(new HttpUtils.OnHttpListener() {
            @Override
            public void onSuccess(String success) {
                OaidConfigResult oaidConfigResult = GsonUtils.stringToObject(success, OaidConfigResult.class);
                if (oaidConfigResult == null || oaidConfigResult.getData() == null) {
                    MyApplication.getInstance().setSDKSuccess(true);
                    return;
                }
                String url=oaidConfigResult.getData().getUrl();
                Log.d("oaid_config",url);
                initOaid(url);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("oaid_config_error",e.toString());
                MyApplication.getInstance().setSDKSuccess(true);
            }
        });
    }
    /**
     * Logs the certificate info found for the URL, then creates an OAIDHelper with this activity
     * as the updater, so the result comes back through onIdsValid.
     */
    private void initOaid(String url) {
        String info = CertUtil.getCertInfo(url);
        Log.d("oaid","cert "+info);
        oaidHelper = new OAIDHelper(this, lib);
        oaidHelper.getDeviceIds(this, url);
    }

    @Override
    public void onIdsValid(String oaid) {
        SPUtils.getInstance().setOaid(oaid);
        Log.d("oa_id", "---------> OAID " + oaid);
        Log.e("oa_id", getSysInfo());
        HttpUtils.getInstance().getfeatureList();

        // Runs after the feature-list request is started and before saveAppInfo; this is the step
        // that leads to the SDK-success flag being set.
        twoPoint();
        HttpUtils.getInstance().saveAppInfo();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Asks for the OAID permission only when OAID is supported, currently limited and requestable;
     * once granted it reads the ids again.
     */
    private void requestOaidPermission() {

        if (oaidHelper.getIsSupported()) {
            if (oaidHelper.getIsLimited() && oaidHelper.getIsSupportRequestOAIDPermission()) {
                oaidHelper.requestOAIDPermission(this, new IPermissionCallbackListener() {
                    @Override
                    public void onGranted(String[] grPermission) {
                        oaidHelper.getDeviceIds(WelcomeActivity.this, true, false, false);
                        Log.d("oa_id", "-------------------> 获取授权成功");
                    }

                    @Override
                    public void onDenied(List<String> dePermissions) {
                        Log.e("oa_id", "################# 获取授权失败");

                    }

                    @Override
                    public void onAskAgain(List<String> asPermissions) {
                        Log.e("oa_id", "################再次询问");
                    }
                });
            }
        } else {
            Log.e("oa_id", "-----------------> 不支持oaid");
        }
    }

    /**
     * Builds a five-line text of time, brand, manufacturer, model and Android version, used only
     * for logging.
     */
    private String getSysInfo() {
        return String.format("Time: %s\nBrand: %s\nManufacturer: %s\nModel: %s\nAndroidVersion: %s",
                SystemInfoUtil.getSystemTime(),
                SystemInfoUtil.getDeviceBrand(),
                SystemInfoUtil.getDeviceManufacturer(),
                SystemInfoUtil.getSystemModel(),
                SystemInfoUtil.getSystemVersion());
    }

    /**
     * Locks portrait and hides the system bars, then hides them again whenever the fullscreen flag
     * is cleared, for example when the user swipes the bars into view.
     */
    private void initSysUI() {
        hideSysUI();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    hideSysUI();
                }
            }
        });
    }

    /**
     * Below API 16 only the window fullscreen flag is set; newer systems use immersive system-UI
     * flags, hide any action bar and make the status bar translucent.
     */
    private void hideSysUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSysUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gromoreInitEvent(GromoreInitEvent event) {
    }

}
