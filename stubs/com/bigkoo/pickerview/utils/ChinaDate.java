// Stand-in for Android-PickerView, which no registry here serves: Chinese lunar date text.
package com.bigkoo.pickerview.utils;

public class ChinaDate {

    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private static final String MONTHS = "正二三四五六七八九十冬腊";
    private static final String DIGITS = "一二三四五六七八九十";

    /**
     * Text such as "甲辰年 正月初一" for a lunar date as LunarCalendar.solarToLunar gives it:
     * the lunar year by its Gregorian number, the month from 1 and the day.
     */
    public static String oneDay(int year, int month, int day) {
        return yearName(year) + " " + monthName(month, false) + dayName(day);
    }

    /** Sexagenary name of a lunar year given by its Gregorian number, e.g. 2024 gives "甲辰年". */
    public static String yearName(int year) {
        int i = Math.floorMod(year - 4, 60);
        return "" + STEMS.charAt(i % 10) + BRANCHES.charAt(i % 12) + "年";
    }

    /** Month from 1, e.g. "正月", "闰四月", "腊月". */
    public static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTHS.charAt(month - 1) + "月";
    }

    /** Day from 1, e.g. "初一", "十五", "廿三", "三十". */
    public static String dayName(int day) {
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return "" + "初十廿".charAt((day - 1) / 10) + DIGITS.charAt((day - 1) % 10);
    }
}
