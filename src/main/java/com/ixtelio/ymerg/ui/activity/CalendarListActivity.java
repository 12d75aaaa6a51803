/*
 * Shows a list of events handed over in the "list" intent extra, one row per event with its title
 * and its day count from today. Before the adapter is built, the list is sorted in place by target
 * date, but only when the "orderByCreate" preference is false. The adapter and the click listener
 * share that same list object, so a tapped position maps straight to the event shown in that row.
 * Tapping a row opens EventDetailActivity with that event, and the back icon closes the screen.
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

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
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

public class CalendarListActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private RecyclerView rvEvents;
    private CommonRecycleViewAdapter<EventBean> lAdapter;
    /**
     * Replaced in onCreate by the list from the intent extra. The empty ArrayList here never
     * reaches the adapter.
     */
    private List<EventBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        rvEvents = findViewById(R.id.rv_events);
        // The caller must put a serializable List of EventBean under "list". The sort and the
        // adapter both work on this exact object.
        list = (List<EventBean>) getIntent().getSerializableExtra("list");

        // The preference defaults to true, so rows keep the order they arrived in unless it was
        // stored as false. In that case they are sorted ascending by target date, earliest first.
        if (!SPUtils.getInstance().getBoolean("orderByCreate", true)) {
            Collections.sort(list, new Comparator<EventBean>() {
                @Override
                public int compare(EventBean o1, EventBean o2) {
                    try {
                        // Both dates are parsed with the shared AppConstant.format and compared as
                        // Date objects. Any exception raised while parsing or comparing is caught
                        // below, and the pair then counts as equal.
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
                // 目标日期
                Date targetDate = null;
                try {
                    targetDate = AppConstant.format.parse(itemBean.getDate());
                    // Counted from the start of today: tomorrow gives 1 and yesterday -1.
                    Date nowDate = AppConstant.format.parse(AppConstant.format.format(new Date()));
                    long diff = targetDate.getTime() - nowDate.getTime();
                    // DAYS.convert truncates toward zero. A diff of 3 × 86,400,000 ms gives 3.
                    long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    // With include-start on, the current day is counted too, so a target 3 days
                    // ahead shows 4.
                    holder.setText(R.id.tv_days_pass, String.valueOf(itemBean.isIncludeStart() ? days + 1 : days));
                } catch (ParseException e) {
                    // An unparsable stored date is rethrown unchecked, so binding that row fails
                    // instead of showing a blank count.
                    throw new RuntimeException(e);
                }

            }
        }).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(CalendarListActivity.this, EventDetailActivity.class);
                // The position indexes the same possibly sorted list the adapter holds, so the
                // event sent is the one in the tapped row.
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unconsumed.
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
}
