// Stand-in for Android-PickerView, which no registry here serves: converts a solar date to the Chinese lunar date through cn.6tail:lunar.
package com.bigkoo.pickerview.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

public class LunarCalendar {

    /**
     * The month counts from 1 (January). Returns
     * {lunar year (the Gregorian number of the year its new year falls in), lunar month from 1,
     * lunar day, 1 if the month is a leap month else 0}.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return new int[]{lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0 ? 1 : 0};
    }
}
