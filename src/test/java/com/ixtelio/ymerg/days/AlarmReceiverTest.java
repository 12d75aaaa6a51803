/*
 * Exercises AlarmReceiver directly with a broadcast whose action is an event uuid. setUp stores
 * five events dated today, each with a different repeat label, and the tests check the
 * notification, the vibration, the next alarm and the rewritten event dates. The expected stored
 * JSON is rebuilt by changing the same in-memory list that was written in setUp.
 */
package com.ixtelio.ymerg.days;

import static com.ixtelio.ymerg.days.AddNewEventActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Vibrator;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixtelio.ymerg.TestSupport;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.receiver.AlarmReceiver;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Mirrors what is stored, so a test can change one entry and compare its JSON with the
     * preference string.
     */
    private final List<EventBean> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        // The labels cover weeks, no repeat, days, months and years, and each has a count other
        // than one except the month.
        String[] repeats = {"每二周重复", "不重复", "每三天重复", "每一月重复", "每四年重复"};
        for (int i = 0; i < repeats.length; i++) {
            events.add(event("u" + i, 0));
            events.get(i).setRepeat(repeats[i]);
        }
        SPUtils.getInstance().put("events", GsonUtils.toJson(events));
    }

    /** Delivers the broadcast as the alarm set for the event would. */
    private void fire(int event) {
        // Builds the same kind of intent an alarm would deliver: targeted at the receiver, with
        // the event's uuid as the action.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).setAction("u" + event));
    }

    /**
     * Shifts today by an amount of any Calendar field and formats it as the stored date.
     */
    private static String later(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return AppConstant.format.format(c.getTime());
    }

    @Test
    public void alarmNotifiesVibratesAndMovesARepeatingEventOn() {
        fire(0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification text is the event title.
        assertEquals("tu0", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        // "每二周重复" moves both the next alarm and the stored date 14 days past today.
        assertEquals(later(Calendar.DAY_OF_MONTH, 14), AppConstant.format.format(next.triggerAtTime));
        assertEquals("u0", shadowOf(next.operation).getSavedIntent().getAction());
        events.get(0).setDate(later(Calendar.DAY_OF_MONTH, 14));
        assertEquals(GsonUtils.toJson(events), SPUtils.getInstance().getString("events"));

        // A non-repeating event still notifies, but it schedules no alarm and leaves storage
        // unchanged.
        fire(1);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(GsonUtils.toJson(events), SPUtils.getInstance().getString("events"));
    }

    @Test
    public void repeatTextGivesTheUnitAndTheCount() {
        // Three days, one month and four years: the count and the unit in each label pick the
        // Calendar field and the amount added.
        fire(2);
        fire(3);
        fire(4);
        List<EventBean> stored = events();
        assertEquals(later(Calendar.DAY_OF_MONTH, 3), stored.get(2).getDate());
        assertEquals(later(Calendar.MONTH, 1), stored.get(3).getDate());
        assertEquals(later(Calendar.YEAR, 4), stored.get(4).getDate());
    }
}
