/*
 * Builds an SDK configuration that uses the given site ID as the app ID, with multi-process
 * support and debug mode on. It passes the configuration to TTAdSdk.init and then calls
 * TTAdSdk.start. The start result is relayed to the caller's callback when one is given.
 */
package com.bytedance.djxdemo.utils

import android.app.Application

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

object CsjAdHolder {

    private const val TAG = "CsjAdHolder"

    fun init(siteId: String, application: Application, callback: TTAdSdk.Callback?) {
        val config = TTAdConfig.Builder()
            .appId(siteId)
            .appName("djxsdk_demo")
            .titleBarTheme(1)
            .allowShowNotify(true)
            .supportMultiProcess(true)
            .debug(true)
            .build()
        TTAdSdk.init(application, config)
        // 将启动结果转发给调用方
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                // With a null callback the result is dropped.
                callback?.success()
            }

            override fun fail(code: Int, msg: String?) {
                callback?.fail(code, msg)
            }
        })
    }
}
