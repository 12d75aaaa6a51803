/*
 * Lets the user create a new event, or edit one passed in through the "bean" intent extra, and
 * stores it in the JSON list kept under "events" in preferences. The form is filled from a title
 * box, a date picker that can show solar or lunar wheels, a two-wheel repeat picker, a category
 * dialog and three switches. The shared fields time and isLunar carry the picked date between the
 * picker callback, the solar/lunar toggles and the save handler. On commit the whole list is read,
 * then changed in place or appended to, and written back; alarms are scheduled if either reminder
 * setting is on, EventBus subscribers are told, and the activity finishes with a result. A
 * full-screen video ad is loaded and shown when a stored flag allows it.
 */
package com.ixtelio.ymerg.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.utils.ChinaDate;
import com.bigkoo.pickerview.utils.LunarCalendar;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.receiver.AlarmReceiver;
import com.ixtelio.ymerg.receiver.utils.SPUtils;
import com.ixtelio.ymerg.receiver.utils.Utils;
import com.ixtelio.ymerg.widget.CategoryManageDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * description：新增或编辑事件
 **/

public class AddNewEventActivity extends AppCompatActivity {

    private ImageView ivBack;
    private ImageView ivSelectTime;
    private ImageView ivRepeat;
    private ImageView ivCategory;
    private EditText etTitle;
    private TextView tvNew,tvLunar,tvTime,tvRepeat,tvCommit;
    public TextView tvCategory;
    /**
     * Date picker built in initLunarPicker; the click handlers set up earlier in onCreate only
     * reach it after onCreate has built it.
     */
    private TimePickerView pvCustomLunar;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Left and right wheel entries of the repeat picker, filled once by getNoLinkData; their order
     * fixes the option indexes the picker reports.
     */
    private ArrayList<String> repeatIntervals = new ArrayList<>();
    private ArrayList<String> repeatUnits = new ArrayList<>();
    /**
     * Picked date as text in AppConstant.format, set by the picker callback or, when editing, from
     * the stored event. Saving and alarms use this value rather than the label, which may show a
     * lunar rendering.
     */
    private String  time;
    /**
     * isLunar records which calendar the date label and the saved event use; the toggles, the
     * picker callback and the edit-mode setup all write it.
     */
    private boolean atHome,includeStart,isTop,isLunar;

    private SwitchView svShowHome,svFixTop,svIncludeStart;
    private CategoryManageDialog categoryManageDialog;
    private LinearLayout llDay,llCategory,llRepeat;
    /**
     * Event passed in for editing; null means a new event is being created. Its uuid selects the
     * stored entry to overwrite.
     */
    private EventBean editBean;
    private RelativeLayout rlTitle;
    public String mMediaId ;
    /**
     * Set by the ad load callbacks and null until an ad arrives, which showInterstitialFullAd and
     * onDestroy both check.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTAdNative.FullScreenVideoAdListener mFullScreenVideoListener;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    /**
     * Wires every click handler first, then fills the form in edit mode, then builds the pickers
     * and the dialog those handlers use.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_event);
        Log.e("ad_gromore", "新增事件是否显示广告 " + SPUtils.getInstance().getEventAdShow());
        // This ad flag comes from the app's own SPUtils, while event data lives in the utility
        // library's SPUtils under "events".
        if(SPUtils.getInstance().getEventAdShow()){
            //显示广告
            showAD();
        }
        // Read before the views are bound so the edit-mode block further down can fill them; a
        // missing extra gives null and leaves the screen in create mode.
        editBean= (EventBean) getIntent().getSerializableExtra("bean");
        rlTitle= findViewById(R.id.rl_title);
        ivBack= findViewById(R.id.iv_back);
        etTitle= findViewById(R.id.et_title);
        tvNew= findViewById(R.id.tv_new);
        tvLunar= findViewById(R.id.tv_lunar);
        tvTime=findViewById(R.id.tv_time);
        ivSelectTime=findViewById(R.id.iv_select_time);
        tvCategory=findViewById(R.id.tv_category);
        svShowHome= findViewById(R.id.sv_show_home);
        svFixTop= findViewById(R.id.sv_fix_top);
        tvRepeat=findViewById(R.id.tv_repeat);
        svIncludeStart= findViewById(R.id.sv_include_start);
        tvCommit=findViewById(R.id.tv_commit) ;
        ivRepeat=findViewById(R.id.iv_repeat) ;
        ivCategory=findViewById(R.id.iv_category) ;
        llDay=findViewById(R.id.ll_day);
        llCategory=findViewById(R.id.ll_category);
        llRepeat=findViewById(R.id.ll_repeat);
        //日历
        llDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard opened by the title field so it does not stay over the date
                // picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etTitle.getWindowToken(), 0);
                }
                pvCustomLunar.show();
            }
        });
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        llRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvNoLinkOptions.show();
            }
        });
        //分类
        llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryManageDialog.show();
            }
        });
        tvLunar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLunar.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                tvLunar.setTextColor(Color.WHITE);
                tvNew.setBackgroundResource(R.color.transparent);
                tvNew.setTextColor(Color.BLACK);
                // Switches the picker wheels to lunar. editBean's flag is also set, but the save
                // handler takes the value from isLunar.
                pvCustomLunar.setLunarCalendar(true);
                isLunar=true;
                if(editBean!=null){
                    editBean.setLunar(true);
                }
                // Re-renders the label from the stored solar date string. Any parse failure, such
                // as when no date has been picked yet, is caught and the label stays as it was.
                try {
                    Date d=AppConstant.format.parse(time);
                    tvTime.setText(Utils.getLunarText(d));
                } catch (Exception e) {
                }

            }
        });
        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLunar.setBackgroundResource(R.color.transparent);
                tvLunar.setTextColor(Color.BLACK);
                tvNew.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                tvNew.setTextColor(Color.WHITE);
                pvCustomLunar.setLunarCalendar(false);
                isLunar=false;
                if(editBean!=null){
                    editBean.setLunar(false);
                }
                // Same re-render as the lunar toggle, but shown as the date text followed by its
                // weekday from Utils.getWeek.
                try {
                    Date d=AppConstant.format.parse(time);
                    tvTime.setText(time+" "+Utils.getWeek(d));
                } catch (Exception e) {
                }
            }
        });

        //提交 新建或更新一个事项
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks must pass before anything is stored. The date check reads the label,
                // which is filled only after a date is picked or an event is loaded.
                if(StringUtils.isEmpty(etTitle.getText().toString())){
                    ToastUtils.show("请输入标题");
                    return;
                }
                if(StringUtils.isEmpty(tvTime.getText().toString())){
                    ToastUtils.show("请选择日期");
                    return;
                }
                // A fresh bean gathers every form value. In create mode it is stored as is; in
                // edit mode its fields are copied onto the stored entry.
                EventBean eventBean=new EventBean();
                eventBean.setCategory(tvCategory.getText().toString());
                eventBean.setTitle(etTitle.getText().toString().trim());
                eventBean.setAtHome(svShowHome.isOpened());
                eventBean.setRepeat(tvRepeat.getText().toString());
                eventBean.setIncludeStart(svIncludeStart.isOpened());
                eventBean.setDate(time);
                eventBean.setLunar(isLunar);
                eventBean.setTop(svFixTop.isOpened());
                // setDay gets today's date on each save, edits included, so it marks the last
                // save.
                eventBean.setSetDay(AppConstant.format.format(new Date()));
                if(editBean==null){
                    // The uuid is also the action string of this event's alarm intents in
                    // setAlarm.
                    eventBean.setUuid(UUID.randomUUID().toString());
                }else{
                    //保留原有uuid
                    eventBean.setUuid(editBean.getUuid());
                }
                //获取原事件列表
                String events= com.blankj.utilcode.util.SPUtils.getInstance().getString("events");
                //声明空列表
                List<EventBean> list=new ArrayList<>();
                //判断是否已经有事件存在
                if(!StringUtils.isEmpty(events)){
                    // Parses the stored JSON back into beans; the list stays empty when nothing is
                    // stored yet.
                    list.addAll(GsonUtils.fromJson(events,new TypeToken<List<EventBean>>(){}.getType()));
                    //找到原来置顶的事件将其置顶属性置为false
                    if (svFixTop.isOpened()){
                        // Unpinning every stored event before saving a pinned one leaves at most
                        // one pinned event. The edited entry regains its flag below, or the new
                        // one is appended already pinned. With the switch off, other events keep
                        // their flags.
                        for (EventBean bean:list){
                            bean.setTop(false);
                        }
                    }
                }
                // Stays -1 in create mode and is sent back in the result; in edit mode it becomes
                // the stored position of the edited event.
                int index=-1;
                if(editBean!=null){
                    //编辑模式
                    //根据uuid在列表中找到此事项实例
                    for(int i=0;i<list.size();i++){
                        // The loop has no break, so if a uuid appeared twice the last match would
                        // be used.
                        if(list.get(i).getUuid().equals(editBean.getUuid())){
                            index=i;
                        }
                    }
                    // The stored object is updated field by field, so it keeps its list position
                    // and any bean fields the form does not set.
                    list.get(index).setCategory(eventBean.getCategory());
                    list.get(index).setTitle(eventBean.getTitle());
                    list.get(index).setAtHome(eventBean.isAtHome());
                    list.get(index).setRepeat(eventBean.getRepeat());
                    list.get(index).setIncludeStart(eventBean.isIncludeStart());
                    list.get(index).setDate(time);
                    list.get(index).setTop(eventBean.isTop());
                    list.get(index).setSetDay(eventBean.getSetDay());
                    list.get(index).setUuid(eventBean.getUuid());
                    list.get(index).setLunar(isLunar);
                }else{
                    //新建模式
                    list.add(eventBean);
                }
                // Writes the whole list back, replacing the previous JSON in a single put.
                com.blankj.utilcode.util.SPUtils.getInstance().put("events",GsonUtils.toJson(list));
                //如果打开了当日或次日提醒则设置提醒
                if(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTodayRemindOpen",false) ||
                        com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTomorrowRemindOpen",false)){
                    // setAlarm re-checks each reminder flag to decide which of the two alarms to
                    // schedule, and reads the date from the time field.
                    setAlarm(eventBean.getUuid());
                }
                ToastUtils.show("操作成功");
                // Posts the plain string "refresh" on the default EventBus for subscribers that
                // reload the list.
                EventBus.getDefault().post("refresh");
                Intent i=new Intent();
                i.putExtra("index",index);
                // Result code 3001 with the index extra tells the caller whether an existing row
                // (index 0 or more) or a new one (-1) was saved.
                setResult(3001,i);
                finish();
            }
        });
        //编辑模式
        if(editBean!=null){
            // Seeds time from the stored date, so saving without reopening the picker keeps the
            // old date.
            time=editBean.getDate();
            tvCategory.setText(editBean.getCategory());
            tvRepeat.setText(editBean.getRepeat());
            etTitle.setText(editBean.getTitle());
            // Switches are only turned on here; a false flag leaves the layout's default state.
            if(editBean.isTop()){
                svFixTop.setOpened(true);
            }
            if(editBean.isAtHome()){
                svShowHome.setOpened(true);
            }
            if(editBean.isIncludeStart()){
                svIncludeStart.setOpened(true);
            }
            try {
                // The stored date must parse with AppConstant.format, or the ParseException is
                // rethrown unchecked and ends onCreate. The label and toggle styling below mirror
                // the two toggle handlers.
                Date d=AppConstant.format.parse(editBean.getDate());
                if(editBean.isLunar()){
                    isLunar=true;
                    tvTime.setText(Utils.getLunarText(d));
                    tvLunar.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                    tvLunar.setTextColor(Color.WHITE);
                    tvNew.setBackgroundResource(R.color.transparent);
                    tvNew.setTextColor(Color.BLACK);
                }else{
                    isLunar=false;
                    //原时间 周
                    tvTime.setText(editBean.getDate()+" "+Utils.getWeek(d));
                    tvLunar.setBackgroundResource(R.color.transparent);
                    tvLunar.setTextColor(Color.BLACK);
                    tvNew.setBackgroundResource(R.drawable.color_blue4989f2_radius_5_bg);
                    tvNew.setTextColor(Color.WHITE);
                }
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }
        // Order matters here. The picker must exist before setLunarCalendar is called below, and
        // getNoLinkData must fill both lists before initNoLinkOptionsPicker hands them to the
        // picker.
        initLunarPicker();
        // an edited lunar event opens the picker on the lunar wheels
        pvCustomLunar.setLunarCalendar(isLunar);
        getNoLinkData();
        initNoLinkOptionsPicker();
        // Created last; the category row's click handler only reaches it after onCreate returns.
        categoryManageDialog=new CategoryManageDialog(this);
    }

    /**
     * Schedules up to two one-shot RTC_WAKEUP alarms for the event: one on its date at the
     * same-day remind time and one a day earlier at the next-day remind time. Both intents use the
     * uuid as action, so each event gets its own PendingIntents. Saving the same event again
     * replaces its alarms, because the intent and the request code match.
     */
    private void setAlarm(String uuid) {
        //开启提醒定时任务
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        if(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTodayRemindOpen",false)){
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            alarmIntent.setAction(uuid);
            // Request code 0 marks the same-day alarm. The trigger string is the date text, the
            // stored remind time and ":00", parsed by TimeUtils.string2Millis, so together they
            // must fit that parser's pattern.
            PendingIntent toddayAlarm = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
            alarm.set(AlarmManager.RTC_WAKEUP, TimeUtils.string2Millis(time+" "+com.blankj.utilcode.util.SPUtils.getInstance().getString("todayRemindTime")+":00"), toddayAlarm);
        }
        if(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("isTomorrowRemindOpen",false)){
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            alarmIntent.setAction(uuid);
            // Request code 1 keeps this alarm apart from the same-day one; the extra tells
            // AlarmReceiver which of the two to re-arm.
            alarmIntent.putExtra("requestCode", 1);
            PendingIntent tomorrowAlarm = PendingIntent.getBroadcast(this, 1, alarmIntent, 0);
            //提前一天，所以减一天时间
            alarm.set(AlarmManager.RTC_WAKEUP, TimeUtils.string2Millis(time+" "+com.blankj.utilcode.util.SPUtils.getInstance().getString("tomorrowRemindTime")+":00")-TimeConstants.DAY, tomorrowAlarm);
        }
    }

    /**
     * Builds a year/month/day picker that opens on today, within fixed start and end bounds, using
     * a custom layout whose own finish and cancel buttons drive it. Its select callback updates
     * time and the label. Whether the label shows lunar text depends on the picker's current mode,
     * which the toggles set.
     */
    private void initLunarPicker(){
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2023, Calendar.FEBRUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, Calendar.MARCH, 28);
        pvCustomLunar = new TimePickerBuilder(AddNewEventActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A date is rejected only when it lies more than TimeConstants.DAY before now, so
                // today passes while earlier days do not. On rejection, time and the label stay
                // unchanged.
                if(System.currentTimeMillis()>date.getTime()+TimeConstants.DAY){
                    ToastUtils.show("不能选择过去的时间");
                    return;
                }
                time=getTime(date);
                //转农历
                Calendar cal=Calendar.getInstance();
                cal.setTime(date);
                // solarToLunar takes a 1-based month, hence the +1 on Calendar.MONTH. The returned
                // year, month and day feed ChinaDate.oneDay for the lunar label.
                int[] lunarDate=LunarCalendar.solarToLunar(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
                if(pvCustomLunar.isLunarCalendar()){
                    isLunar=true;
                    tvTime.setText(ChinaDate.oneDay(lunarDate[0],lunarDate[1],lunarDate[2]));
                }else{
                    isLunar=false;
                    tvTime.setText(getTime(date)+" "+ Utils.getWeek(date));
                }
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        final TextView tvFinish=v.findViewById(R.id.tv_finish);
                        final TextView tvCancel=v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onTimeSelect with the wheel values. Cancel only
                                // dismisses, so nothing changes.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                    // Sets layout weights: the first child of the timepicker view gets the year
                    // weight, and each later child gets the month weight.
                    private void setTimePickerChildWeight(View v, float year, float month) {
                        ViewGroup timepickerview = v.findViewById(R.id.timepicker);
                        final View yearView = timepickerview.getChildAt(0);
                        LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearView.getLayoutParams();
                        yearParams.weight = year;
                        yearView.setLayoutParams(yearParams);

                        for (int i = 1; i < timepickerview.getChildCount(); i++) {
                            final View monthView = timepickerview.getChildAt(i);
                            LinearLayout.LayoutParams monthParams = (LinearLayout.LayoutParams) monthView.getLayoutParams();
                            monthParams.weight = month;
                            monthView.setLayoutParams(monthParams);
                        }
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .build();

    }

    private String getTime(Date date) {
        return AppConstant.format.format(date);
    }

    /**
     * Builds the repeat picker, whose two wheels move independently. On confirm, the chosen pair
     * becomes the repeat label that is saved with the event.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        pvNoLinkOptions = new OptionsPickerBuilder(AddNewEventActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String intervalText = repeatIntervals.get(options1);
                String unitText = repeatUnits.get( options2);
                // If either wheel is on "不重复", the label is plain "不重复". Otherwise both texts are
                // joined: options 2 and 2 give "每二" + "月重复" = "每二月重复".
                if(intervalText.equals("不重复") || unitText.equals("不重复")){
                    tvRepeat.setText("不重复");
                }else{
                    tvRepeat.setText(repeatIntervals.get(options1)+repeatUnits.get( options2));
                }

            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvNoLinkOptions.returnData();
                                pvNoLinkOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvNoLinkOptions.dismiss();
                            }
                        });
                    }
                })
                .setItemVisibleCount(5) //设置显示行数
                .build();
        // The third wheel is null, so only two wheels show, fed from the lists as getNoLinkData
        // filled them.
        pvNoLinkOptions.setNPicker(repeatIntervals, repeatUnits, null);
    }

    /**
     * Appends rather than resets, so it must run only once. Both lists put "不重复" at index 0.
     */
    private void getNoLinkData() {
        //选项1
        repeatIntervals.add("不重复");
        repeatIntervals.add("每一");
        repeatIntervals.add("每二");
        repeatIntervals.add("每三");
        repeatIntervals.add("每四");
        //选项2
        repeatUnits.add("不重复");
        repeatUnits.add("年重复");
        repeatUnits.add("月重复");
        repeatUnits.add("周重复");
        repeatUnits.add("天重复");
    }

    /**
     * description：加载插屏广告
     **/
    private void showAD(){
        // The ad unit id comes from stored settings and is kept in mMediaId for
        // loadInterstitialFullAd.
        mMediaId = SPUtils.getInstance().getEventAd();
        Log.d("ad_gromore", "新增事件插屏广告位id " + mMediaId);
        //加载广告
        loadInterstitialFullAd();
    }

    private void loadInterstitialFullAd() {
        //创建TTAdNative对象，用于调用广告请求接口
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // A new TTAdNative is made for each load. initListeners runs first so the listener passed
        // to the load call is not null.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);

        initListeners();

        // 加载广告
        ttAdNative.loadFullScreenVideoAd(adSlot, mFullScreenVideoListener);

    }

    //调用广告展示
    private void showInterstitialFullAd() {
        // Guards against a show call before any load callback has set the ad.
        if (mTTFullScreenVideoAd == null) {
            Log.d("ad_gromore","请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //设置广告交互监听回调
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        //展示广告
        mTTFullScreenVideoAd.showFullScreenVideoAd(this);
    }

    /**
     * Creates the load listener and the interaction listener. Only the cached callback that
     * receives an ad shows it; the load callback just stores the ad. Errors are only logged, so
     * the form works without an ad.
     */
    private void initListeners(){

        mFullScreenVideoListener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("ad_gromore","onError code = "+code +" msg = "+message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("ad_gromore","InterstitialFull onFullScreenVideoLoaded");
                mTTFullScreenVideoAd = ad;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("ad_gromore","InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d("ad_gromore","InterstitialFull onFullScreenVideoCached");
                // Storing the ad before the show call matters, since showInterstitialFullAd reads
                // the field and returns early while it is null.
                mTTFullScreenVideoAd = ad;
                //展示广告
                showInterstitialFullAd();
            }
        };

        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.d("ad_gromore","InterstitialFull onAdShow");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.d("ad_gromore","InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                Log.d("home_flash_ad","首页插图广告关闭");
            }

            @Override
            public void onVideoComplete() {
                Log.d("ad_gromore","InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                Log.d("ad_gromore","InterstitialFull onSkippedVideo");
            }
        };
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad's mediation resources if an ad was loaded; nothing happens when no ad
        // ever arrived.
        if (mTTFullScreenVideoAd != null) {
            if (mTTFullScreenVideoAd.getMediationManager() != null) {
                //释放资源
                mTTFullScreenVideoAd.getMediationManager().destroy();
            }
        }
    }
}
