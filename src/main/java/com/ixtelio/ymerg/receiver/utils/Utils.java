/*
 * Small helpers for the channel name, the version name, the permission check, and the Chinese
 * weekday and lunar-date labels. The date helpers use the device's default Calendar.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ixtelio.ymerg.base.MyApplication;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Date;

public class Utils {

    /**
     * Sunday comes first so the array lines up with Calendar.DAY_OF_WEEK, which runs from SUNDAY =
     * 1 to SATURDAY = 7.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 渠道名，取自清单中的 UMENG_CHANNEL
     */
    public static String getChannelName() {
        // Null when the manifest has no UMENG_CHANNEL entry.
        return Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string instead of null, so the result can be shown directly.
            return "";
        }
    }

    /**
     * 星期一 … 星期日
     */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For example, a Monday gives DAY_OF_WEEK 2, and 2 - 1 = 1 selects 星期一.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 农历月日，如 正月初一、闰四月廿三
     */
    public static String getLunarText(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The Calendar is converted to a solar date and then to the lunar calendar. Month and day
        // are joined with "月" between them.
        Lunar lunar = Solar.fromCalendar(calendar).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    public static boolean checkPermission(Activity activity, String permission) {
        // Only reports the current grant state and does not request anything.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
