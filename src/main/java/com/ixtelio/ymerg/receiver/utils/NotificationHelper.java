/*
 * Posts a high-priority reminder notification with a given title and text. On Android 8.0 and
 * later it first registers the "event_remind" channel, and the builder then uses that channel id.
 * Each call posts a separate notification because its id comes from the current time.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    private static final String CHANNEL_ID = "event_remind";

    /**
     * 发出一条提醒通知，通知渠道在第一次使用时创建
     */
    public static void showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels only exist from API 26, so older systems skip this call. Registering an
        // existing id again is accepted by the platform, so running this on every call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "事项提醒",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // The mask clears the sign bit so the millisecond clock fits a non-negative int id; two
        // posts in the same millisecond share an id, and the second replaces the first.
        manager.notify((int) (System.currentTimeMillis() & 0x7fffffff), builder.build());
    }
}
