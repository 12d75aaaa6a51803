/*
 * Application singleton that starts the helper libraries, holds flags shared between screens and
 * decides when to show the foreground splash. instance is set in onCreate, so getInstance and
 * getContext return null before that. ForegroundCallbacks counts started activities. The first
 * start after the count reaches zero samples the SPUtils flags, and the next resumed activity uses
 * the result to launch MediationForegroundActivity.
 */
package com.ixtelio.ymerg.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.receiver.utils.TTAdManagerHolder;
import com.ixtelio.ymerg.ui.activity.MediationForegroundActivity;

import org.xutils.x;

public class MyApplication extends Application {
    private static MyApplication instance;

    /** Set by WelcomeActivity once the ad config has loaded; the splash progress waits for it. */
    public boolean isSDKSuccess;
    private boolean click_user;
    private boolean click_privacy;

    /** Number of started (visible) activities; 0 means the app is in the background. */
    private int startedCount;
    /** Set when the app comes back to the foreground, handled by the next resumed activity. */
    private boolean showForegroundAd;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else in onCreate; until this line both static getters return
        // null.
        instance = this;
        // Libraries that would start from their own manifests in a Gradle build.
        x.Ext.init(this);
        Utils.init(this);
        ToastUtils.init(this);
        // Registered once, so the counter sees every activity the process starts from here on.
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
    }

    public void setSDKSuccess(boolean SDKSuccess) {
        isSDKSuccess = SDKSuccess;
    }

    public boolean isClick_user() {
        return click_user;
    }

    public void setClick_user(boolean click_user) {
        this.click_user = click_user;
    }

    public boolean isClick_privacy() {
        return click_privacy;
    }

    public void setClick_privacy(boolean click_privacy) {
        this.click_privacy = click_privacy;
    }

    /**
     * The result only goes to the log; no field of this class records whether init succeeded.
     */
    public void initGromore() {
        TTAdManagerHolder.init(this, new TTAdManagerHolder.OnGromoreInitListener() {
            @Override
            public void onSuccess(String msg) {
                Log.d("TTAdManagerHolder", "init success " + msg);
            }

            @Override
            public void onError(String msg) {
                Log.d("TTAdManagerHolder", "init error " + msg);
            }
        });
    }

    /**
     * Shows the background splash (MediationForegroundActivity) when the app returns to the
     * foreground, once the welcome page has finished, unless the app left for a permission prompt
     * (MainActivity clears that flag itself after the result) or the switch is off.
     */
    private class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the step from zero to one counts. Inside the app, Android starts activity B
            // before it stops activity A, so the count never reaches zero there; only a cold start
            // or a return from background gets here.
            if (startedCount == 1) {
                SPUtils sp = SPUtils.getInstance();
                // Recomputed on every return, so a value left over from an earlier trip cannot
                // carry over; if any of the three flags is false, no splash is shown.
                showForegroundAd = sp.getWelcomePageFinish() && !sp.getPermissionToBack()
                        && sp.getBackgroundAdShow();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (showForegroundAd) {
                // Cleared before startActivity, so when the splash activity itself resumes it does
                // not launch another copy.
                showForegroundAd = false;
                activity.startActivity(new Intent(activity, MediationForegroundActivity.class));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pairs with onActivityStarted; once this reaches 0 the app is in the background, and
            // the next start checks the flags again.
            startedCount--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
