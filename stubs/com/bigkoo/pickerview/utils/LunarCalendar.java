// Stand-in for Android-PickerView, which no registry here serves: converts a solar date to the Chinese lunar date through android.icu.util.ChineseCalendar.
package com.bigkoo.pickerview.utils;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.time.LocalDate;

public class LunarCalendar {

    /**
     * The month counts from 0 as in java.util.Calendar, which is what the caller passes. Returns
     * {lunar year (the Gregorian number of the year its new year falls in), lunar month from 1,
     * lunar day, 1 if the month is a leap month else 0}.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        ChineseCalendar c = new ChineseCalendar();
        c.setTimeZone(TimeZone.getTimeZone("GMT"));
        c.setTimeInMillis(LocalDate.of(year, month + 1, day).toEpochDay() * 86400000L);
        int lunarMonth = c.get(Calendar.MONTH) + 1;
        // Lunar months 11 and 12 seen in January to June still belong to the previous lunar year.
        int lunarYear = month < 6 && lunarMonth >= 11 ? year - 1 : year;
        return new int[]{lunarYear, lunarMonth, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.IS_LEAP_MONTH)};
    }
}
