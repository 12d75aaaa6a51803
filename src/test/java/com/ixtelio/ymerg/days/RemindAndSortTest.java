/*
 * Covers two settings screens. SettingRemindTimeActivity writes the reminder switches and times to
 * preferences, with 09:00 as the default and times formatted as zero-padded HH:mm. The "我的" tab of
 * MainActivity opens a sort dialog whose second item stores "orderByCreate" as false and closes
 * the dialog.
 */
package com.ixtelio.ymerg.days;

import static com.ixtelio.ymerg.days.AddNewEventActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.blankj.utilcode.util.SPUtils;
import com.ixtelio.ymerg.*;
import com.ixtelio.ymerg.ui.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RemindAndSortTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void remindSettingsStoreTheSwitchesAndTimes() {
        SettingRemindTimeActivity a = open(SettingRemindTimeActivity.class, new Intent());
        assertEquals("09:00", text(a, R.id.tv_today_time));
        click(a, R.id.sv_tomorrow);
        assertTrue(SPUtils.getInstance().getBoolean("isTomorrowRemindOpen"));
        // Turning the switch on also stores the default time, so a reminder never has a switch
        // without a time.
        assertEquals("09:00", SPUtils.getInstance().getString("tomorrowRemindTime"));
        click(a, R.id.tv_today_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.time_picker);
        picker.setHour(7);
        picker.setMinute(5);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Hour 7 and minute 5 are stored as "07:05".
        assertEquals("07:05", SPUtils.getInstance().getString("todayRemindTime"));
        assertEquals("07:05", text(a, R.id.tv_today_time));
    }

    @Test
    public void sortDialogFromMyTabStoresOrderByCreate() {
        MainActivity main = open(MainActivity.class, new Intent());
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "我的", View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent()).performClick();
        click(main, R.id.ll_arrangement);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // The default of true means this check passes only if false was actually written.
        assertFalse(SPUtils.getInstance().getBoolean("orderByCreate", true));
        assertFalse(dialog.isShowing());
    }
}
