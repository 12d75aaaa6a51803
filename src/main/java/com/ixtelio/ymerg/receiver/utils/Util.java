/*
 * Reads one meta-data value from the app's manifest application entry and returns it as a string,
 * or null.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Util {

    /**
     * 读取清单 application 下的 meta-data，没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data can hold integers or booleans, so String.valueOf turns, say, an integer 5
            // into "5".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app always looks up its own package, so this branch only prints a trace and
            // falls through to null.
            e.printStackTrace();
        }
        return null;
    }
}
