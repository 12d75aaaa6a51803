/*
 * Sets up the bytedance AppLog SDK for attribution. initAdSpark builds an InitConfig from the app
 * id and channel name, registers link, data and oaid callbacks that only log, and supplies the
 * stored oaid as a custom activation parameter. The callbacks and the parameter source are
 * registered before AppLog.init, and the attribution header is set just after it. getInstance
 * returns one shared instance.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IActiveCustomParamsCallback;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.alink.IALinkListener;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.base.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdSparkUtils {

    private static AdSparkUtils utils;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static AdSparkUtils getInstance() {
        if (utils == null) {
            synchronized (AdSparkUtils.class) {
                utils = new AdSparkUtils();
            }
        }
        return utils;
    }

    public void initAdSpark(Activity activity) {
        // The app id comes from AppConstant and the channel name from Utils; the channel name is
        // the second constructor argument.
        final InitConfig config = new InitConfig(AppConstant.AdSpark_AppID, Utils.getChannelName());
        config.setUriConfig(0);//URI接入方式
        // 开启并设置加密配置
        AppLog.setEncryptAndCompress(true);
        // SDK logging and oaid collection are enabled on the config before it is handed to init.
        config.setLogEnable(true);
        config.setOaidEnabled(true);

        // step1: 加载事件回调注册(非必须)
        AppLog.setALinkListener(new IALinkListener() {
            @Override
            public void onAttributionFailedCallback(Exception exception) {
                Log.e("ad_spark", "联调初始化配置 onAttributionFailedCallback " + exception.toString());
            }

            @Override
            public void onALinkData(Map<String, String> map, Exception exception) {
                Log.e("ad_spark", "联调初始化配置 onALinkData " + String.valueOf(exception));
            }

            @Override
            public void onAttributionData(Map<String, String> map, Exception exception) {
                Log.e("ad_spark", "联调初始化配置 onAttributionData " + String.valueOf(exception));
            }
        });
        // step2: 注册数据监听(非必须)
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                Log.d("ad_spark", "本地的id数据加载结果通知 onIdLoaded did" + did + " , iid " + iid + " , ssid " + ssid);
            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
                Log.d("ad_spark", "通知注册结果，以及id变化情况 onRemoteIdGet changed " + changed + " , oldDid " + oldDid
                        + " , newDid " + newDid + " , oldIid " + oldIid + " , newIid " + newIid
                        + " , oldSsid " + oldSsid + " , newSsid " + newSsid);
            }

            @Override
            public void onRemoteConfigGet(boolean changed, JSONObject remoteConfig) {
                Log.d("ad_spark", "Config拉取数据，和本地数据对比有变化的通知 onRemoteConfigGet " + remoteConfig.toString());
            }

            @Override
            public void onRemoteAbConfigGet(boolean changed, JSONObject remoteABConfig) {
                Log.i("ad_spark", "server拉取AbConfig数据，和本地数据对比有变化的通知 onRemoteAbConfigGet changed " + changed + " , " + remoteABConfig.toString());
            }

            @Override
            public void onAbVidsChange(String vids, String extern_vids) {
                Log.d("ad_spark", "Vid变化通知 onAbVidsChange s " + vids + " , s1 " + extern_vids);
            }
        });

        // step3: 设置init config
        config.setAutoStart(true);// 开启自动启动
        // Automatic event tracking is turned off, while auto start and deferred deep links are
        // turned on.
        config.setAutoTrackEnabled(false);// 关闭自动埋点
        config.enableDeferredALink(); // 开启延迟深度链接

        //step4: 设置自定义参数
        AppLog.setActiveCustomParams(new IActiveCustomParamsCallback() {
            @Override
            public Map<String, String> getParams() {
                // A new map is built each time the SDK asks, so it carries the oaid stored at that
                // moment under the key user_add_oaid.
                Map<String, String> customData = new HashMap<>();
                //自定义参数
                customData.put("user_add_oaid", SPUtils.getInstance().getOaid());
                return customData;
            }
        });

        // Init runs after every config setter above, using the application context from
        // MyApplication and the activity as the third argument.
        AppLog.init(MyApplication.getContext(), config, activity);
        // The header is set only once init has run.
        AppLog.setHeaderInfo("csj_attribution", 1);

        //设置 oaid 回调
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                Log.d("ad_spark", "oa_id.id " + oaid.id);
            }
        });
    }
}
