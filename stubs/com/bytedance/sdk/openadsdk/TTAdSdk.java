// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// init keeps the config, start answers on the main thread (failing without an app id), and every load answers with one blank ad.
package com.bytedance.sdk.openadsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.GlobalCallbacks;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static void init(Application application, TTAdConfig adConfig) {
        config = adConfig;
        GlobalCallbacks.getInstance().init(application);
    }

    /** Answers on the main thread: success once init has been given a config with an app id. */
    public static void start(final Callback callback) {
        final boolean ready = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        post(() -> {
            if (ready) {
                callback.success();
            } else {
                callback.fail(4000, "TTAdSdk.init was not given an app id");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
