/*
 * Shows interstitial ads on a repeating timer. getInstance keeps one shared instance and the
 * latest activity; appLooperAd starts a Timer whose task posts message 1 to a handler, and the
 * handler calls showAd on its own thread. showAd passes the current activity and stored ad id to
 * the interstitial helper and blocks further ads until that helper reports a close.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * //循环插屏的工具类，里边加载插屏广告
 */
public class AdAppLooperUtils {

    private static AdAppLooperUtils utils;
    private boolean isAdClose = true;//插屏广告  默认可以显示
    private static Activity activity;
    private static MyHandler myHandler;

    private TimerTask task;
    private Timer timer;

    /**
     * Holds the instance weakly; message 1 is the only code it handles.
     */
    private static class MyHandler extends Handler {

        WeakReference<AdAppLooperUtils> weakReference;

        public MyHandler(AdAppLooperUtils reference) {
            this.weakReference = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            AdAppLooperUtils looperUtils = weakReference.get();
            switch (msg.what) {
                case 1:
                    looperUtils.showAd();
                    break;
            }
        }
    }

    //创建单例
    public static AdAppLooperUtils getInstance(Activity activity) {
        // Every call replaces the stored activity, so the ad is shown in the most recent caller's
        // activity.
        AdAppLooperUtils.activity = activity;
        if (utils == null) {
            synchronized (AdAppLooperUtils.class) {
                utils = new AdAppLooperUtils();
            }
        }
        if (myHandler == null) {
            // The handler is created once, on the Looper of the thread making this first call,
            // since no Looper is passed.
            myHandler = new MyHandler(utils);
        }
        return utils;
    }

    public void appLooperAd() {
        Log.d("looper_ad", "appLooperAd() --> " + "ad_id " + SPUtils.getInstance().getInsertAllTimeAd()
                + " , ad_show " + SPUtils.getInstance().getInsertAllTimeAdShow());
        if (!SPUtils.getInstance().getInsertAllTimeAdShow()) return;//插屏开关没开
        // This flag stops a second schedule, because a TimerTask may be scheduled only once.
        if (!isTaskRuning) {
            if (timer == null) timer = new Timer();
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.obtainMessage(1).sendToTarget();
                    }
                };
            }
            // Delay and period both come from the stored interval in seconds; an interval of 30
            // gives a first ad check after 30000 ms and one every 30000 ms after that.
            timer.schedule(task,
                    SPUtils.getInstance().getInsertAdTime() * 1000L,
                    SPUtils.getInstance().getInsertAdTime() * 1000L);
            isTaskRuning = true;
        }
    }

    private boolean isTaskRuning;

    private void showAd() {
        // No new ad starts until the previous one reports close through adLoopListener.
        if (!isAdClose) return;
        Log.e("looper_ad", "showAd()");
        AdChaPingAppLooperUtils.getInstance(adLoopListener).showAD(activity, SPUtils.getInstance().getInsertAllTimeAd());
        isAdClose = false;
    }

    private OnAdChaPingAppLooperListener adLoopListener = new OnAdChaPingAppLooperListener() {
        @Override
        public void onAdClose() {
            isAdClose = true;
        }
    };
}
