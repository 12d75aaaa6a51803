// Stand-in for Android-PickerView, which no registry here serves: a year, month and day picker
// within a date range, in solar or Chinese lunar reckoning, shown in the app's custom layout.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    // Dates are days since 1970-01-01.
    private final long startDay;
    private final long endDay;
    private long day;
    private boolean lunar;
    // Months on the month wheel, as {first day, length, month field, leap}, and the day-wheel start.
    private List<long[]> shownMonths;
    private long firstShownDay;

    /** Wheels go into the layout's "timepicker" container, or at the end of the layout. */
    public TimePickerView(Context context, int layoutRes, CustomListener customListener,
                          OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end) {
        super(context, layoutRes);
        this.listener = listener;
        startDay = start == null ? LocalDate.of(1900, 1, 1).toEpochDay() : toDay(start);
        endDay = end == null ? LocalDate.of(2100, 12, 31).toEpochDay() : toDay(end);
        LinearLayout row = wheelRow("timepicker");
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel(row, i);
        }
        setDate(date == null ? Calendar.getInstance() : date);
        if (customListener != null) {
            customListener.customLayout(root);
        }
    }

    /** Selects the day of date, kept within the range. */
    public void setDate(Calendar date) {
        day = clamp(toDay(date));
        refresh();
    }

    /** Switches the wheels between solar and lunar labels; the selected day stays. */
    public void setLunarCalendar(boolean lunar) {
        this.lunar = lunar;
        refresh();
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Passes the selected solar date, at local midnight, to the listener. */
    public void returnData() {
        LocalDate d = LocalDate.ofEpochDay(day);
        Calendar c = Calendar.getInstance();
        // The time of day is always midnight here. Android-PickerView builds the date with the
        // hour, minute and second taken from its time wheels as well.
        c.clear();
        c.set(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        listener.onTimeSelect(c.getTime(), root);
    }

    @Override
    void onWheel(int which, int position) {
        List<long[]> months = months(year(day));
        long[] month = monthOf(months);
        long dayOfMonth = day - month[0] + 1;
        long[] target;
        if (which == 0) {
            List<long[]> next = months(year(startDay) + position);
            target = next.get(0);
            for (long[] m : next) {
                if (m[2] == month[2]) {
                    target = m;
                    break;
                }
            }
        } else if (which == 1) {
            target = shownMonths.get(position);
        } else {
            day = clamp(firstShownDay + position);
            refresh();
            return;
        }
        day = clamp(target[0] + Math.min(dayOfMonth, target[1]) - 1);
        refresh();
    }

    private void refresh() {
        int firstYear = year(startDay);
        String[] years = new String[year(endDay) - firstYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = yearLabel(firstYear + i);
        }
        fill(wheels[0], years, year(day) - firstYear);
        shownMonths = new ArrayList<>();
        for (long[] m : months(year(day))) {
            if (m[0] <= endDay && m[0] + m[1] > startDay) {
                shownMonths.add(m);
            }
        }
        long[] month = monthOf(shownMonths);
        String[] monthLabels = new String[shownMonths.size()];
        for (int i = 0; i < monthLabels.length; i++) {
            long[] m = shownMonths.get(i);
            monthLabels[i] = lunar ? ChinaDate.monthName((int) m[2] + 1, m[3] == 1) : (m[2] + 1) + "月";
        }
        fill(wheels[1], monthLabels, shownMonths.indexOf(month));
        firstShownDay = Math.max(month[0], startDay);
        long last = Math.min(month[0] + month[1] - 1, endDay);
        String[] days = new String[(int) (last - firstShownDay + 1)];
        for (int i = 0; i < days.length; i++) {
            int n = (int) (firstShownDay + i - month[0] + 1);
            days[i] = lunar ? ChinaDate.dayName(n) : n + "日";
        }
        fill(wheels[2], days, (int) (day - firstShownDay));
    }

    private String yearLabel(int year) {
        return lunar ? year + ChinaDate.yearName(year) : year + "年";
    }

    private long[] monthOf(List<long[]> months) {
        for (long[] m : months) {
            if (day >= m[0] && day < m[0] + m[1]) {
                return m;
            }
        }
        return months.get(0);
    }

    /**
     * The months of a year, a lunar one by the Gregorian number of the year its new year falls in,
     * as {first day, length, month from 0, leap}.
     */
    private List<long[]> months(int year) {
        List<long[]> months = new ArrayList<>();
        if (lunar) {
            for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) {
                Solar first = Solar.fromJulianDay(m.getFirstJulianDay());
                months.add(new long[]{LocalDate.of(first.getYear(), first.getMonth(), first.getDay()).toEpochDay(),
                        m.getDayCount(), Math.abs(m.getMonth()) - 1, m.isLeap() ? 1 : 0});
            }
        } else {
            for (int m = 0; m < 12; m++) {
                LocalDate first = LocalDate.of(year, m + 1, 1);
                months.add(new long[]{first.toEpochDay(), first.lengthOfMonth(), m, 0});
            }
        }
        return months;
    }

    private int year(long d) {
        LocalDate date = LocalDate.ofEpochDay(d);
        return lunar ? Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar().getYear() : date.getYear();
    }

    private long clamp(long d) {
        return Math.max(startDay, Math.min(endDay, d));
    }

    private static long toDay(Calendar c) {
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).toEpochDay();
    }
}
