/*
 * Covers both calculators of DaysCalculateActivity. The first adds a typed day count to a picked
 * start date, and the second counts the days between two picked dates, with an include-start
 * switch that adds one day. Results refresh when either input changes, and a result stays empty
 * until its inputs are complete.
 */
package com.ixtelio.ymerg.days;

import static com.ixtelio.ymerg.days.AddNewEventActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.ixtelio.ymerg.*;
import com.ixtelio.ymerg.ui.activity.DaysCalculateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DaysCalculateActivityTest {
    @Test
    public void startPlusDaysAndDaysBetweenTwoDatesWithIncludeStart() throws Exception {
        TestSupport.reset();
        DaysCalculateActivity activity = open(DaysCalculateActivity.class, new Intent());
        EditText days = activity.findViewById(R.id.et_days);
        days.setText("30");
        // With a day count but no start date there is no result yet.
        assertEquals("", text(activity, R.id.tv_time_after));
        pickDate(activity, R.id.ll_start_day, 4);
        assertEquals(date(4), text(activity, R.id.tv_start_time));
        assertEquals(date(4), text(activity, R.id.tv_time_before));
        // The result is 4 + 30 = 34 days from today.
        assertEquals(date(34), text(activity, R.id.tv_time_after));
        days.setText("400");
        // Editing the count recomputes straight away: 4 + 400 gives date(404).
        assertEquals(date(404), text(activity, R.id.tv_time_after));

        pickDate(activity, R.id.ll_start_time2, 2);
        // The count needs both ends, so a start date alone leaves it empty.
        assertEquals("", text(activity, R.id.tv_total_days));
        pickDate(activity, R.id.ll_end_time, 12);
        assertEquals(date(12), text(activity, R.id.tv_end_time));
        // 12 - 2 = 10 days between the two dates.
        assertEquals("10", text(activity, R.id.tv_total_days));
        activity.findViewById(R.id.sv_include_start).performClick();
        // Including the start day adds one: 11.
        assertEquals("11", text(activity, R.id.tv_total_days));
        pickDate(activity, R.id.ll_start_time2, 5);
        // The switch stays on, so moving the start to 5 gives 12 - 5 + 1 = 8.
        assertEquals("8", text(activity, R.id.tv_total_days));
    }
}
