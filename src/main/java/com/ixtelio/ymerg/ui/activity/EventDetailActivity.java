/*
 * Shows one event received as "bean": its title, its day count from today, its target date (as
 * lunar text or as date plus weekday), and a background chosen by its category. The edit button
 * opens AddNewEventActivity with request code 3001. The returned "index" then reloads the event
 * from the stored "events" JSON and refreshes the labels, replacing bean. The delete button
 * removes every stored event with bean's uuid, cancels its two alarms, posts "refresh" on the
 * default EventBus and closes the screen. Delete and the alarm cancel both go by bean's uuid, so
 * they act on whichever copy of bean is current.
 */
package com.ixtelio.ymerg.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.ali.Constant;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.bean.CategoryBean;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.receiver.AlarmReceiver;
import com.ixtelio.ymerg.receiver.utils.Utils;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class EventDetailActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvDaysPass;
    private TextView tvTime;
    private TextView tvCommit;
    private TextView tvDelete;
    private RelativeLayout rlBg;
    /**
     * The event on screen. It is replaced after an edit, and delete and cancelAlarm both read its
     * uuid.
     */
    private EventBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        bean = (EventBean) getIntent().getSerializableExtra("bean");
        rlBg = findViewById(R.id.rl_bg);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvDaysPass = findViewById(R.id.tv_days_pass);
        tvTime = findViewById(R.id.tv_time);
        tvCommit = findViewById(R.id.tv_commit);
        tvDelete = findViewById(R.id.tv_delete);

        // Stored categories default to "[]", so with none saved the layout background stays.
        List<CategoryBean> categoryBeanList = GsonUtils.fromJson(SPUtils.getInstance().getString("category", "[]"), new TypeToken<List<CategoryBean>>() {
                }.getType());
        // There is no break, so if several categories share the title, the last match sets the
        // background. getBg indexes Constant.bgs.
        for (CategoryBean categoryBean : categoryBeanList) {
            //判断背景是否有改变
            if (categoryBean.getTitle().equals(bean.getCategory()) && categoryBean.getBg() != null)
                rlBg.setBackgroundResource(Constant.bgs[categoryBean.getBg()]);
        }

        tvTitle.setText(bean.getTitle());
        showDaysPass();

        try {
            Date date = AppConstant.format.parse(bean.getDate()); // 解析字符串为日期
            // Lunar events show only Utils.getLunarText. Others show the stored date string
            // followed by its weekday.
            tvTime.setText("目标日：" + (bean.isLunar() ? Utils.getLunarText(date) : bean.getDate() + " " + Utils.getWeek(date)));
            System.out.println("字符串转换为日期对象: " + date);
        } catch (ParseException e) {
            System.err.println("日期字符串解析失败: " + e.getMessage());
        }

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDetailActivity.this, AddNewEventActivity.class);
                intent.putExtra("bean", bean);
                // 3001 is the request code matched in onActivityResult.
                startActivityForResult(intent, 3001);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the full stored list, with no default value for "events".
                List<EventBean> eventBeans = GsonUtils.fromJson(SPUtils.getInstance().getString("events"), new TypeToken<List<EventBean>>() {
                }.getType());
                Iterator<EventBean> iterator = eventBeans.iterator();
                while (iterator.hasNext()) {
                    EventBean item = iterator.next();
                    // Matching is by uuid, so every entry with that uuid is dropped. Removing
                    // through the iterator avoids a ConcurrentModificationException during the
                    // loop.
                    if (item.getUuid().equals(bean.getUuid())) {
                        // 找到了需要删除的对象
                        // 执行删除操作
                        iterator.remove();
                    }
                }
                // The list is written back before the refresh is posted, so subscribers that
                // reload "events" see the deletion.
                SPUtils.getInstance().put("events", GsonUtils.toJson(eventBeans));
                cancelAlarm(EventDetailActivity.this);
                // Any EventBus subscriber for String events receives "refresh".
                EventBus.getDefault().post("refresh");
                ToastUtils.show("操作成功");
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets the day count the same way as the list rows. An unparsable date is rethrown unchecked.
     */
    private void showDaysPass() {
        // 目标日期
        Date targetDate = null;
        try {
            targetDate = AppConstant.format.parse(bean.getDate());
            // Counted from the start of today, so tomorrow shows 1, or 2 when the start day is
            // included.
            Date nowDate = AppConstant.format.parse(AppConstant.format.format(new Date()));
            long diff = targetDate.getTime() - nowDate.getTime();
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            // A target 5 days ahead shows 5, or 6 with include-start on. A past target shows a
            // negative count.
            days = bean.isIncludeStart() ? days + 1 : days;
            tvDaysPass.setText("" + days);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rebuilds the intent the alarms were scheduled with: the AlarmReceiver component with bean's
     * uuid as the action. PendingIntent matching compares action, component and request code but
     * not extras, so both alarms are found. FLAG_UPDATE_CURRENT creates a PendingIntent if none
     * exists, and cancelling that one has no effect.
     */
    public void cancelAlarm(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class); // 与设置闹钟时使用的 Intent 相同
        //传递Action
        intent.setAction(bean.getUuid());
        // Request code 0 is the same-day alarm, 1 the day-before one.
        for (int requestCode = 0; requestCode < 2; requestCode++) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // When the alarm service is unavailable, nothing is cancelled and the loop simply
            // ends.
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 3001 with an "index" extra. The result code itself is not checked.
        if (requestCode == 3001 && data != null && data.hasExtra("index")) {
            int index = data.getIntExtra("index", -1);
            Log.d("leonLog", "onActivityResult index " + index);
            // getString without a default, so a missing key gives null, which the check below
            // skips.
            String eventsJson = SPUtils.getInstance().getString("events");
            Log.e("leonLog", "events " + eventsJson);
            // 解析为List<EventBean>
            if (index > -1 && eventsJson != null) {
                // list.get throws if the returned index is not below the list size.
                List<EventBean> list = com.ixtelio.ymerg.receiver.utils.GsonUtils.stringToListObject(eventsJson, EventBean.class);
                // bean is replaced, so a later edit or delete acts on the updated copy.
                bean = list.get(index);
                tvTitle.setText(bean.getTitle());
                showDaysPass();
                // Same date label as in onCreate. A parse failure here is ignored and the previous
                // text stays.
                try {
                    Date date = AppConstant.format.parse(bean.getDate()); // 解析字符串为日期

                    if (bean.isLunar()) {
                        tvTime.setText("目标日：" + Utils.getLunarText(date));
                    } else {
                        tvTime.setText("目标日：" + bean.getDate() + " " + Utils.getWeek(date));
                    }
                } catch (ParseException e) {

                }
            }
        }
    }
}
