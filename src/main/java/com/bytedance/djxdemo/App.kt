/*
 * Stores the application in a companion-wide field, registers a lifecycle listener and then starts
 * the ad SDK through CsjAdHolder with a callback that does nothing on either result. The listener
 * keeps weak references to the most recently created and the most recently resumed activity, and
 * topActivity and topRunningActivity read them. Those fields are lateinit, so reading either
 * getter before the first activity is created or resumed throws. The weak references let a
 * finished activity be garbage collected instead of being held by this static state.
 */
package com.bytedance.djxdemo

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.multidex.MultiDexApplication

import com.bytedance.djxdemo.utils.CsjAdHolder
import com.bytedance.sdk.openadsdk.TTAdSdk

import java.lang.ref.WeakReference

class App : MultiDexApplication() {

    companion object {

        private const val TAG = "App"

        /**
         * Assigned at the start of onCreate, so code that runs later in the process can reach the
         * application context.
         */
        @Volatile
        lateinit var instance: Application

        @Volatile
        lateinit var weakTopActivity: WeakReference<Activity>

        @Volatile
        lateinit var weakTopRunningActivity: WeakReference<Activity>

        val topActivity: Activity?
            get() {
                // Returns null once the referenced activity has been garbage collected.
                return weakTopActivity.get()
            }

        val topRunningActivity: Activity?
            get() {
                return weakTopRunningActivity.get()
            }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Registered before any activity exists, so every activity created afterwards updates the
        // companion references.
        registerActivityLifecycleCallbacks(DemoLife())
        //  SDK 初始化
        CsjAdHolder.init(DemoConst.SITE_ID, instance, object : TTAdSdk.Callback {
            override fun success() {
            }

            override fun fail(code: Int, msg: String?) {
            }
        })
    }

    fun initSDK() {
        //  SDK 初始化
        CsjAdHolder.init(DemoConst.SITE_ID, instance, object : TTAdSdk.Callback {
            override fun success() {
            }

            override fun fail(code: Int, msg: String?) {
            }
        })
    }

    class DemoLife : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Overwritten on each creation, so this tracks the newest created activity even when
            // it is not in the foreground.
            weakTopActivity = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            weakTopRunningActivity = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }
    }
}
