/*
 * Walks an event through EventDetailActivity: the days shown, the target-date line and the
 * category background, then editing via AddNewEventActivity for result and finally deletion. The
 * form's result is handed back to the detail screen by hand so it can redraw. Deleting removes the
 * event from storage, cancels its alarms and posts "refresh" on the default EventBus.
 */
package com.ixtelio.ymerg.days;

import static com.ixtelio.ymerg.days.AddNewEventActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixtelio.ymerg.*;
import com.ixtelio.ymerg.ali.Constant;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.receiver.utils.Utils;
import com.ixtelio.ymerg.ui.activity.*;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {
    /**
     * Subscriber that records every String posted on the default EventBus while it is registered.
     */
    public static class Posts {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(String msg) {
            got.add(msg);
        }
    }

    private static EventDetailActivity detail(EventBean bean) {
        return open(EventDetailActivity.class, new Intent().putExtra("bean", bean));
    }

    @Test
    public void detailShowsTheEventThenEditsAndDeletesIt() throws Exception {
        TestSupport.reset();
        // The stored category "生日" uses background index 2, which the detail header looks up in
        // Constant.bgs.
        SPUtils.getInstance().put("category", "[{\"title\":\"生日\",\"bg\":2,\"icon\":1}]");
        SPUtils.getInstance().put("isTodayRemindOpen", true);
        SPUtils.getInstance().put("todayRemindTime", "08:00");
        SPUtils.getInstance().put("isTomorrowRemindOpen", true);
        SPUtils.getInstance().put("tomorrowRemindTime", "20:00");
        EventBean x = event("x", 7);
        EventBean y = event("y", 2);
        y.setIncludeStart(true);
        SPUtils.getInstance().put("events", GsonUtils.toJson(Arrays.asList(x, y)));

        EventDetailActivity shown = detail(x);
        assertEquals("7", text(shown, R.id.tv_days_pass));
        assertEquals("目标日：" + date(7) + " " + Utils.getWeek(AppConstant.format.parse(date(7))), text(shown, R.id.tv_time));
        assertEquals(Constant.bgs[2].intValue(), shadowOf(shown.findViewById(R.id.rl_bg).getBackground()).getCreatedFromResId());
        // y is two days away but counts its start day, so it shows 3.
        assertEquals("3", text(detail(y), R.id.tv_days_pass));

        click(shown, R.id.tv_commit);
        ShadowActivity.IntentForResult edit = shadowOf(shown).getNextStartedActivityForResult();
        // The edit form is started for a result with request code 3001, the same code the form
        // sets as its result code.
        assertEquals(3001, edit.requestCode);
        AddNewEventActivity form = open(AddNewEventActivity.class, edit.intent);
        ((EditText) form.findViewById(R.id.et_title)).setText("edited");
        pickDate(form, R.id.ll_day, 20);
        click(form, R.id.tv_commit);
        // Delivers the form's result to the detail screen, which then shows the new title and the
        // new day count.
        shadowOf(shown).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("edited", text(shown, R.id.tv_title));
        assertEquals("20", text(shown, R.id.tv_days_pass));
        // the same-day and the day-before reminders both stand, and deleting cancels both
        assertEquals(2, alarms().getScheduledAlarms().size());

        Posts posts = new Posts();
        // Registered only around the delete click, so just the posts from deletion are recorded.
        EventBus.getDefault().register(posts);
        click(shown, R.id.tv_delete);
        EventBus.getDefault().unregister(posts);
        assertEquals("[refresh]", posts.got.toString());
        assertEquals(1, events().size());
        // Only x was deleted; y is still stored.
        assertEquals("y", events().get(0).getUuid());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(shown.isFinishing());
    }
}
