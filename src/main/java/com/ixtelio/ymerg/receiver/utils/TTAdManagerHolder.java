/*
 * Starts the ad SDK with the app id from AppConstant and the app's label as its name. It reports
 * the result twice: once to the listener and once as a GromoreInitEvent on the default EventBus.
 * get() exposes the SDK's ad manager afterwards.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.event.GromoreInitEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告 SDK 的初始化入口，结果同时告诉 listener 并以 GromoreInitEvent 发到 EventBus
 */
public class TTAdManagerHolder {

    public interface OnGromoreInitListener {
        void onSuccess(String msg);

        void onError(String msg);
    }

    public static void init(Context context, final OnGromoreInitListener listener) {
        // Using the application context keeps an Activity from being held by the SDK, and the cast
        // below relies on this context being the Application.
        Context app = context.getApplicationContext();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AppConstant.AD_App_id)
                .appName(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString())
                .build();
        TTAdSdk.init((Application) app, config);
        // init must run before start; start is what produces the success or fail callback.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // The listener is called without a null check, so callers must pass one. The event
                // is posted after it, for subscribers that have no listener.
                listener.onSuccess("success");
                EventBus.getDefault().post(new GromoreInitEvent(true));
            }

            @Override
            public void fail(int code, String msg) {
                listener.onError(msg);
                EventBus.getDefault().post(new GromoreInitEvent(false));
            }
        });
    }

    /**
     * Meant to be called after init, because it asks TTAdSdk for its manager.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
