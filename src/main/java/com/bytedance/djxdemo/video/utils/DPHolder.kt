/*
 * Holds one Application for the SDK code; it stays null until init runs.
 */
package com.bytedance.djxdemo.video.utils

import android.app.Application

/**
 * 记住短剧 SDK 所在的 Application
 */
object DPHolder {

    @Volatile
    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }
}
