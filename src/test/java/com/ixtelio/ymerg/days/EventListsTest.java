/*
 * Checks the event lists. EventListActivity filters the stored events by the "category" extra
 * ("全部" shows all), and CalendarListActivity shows the list passed in its "list" extra. Each row
 * shows the title and the days left, where an event that counts its start day shows one more, and
 * tapping a row opens EventDetailActivity with that event. Rows follow the stored order unless
 * "orderByCreate" is false, in which case they are sorted by date.
 */
package com.ixtelio.ymerg.days;

import static com.ixtelio.ymerg.days.AddNewEventActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixtelio.ymerg.*;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.ui.activity.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EventListsTest {
    /**
     * Kept in the order it is stored, so it can also be passed whole as the calendar list's extra.
     */
    private final ArrayList<EventBean> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        // b and e count their start day, so b at 3 shows 4 and e at -3 shows -2.
        add("a", "生日", 10, false);
        add("b", "纪念日", 3, true);
        add("c", "生日", 5, false);
        add("d", "生日", -3, false);
        add("e", "纪念日", -3, true);
        SPUtils.getInstance().put("events", GsonUtils.toJson(events));
    }

    @Test
    public void listWithNothingStoredIsEmpty() {
        // With no "events" key at all, the list shows no rows.
        SPUtils.getInstance().remove("events");
        assertEquals("", rows(start(EventListActivity.class, "全部")));
    }

    private void add(String uuid, String category, int offset, boolean includeStart) {
        EventBean e = event(uuid, offset);
        e.setCategory(category);
        e.setIncludeStart(includeStart);
        events.add(e);
    }

    private Activity start(Class<? extends Activity> cls, String category) {
        // A category selects the filtered list's extra; null passes the whole event list as
        // "list", which the calendar list uses.
        return open(cls, category != null ? new Intent().putExtra("category", category) : new Intent().putExtra("list", events));
    }

    private static String rows(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_events);
        rv.measure(0, 0);
        // A 5000-pixel height gives all five rows room, so every one becomes a child that can be
        // read.
        rv.layout(0, 0, 1000, 5000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(i == 0 ? "" : " ").append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_event_name)).getText())
                    .append(':').append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_days_pass)).getText());
        }
        return sb.toString();
    }

    private static String tapOpensDetailOf(Activity activity, int row) {
        ((RecyclerView) activity.findViewById(R.id.rv_events)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail is opened with the tapped event itself, read back here by its uuid.
        return ((EventBean) next.getSerializableExtra("bean")).getUuid();
    }

    @Test
    public void listsShowDaysLeftInStoredOrderAndOpenDetail() {
        Activity list = start(EventListActivity.class, "生日");
        // "生日" keeps a, c and d in their stored order.
        assertEquals("ta:10 tc:5 td:-3", rows(list));
        assertEquals("c", tapOpensDetailOf(list, 1));
        assertEquals("ta:10 tb:4 tc:5 td:-3 te:-2", rows(start(EventListActivity.class, "全部")));
        Activity calendar = start(CalendarListActivity.class, null);
        assertEquals("ta:10 tb:4 tc:5 td:-3 te:-2", rows(calendar));
        assertEquals("e", tapOpensDetailOf(calendar, 4));
    }

    @Test
    public void listReadsTheEventsAgainAfterTheDetailDeletesOne() {
        ActivityController<EventListActivity> list = Robolectric.buildActivity(EventListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventListActivity.class).putExtra("category", "生日")).setup();
        ((RecyclerView) list.get().findViewById(R.id.rv_events)).getChildAt(1).performClick();
        // Row 1 of the "生日" list is c, which the detail screen then deletes.
        Activity detail = open(EventDetailActivity.class, TestSupport.nextStarted(list.get()));
        // The list is stopped while the detail is in front and resumed after the delete, so any
        // change must come from reading storage again on return.
        list.pause().stop();
        click(detail, R.id.tv_delete);
        list.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ta:10 td:-3", rows(list.get()));
    }

    @Test
    public void bothListsSortByDateWhenOrderByCreateIsOff() {
        SPUtils.getInstance().put("orderByCreate", false);
        // Sorted by date from earliest to latest; d and e share a date and keep their stored
        // order.
        assertEquals("td:-3 te:-2 tb:4 tc:5 ta:10", rows(start(EventListActivity.class, "全部")));
        assertEquals("td:-3 te:-2 tb:4 tc:5 ta:10", rows(start(CalendarListActivity.class, null)));
    }
}
