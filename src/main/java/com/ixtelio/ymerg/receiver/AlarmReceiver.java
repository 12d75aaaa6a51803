/*
 * Handles an alarm broadcast whose action is an event's uuid. It loads the event list stored as
 * JSON under "events", finds the first event with that uuid, posts a notification with its title
 * and vibrates for one second. For a repeating event it schedules the same intent again and writes
 * the advanced date back into the stored list, so the stored JSON and the pending alarm stay in
 * step. A private helper builds a calendar insert intent and opens it only when some activity can
 * handle it.
 */
package com.ixtelio.ymerg.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.CalendarContract;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.bean.EventBean;
import com.ixtelio.ymerg.receiver.utils.NotificationHelper;

import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The whole list is read here and saved back whole below, so changing one event keeps all
        // the others.
        List<EventBean> list = GsonUtils.fromJson(SPUtils.getInstance().getString("events"), new TypeToken<List<EventBean>>() {
        }.getType());
        for (EventBean eventBean : list) {
            // Events are matched by uuid against the intent action, which is how each alarm is
            // tied to its event; the loop stops after the first match.
            if (!eventBean.getUuid().equals(action)) {
                continue;
            }
            // 处理闹钟事件
            NotificationHelper.showNotification(context, "倒数日", eventBean.getTitle());

            vibrate(context);

            // Any value other than the non-repeating one schedules again: the third character
            // picks the calendar unit and the second picks the count.
            if (!eventBean.getRepeat().equals("不重复")) {
                // 设置下一个闹钟
                Calendar calendar = Calendar.getInstance();
                int unitField = 0;
                switch (String.valueOf(eventBean.getRepeat().charAt(2))) {
                    case "天":
                        unitField = Calendar.DAY_OF_YEAR;
                        break;
                    case "周":
                        unitField = Calendar.WEEK_OF_YEAR;
                        break;
                    case "月":
                        unitField = Calendar.MONTH;
                        break;
                    case "年":
                        unitField = Calendar.YEAR;
                        break;
                }

                int amount = 0;
                switch (String.valueOf(eventBean.getRepeat().charAt(1))) {
                    case "一":
                        amount = 1;
                        break;
                    case "二":
                        amount = 2;
                        break;
                    case "三":
                        amount = 3;
                        break;
                    case "四":
                        amount = 4;
                        break;
                }

                // The next time counts from now, not from the stored date; a repeat value whose
                // second character is 二 and third is 周 adds 2 weeks to the current time.
                calendar.add(unitField, amount);
                long nextTriggerTime = calendar.getTimeInMillis();

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Rebroadcasting the received intent keeps its action, so the next firing finds
                // the same event; the requestCode extra, 0 if absent, is reused as the request
                // code.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("requestCode", 0), intent, 0);
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextTriggerTime, pendingIntent);
                // Before the list is saved, the stored date is set to the new trigger time,
                // formatted with the shared AppConstant formatter.
                eventBean.setDate(AppConstant.format.format(nextTriggerTime));
                SPUtils.getInstance().put("events", GsonUtils.toJson(list));
            }
            break;
        }
    }

    private void setCalendarEvent(Context context) {
        // The event begins now and ends 90 * 1000 ms = 90 seconds later, with an alarm and busy
        // availability.
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, "提醒标题")
                .putExtra(CalendarContract.Events.EVENT_LOCATION, "提醒地点")
                .putExtra(CalendarContract.Events.DESCRIPTION, "提醒描述")
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, System.currentTimeMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, System.currentTimeMillis() + 90 * 1000L)
                .putExtra("hasAlarm", 1)
                .putExtra("allowedReminders", "METHOD_ALERT")
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        // The intent is started only when resolveActivity finds a handler, so nothing is launched
        // when no installed app accepts it.
        if (calendarIntent.resolveActivity(context.getPackageManager()) != null) {
            ActivityUtils.startActivity(calendarIntent);
        }
    }

    private void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // API 26 and later use a one-shot VibrationEffect at default amplitude; older releases
            // use the plain duration overload, both for 1000 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
                vibrator.vibrate(vibrationEffect);
            } else {
                vibrator.vibrate(1000);
            }
        }
    }
}
