/*
 * Constants for the SDK site ID and its settings file name.
 */
package com.bytedance.djxdemo

object DemoConst {


    const val SITE_ID = "YOUR_SITE_ID"

    // SDK 配置文件的名字
    const val SDK_SETTINGS_CONFIG = "SDK_Setting_YOUR_SITE_ID.json"
}
