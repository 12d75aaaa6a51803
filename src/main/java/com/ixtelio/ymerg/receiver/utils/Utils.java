package com.ixtelio.ymerg.receiver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.icu.util.ChineseCalendar;

import androidx.core.content.ContextCompat;

import com.ixtelio.ymerg.base.MyApplication;

import java.util.Calendar;
import java.util.Date;

public class Utils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] LUNAR_MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_DIGIT = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 渠道名，取自清单中的 UMENG_CHANNEL
     */
    public static String getChannelName() {
        return Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 星期一 … 星期日
     */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 农历月日，如 正月初一、闰四月廿三
     */
    public static String getLunarText(Date date) {
        ChineseCalendar calendar = new ChineseCalendar(date);
        int month = calendar.get(ChineseCalendar.MONTH);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        String leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        String dayText;
        if (day <= 10) {
            dayText = "初" + LUNAR_DIGIT[day - 1];
        } else if (day < 20) {
            dayText = "十" + LUNAR_DIGIT[day - 11];
        } else if (day == 20) {
            dayText = "二十";
        } else if (day < 30) {
            dayText = "廿" + LUNAR_DIGIT[day - 21];
        } else {
            dayText = "三十";
        }
        return leap + LUNAR_MONTH[month] + "月" + dayText;
    }

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
