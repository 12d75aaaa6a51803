/*
 * Drives the add/edit event form through Robolectric: fill the fields, confirm the date and repeat
 * pickers, commit, then read back what was stored in preferences and which alarms were scheduled.
 * Its static helpers (open, day, date, event, alarms, events, field, text, click, pickDate) are
 * shared with the other test classes through static imports. Dates are offsets in days from the
 * current moment, so every expectation is built with the same AppConstant.format that the app uses
 * rather than written as fixed text. The pickers are reached by reflection on private fields of
 * the activity, and each picker is confirmed through the latest dialog's finish button.
 */
package com.ixtelio.ymerg.days;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.widget.*;

import com.bigkoo.pickerview.view.*;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.ixtelio.ymerg.*;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.receiver.utils.Utils;
import com.ixtelio.ymerg.ui.activity.AddNewEventActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AddNewEventActivityTest {
    /**
     * Set by each test before pickRepeat is used, because pickRepeat reads this field instead of
     * taking the activity as a parameter.
     */
    private AddNewEventActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Starts cls from intent, as Android would. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass points the intent at the activity under test, and setup() runs it through
        // create, start and resume so its views are ready to use.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Keeps the current time of day and moves only the date, so day(0) means now and a negative
     * offset lies in the past.
     */
    static Calendar day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    static String date(int offset) {
        return AppConstant.format.format(day(offset).getTime());
    }

    /**
     * The title is "t" plus the uuid, so list rows and notifications can be matched as "ta", "tu0"
     * and so on.
     */
    static EventBean event(String uuid, int offset) {
        EventBean e = new EventBean();
        e.setUuid(uuid);
        e.setTitle("t" + uuid);
        e.setCategory("生日");
        e.setDate(date(offset));
        return e;
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static List<EventBean> events() {
        // Reads back the JSON list that the app stores under the "events" preference key.
        return GsonUtils.fromJson(SPUtils.getInstance().getString("events"), new TypeToken<List<EventBean>>() {}.getType());
    }

    static Object field(Object a, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the named field must be
        // declared there and not in a superclass.
        java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    /** The labels the picker's year, month and day wheels show. */
    static String shown(NumberPicker[] wheels) {
        StringBuilder sb = new StringBuilder();
        for (NumberPicker wheel : wheels) {
            // Each label is looked up in the wheel's displayed values at the wheel's current
            // value, and the labels are joined with single spaces.
            sb.append(sb.length() == 0 ? "" : " ").append(wheel.getDisplayedValues()[wheel.getValue()]);
        }
        return sb.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as showing a dialog, before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the picker from the given row, sets its date directly on the private picker, then
     * confirms with the finish button of the dialog that was shown last.
     */
    static void pickDate(Activity a, int row, int offset) throws Exception {
        click(a, row);
        ((TimePickerView) field(a, "pvCustomLunar")).setDate(day(offset));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    private String pickRepeat(int count, int unit) throws Exception {
        click(activity, R.id.ll_repeat);
        ((OptionsPickerView) field(activity, "pvNoLinkOptions")).setSelectOptions(count, unit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // Returns the label the form shows once the choice is confirmed, so a caller can check how
        // a count and unit index pair is rendered.
        return text(activity, R.id.tv_repeat);
    }

    @Test
    public void newEventIsCheckedAndSavedWithItsAlarm() throws Exception {
        // Both reminder switches are on, so committing a future event should schedule a same-day
        // alarm and a day-before alarm.
        SPUtils.getInstance().put("isTodayRemindOpen", true);
        SPUtils.getInstance().put("todayRemindTime", "09:30");
        SPUtils.getInstance().put("isTomorrowRemindOpen", true);
        SPUtils.getInstance().put("tomorrowRemindTime", "21:00");
        activity = open(AddNewEventActivity.class, new Intent());
        // Validation checks the title before the date, so an empty form reports the missing title
        // first.
        click(activity, R.id.tv_commit);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_title)).setText(" 生日 ");
        click(activity, R.id.tv_commit);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        pickDate(activity, R.id.ll_day, -2);
        // A past date is rejected and the time field stays empty.
        assertEquals("不能选择过去的时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_time));
        pickDate(activity, R.id.ll_day, 5);
        Date target = AppConstant.format.parse(date(5));
        assertEquals(date(5) + " " + Utils.getWeek(target), text(activity, R.id.tv_time));
        click(activity, R.id.tv_lunar);
        // The lunar toggle re-renders the chosen date in place as lunar text.
        assertEquals(Utils.getLunarText(target), text(activity, R.id.tv_time));
        // Count index 2 with unit index 3 reads "每二周重复", which is two weeks.
        assertEquals("每二周重复", pickRepeat(2, 3));
        click(activity, R.id.sv_show_home);
        click(activity, R.id.sv_include_start);
        click(activity, R.id.tv_commit);

        EventBean saved = events().get(0);
        assertEquals("生日 " + date(5) + " 每二周重复", saved.getTitle() + " " + saved.getDate() + " " + saved.getRepeat());
        assertTrue(saved.isAtHome() && saved.isIncludeStart() && saved.isLunar() && !saved.isTop());
        // 36 characters is the length of the standard hyphenated UUID string.
        assertEquals(36, saved.getUuid().length());
        java.text.SimpleDateFormat minutes = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        ShadowAlarmManager.ScheduledAlarm dayBefore = alarms().getNextScheduledAlarm();
        // The earliest alarm is the day-before reminder: date(4) at the 21:00 tomorrow time, which
        // comes before date(5) at 09:30.
        assertEquals(minutes.parse(date(4) + " 21:00").getTime(), dayBefore.triggerAtTime);
        // the day-before alarm fires and re-arms itself two weeks on; the same-day one stays
        new com.ixtelio.ymerg.receiver.AlarmReceiver().onReceive(activity, shadowOf(dayBefore.operation).getSavedIntent());
        // Two alarms remain: the day-before one re-armed two weeks later, and the untouched
        // same-day one.
        assertEquals(2, alarms().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(minutes.parse(date(5) + " 09:30").getTime(), alarm.triggerAtTime);
        // The alarm intent's action carries the event uuid, which is how the receiver finds the
        // event.
        assertEquals(saved.getUuid(), shadowOf(alarm.operation).getSavedIntent().getAction());
        assertEquals(3001, shadowOf(activity).getResultCode());
        // An index of -1 marks the result as a new event rather than an edit of an existing list
        // position.
        assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("index", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editUpdatesTheEntryWithItsUuidAndTopClearsTheOthers() throws Exception {
        // a is pinned to the top with a far date; b gets a fixed lunar date and a daily repeat so
        // the form has stored values to show in edit mode.
        EventBean a = event("a", 30);
        a.setTop(true);
        EventBean b = event("b", 3);
        b.setDate("2027-02-06");
        b.setRepeat("每一天重复");
        b.setLunar(true);
        SPUtils.getInstance().put("events", GsonUtils.toJson(Arrays.asList(a, b)));
        // Passing the stored bean puts the form into edit mode for b.
        activity = open(AddNewEventActivity.class, new Intent().putExtra("bean", b));
        assertEquals("tb", text(activity, R.id.et_title));
        // 2027-02-06 is the Spring Festival, 正月初一 of 丁未年
        assertEquals("正月初一", text(activity, R.id.tv_time));
        pickDate(activity, R.id.ll_day, 40); // the picker opens on the lunar wheels
        // The lunar display is still on, so the picked date comes back as lunar text.
        assertTrue(text(activity, R.id.tv_time).endsWith(Utils.getLunarText(AppConstant.format.parse(date(40)))));
        // Index 0 on either wheel, count or unit, gives "不重复".
        assertEquals("不重复", pickRepeat(0, 4));
        assertEquals("不重复", pickRepeat(3, 0));
        ((EditText) activity.findViewById(R.id.et_title)).setText("new");
        // on the lunar wheels 2027-02-20 is 正月十五, and 初一 of that month is 2027-02-06
        click(activity, R.id.tv_lunar);
        TimePickerView picker = (TimePickerView) field(activity, "pvCustomLunar");
        picker.setDate(new GregorianCalendar(2027, Calendar.FEBRUARY, 20));
        NumberPicker[] wheels = (NumberPicker[]) field(picker, "wheels");
        assertEquals("2027丁未年 正月 十五", shown(wheels));
        // Calls the day wheel's listener with 0 as the new value while the wheel's own value is
        // left unchanged, so the solar 2月 6日 shown next depends on the listener acting on the
        // passed value.
        shadowOf(wheels[2]).getOnValueChangeListener().onValueChange(wheels[2], wheels[2].getValue(), 0);
        click(activity, R.id.tv_new);
        assertEquals("2027年 2月 6日", shown(wheels));
        // The spun wheels were never confirmed with finish, so the field still holds the earlier
        // pick, now shown as a solar date and weekday because lunar was switched off.
        assertTrue(text(activity, R.id.tv_time).startsWith(date(40) + " 星期"));
        click(activity, R.id.sv_fix_top);
        click(activity, R.id.tv_commit);

        // An edit replaces b at its own position, keyed by uuid, instead of adding a row; pinning
        // b clears a's top flag.
        assertEquals(2, events().size());
        assertFalse(events().get(0).isTop());
        EventBean edited = events().get(1);
        assertEquals("b new 不重复", edited.getUuid() + " " + edited.getTitle() + " " + edited.getRepeat());
        assertTrue(edited.isTop() && !edited.isLunar());
        // The result index is the position of the edited event in the stored list.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("index", -1));
        // No alarm is set here; unlike the first test, no reminder switches are put into
        // preferences.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
