/*
 * Lists stored events for the category named in the "category" extra, read from the "events" JSON
 * preference. The value 全部 keeps every event, and any other value keeps only exact category
 * matches. Rows are sorted by date when "orderByCreate" is false, and each shows the title and the
 * day count from today. Tapping a row opens EventDetailActivity. Every return to this screen
 * recreates it, so the list is rebuilt from storage.
 */
package com.ixtelio.ymerg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.CommonRecycleViewAdapter;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.OnItemClickListener;
import com.ixtelio.ymerg.widget.commrecycleviewadpter.ViewHolderHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EventListActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private RecyclerView rvEvents;
    private CommonRecycleViewAdapter<EventBean> lAdapter;
    /**
     * Filled once in onCreate. A later refresh goes through recreate, not through changes to this
     * list.
     */
    private List<EventBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        rvEvents = findViewById(R.id.rv_events);

        // The caller must supply "category", since equals is called on it below.
        String category = getIntent().getStringExtra("category");


        // With no stored events the default "[]" yields an empty list.
        List<EventBean> eventBeans = GsonUtils.fromJson(SPUtils.getInstance().getString("events", "[]"), new TypeToken<List<EventBean>>() {
        }.getType());
        if (category.equals("全部")) {
            list.addAll(eventBeans);
        } else {
            for (EventBean bean : eventBeans) {
                // The comparison is exact text, so categories that differ only in case or spacing
                // are left out.
                if (bean.getCategory().equals(category)) {
                    list.add(bean);
                }
            }
        }


        // Same rule as the calendar list: ascending by target date only when the preference is
        // false.
        if (!SPUtils.getInstance().getBoolean("orderByCreate", true)) {
            Collections.sort(list, new Comparator<EventBean>() {
                @Override
                public int compare(EventBean o1, EventBean o2) {
                    try {
                        // Any exception while parsing or comparing is caught below, and the pair
                        // is then treated as equal.
                        return TimeUtils.string2Date(o1.getDate(), AppConstant.format).compareTo(TimeUtils.string2Date(o2.getDate(), AppConstant.format));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });

        }

        (lAdapter = new CommonRecycleViewAdapter<EventBean>(this, R.layout.item_events_list, list) {

            @Override
            public void convert(ViewHolderHelper holder, EventBean itemBean) {
                holder.setText(R.id.tv_event_name, itemBean.getTitle());
                try {
                    Date targetDate = AppConstant.format.parse(itemBean.getDate());
                    // Counted from the start of today: tomorrow gives 1 and yesterday -1.
                    Date nowDate = AppConstant.format.parse(AppConstant.format.format(new Date()));
                    long diff = targetDate.getTime() - nowDate.getTime();
                    // Truncates toward zero. A target 2 days ahead gives 2, or 3 when the event
                    // counts its start day.
                    long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    holder.setText(R.id.tv_days_pass, String.valueOf(itemBean.isIncludeStart() ? days + 1 : days));
                } catch (ParseException e) {
                    // An unparsable stored date fails the row bind instead of showing a blank
                    // count.
                    throw new RuntimeException(e);
                }
            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(EventListActivity.this, EventDetailActivity.class);
                // The position indexes the same filtered and sorted list the adapter shows.
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvEvents.setAdapter(lAdapter);
        rvEvents.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onRestart() {
        // onRestart runs on any return from the stopped state, not only from the detail screen.
        super.onRestart();
        // Back from the detail screen, the list is read from storage again, so a deleted or
        // edited event shows as stored.
        recreate();
    }
}
