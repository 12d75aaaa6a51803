/*
 * Runs two date calculators on one screen with a single shared date picker. The first adds a typed
 * number of days to a chosen start date and shows the resulting date. The second counts the days
 * between a begin date and an end date, and a switch decides whether the start day is counted.
 * Each tappable row stores a code in select before it opens the picker, and onTimeSelect reads
 * that code to decide which date and labels to update. The picker is built in onCreate by
 * initLunarPicker. The row listeners registered before that call only read pvCustomLunar when
 * tapped, and by then it exists.
 */
package com.ixtelio.ymerg.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.github.iielse.switchbutton.SwitchView;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DaysCalculateActivity extends AppCompatActivity {

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private TextView tvStartTime;
    private ImageView ivStartDay;
    private EditText etDays;
    private TextView tvTimeBefore;
    private TextView tvTimeAfter;
    private TextView tvStartTime2;
    private TextView tvEndTime;
    private SwitchView svIncludeStart;
    private TextView tvTotalDays;
    private TimePickerView pvCustomLunar;
    private ImageView ivBeginTime;
    private ImageView ivEndTime;
    private LinearLayout llStartDay;
    private LinearLayout llStartTime2;
    private LinearLayout llEndTime;

    /**
     * startTime belongs to the add-days calculator, and beginTime and endTime to the day-count
     * one. Each stays null until chosen in the picker.
     */
    private Date startTime, endTime, beginTime;
    /**
     * Stays 0 until a row is tapped, and 0 matches no case in onTimeSelect.
     */
    private int select;//1开始日期，2起始日期，3结束日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_calculate);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        tvStartTime = findViewById(R.id.tv_start_time);
        ivStartDay = findViewById(R.id.iv_start_day);
        etDays = findViewById(R.id.et_days);
        tvTimeBefore = findViewById(R.id.tv_time_before);
        tvTimeAfter = findViewById(R.id.tv_time_after);
        tvStartTime2 = findViewById(R.id.tv_start_time2);
        tvEndTime = findViewById(R.id.tv_end_time);
        svIncludeStart = findViewById(R.id.sv_include_start);
        tvTotalDays = findViewById(R.id.tv_total_days);
        ivBeginTime = findViewById(R.id.iv_begin_time);
        ivEndTime = findViewById(R.id.iv_end_time);
        llStartDay = findViewById(R.id.ll_start_day);
        llStartTime2 = findViewById(R.id.ll_start_time2);
        llEndTime = findViewById(R.id.ll_end_time);

        // Each row records which date it edits, then opens the one shared picker.
        llStartDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = 1;
                pvCustomLunar.show();
            }
        });
        llStartTime2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = 2;
                pvCustomLunar.show();
            }
        });
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = 3;
                pvCustomLunar.show();
            }
        });
        initLunarPicker();
        // Recounts the total when the switch is clicked, but only once both dates exist. Before
        // that, the total appears when the second date is picked.
        svIncludeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beginTime != null && endTime != null) {
                    // Truncates toward zero. An end date 9 days after the begin date gives 9, or
                    // 10 with the switch open. An end date before the begin date gives a negative
                    // count.
                    long days = TimeUnit.DAYS.convert(endTime.getTime() - beginTime.getTime(), TimeUnit.MILLISECONDS);
                    tvTotalDays.setText(String.valueOf(svIncludeStart.isOpened() ? days + 1 : days));
                }
            }
        });

        etDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit of the day count. Empty text or no start date leaves the
            // result label as it is. Text that is not a valid int, such as a lone "-", makes
            // Integer.valueOf throw NumberFormatException.
            @Override
            public void afterTextChanged(Editable s) {
                // 未选择开始日期时不计算
                if (!StringUtils.isEmpty(s.toString()) && startTime != null) {
                    //(w1）首先创建Calendar对象
                    Calendar calendar=Calendar.getInstance();
                    //（w2）设置Calendar对象为开始日期
                    calendar.setTime(startTime);
                    //（w3）add方法，第一个参数是字段值，可以是Calendar.DATE,Calendar.MONTH等字面值
                    calendar.add(Calendar.DAY_OF_YEAR, Integer.valueOf(s.toString()));
                    // Calendar.add rolls over month and year ends, so adding past the year's last
                    // day lands in the next year. A negative count moves backward.
                    tvTimeAfter.setText(AppConstant.format.format(calendar.getTime()));
                }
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
     * Builds the shared picker with year, month and day wheels only; the setType flags hide hours,
     * minutes and seconds. The selectable range runs from the current moment to the fixed bound on
     * endDate, and the wheels open on today. The picker's own cancel and finish buttons come from
     * a custom layout.
     */
    private void initLunarPicker() {

        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, Calendar.MARCH, 28);
        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {


                // Routes the picked date to the field chosen by the last row tap.
                switch (select) {
                    case 1:
                        // The start date fills both its own label and the "before" label. If a day
                        // count is already typed, the result is recomputed the same way as in the
                        // text watcher.
                        startTime = date;
                        tvStartTime.setText(AppConstant.format.format(date));
                        tvTimeBefore.setText(AppConstant.format.format(date));
                        if (!StringUtils.isEmpty(etDays.getText().toString())){
//                            (w1）首先创建Calendar对象
                            Calendar calendar=Calendar.getInstance();
//                            （w2）设置Calendar对象为开始日期
                            calendar.setTime(startTime);
//                            （w3）add方法，第一个参数是字段值，可以是Calendar.DATE,Calendar.MONTH等字面值
                            calendar.add(Calendar.DAY_OF_YEAR, Integer.valueOf(etDays.getText().toString()));
                            tvTimeAfter.setText(AppConstant.format.format(calendar.getTime()));
                        }


                        break;
                    case 2:
                        beginTime = date;
                        tvStartTime2.setText(AppConstant.format.format(date));
                        // Counts only once the end label has text, which this class writes only in
                        // case 3 together with endTime.
                        if (!StringUtils.isEmpty(tvEndTime.getText().toString())){
                            // Same count as the switch handler. The switch's current state decides
                            // whether one is added.
                            long diff = endTime.getTime() - beginTime.getTime();
                            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                            // Toggling the switch afterwards recounts the total (below).
                            days = svIncludeStart.isOpened() ? days + 1 : days;
                            tvTotalDays.setText(String.valueOf(days));
                        }
                        break;
                    case 3:
                        endTime = date;
                        tvEndTime.setText(AppConstant.format.format(date));
                        // Mirror of case 2: counts only once the begin label has been filled.
                        if (!StringUtils.isEmpty(tvStartTime2.getText().toString())){
                            long diff = endTime.getTime() - beginTime.getTime();
                            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                            // Uses the current switch state, so a total computed here is later
                            // recounted when the switch is toggled.
                            days = svIncludeStart.isOpened() ? days + 1 : days;
                            tvTotalDays.setText(String.valueOf(days));
                        }
                        break;
                }
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(final View v) {
                        // Both views are looked up in the custom picker layout, not in the
                        // activity layout.
                        TextView tvSubmit = v.findViewById(R.id.tv_finish);

                        TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' date to onTimeSelect above, and
                                // dismiss then closes the dialog. Cancel below closes it without
                                // calling onTimeSelect.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });

                    }
                })

                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build();

    }

    /**
     * 设置条目内容
     */
    private void setTimePickerChildWeight(View wheelView, float yearweight, float weight) {
        // The year wheel is the first child of the wheel container and gets yearweight. Every
        // later wheel gets weight.
        ViewGroup wheelTime = wheelView.findViewById(R.id.timepicker);
        View year = wheelTime.getChildAt(0);
        // The cast requires the wheels' parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) year.getLayoutParams();
        params.weight = yearweight;
        year.setLayoutParams(params);

        // Starts at 1 so the year wheel keeps its own weight.
        for (int i = 1; i < wheelTime.getChildCount(); i++) {
            View childItem = wheelTime.getChildAt(i);
            params = (LinearLayout.LayoutParams) childItem.getLayoutParams();
            params.weight = weight;
            childItem.setLayoutParams(params);
        }
    }
}
