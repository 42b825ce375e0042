/*
 * Sends the app's daily reminder. A NotificationsService built with a context schedules a
 * repeating alarm whose broadcast targets this same class. On each broadcast, onReceive builds the
 * reminder notification, and tapping it opens MainActivity.
 */
package livewallpaper.notificationHelpers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import livewallpaper.R;
import livewallpaper.screens.MainActivity;

/** The daily reminder: startAlarm() schedules it, and the alarm's broadcast, received here, posts it. */
public class NotificationsService extends BroadcastReceiver {
    /**
     * The channel id must match between the notifications and the channel created on Android O and
     * later.
     */
    static final String CHANNEL_ID = "reminders";
    Context context;

    /**
     * The no-argument constructor leaves context null. Such an instance can only receive
     * broadcasts, not call startAlarm().
     */
    public NotificationsService() {
    }

    public NotificationsService(Context context) {
        this.context = context;
    }

    /** Schedules the repeating alarm; the same PendingIntent replaces an earlier one. */
    public void startAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same explicit intent give a matching PendingIntent each time, so
        // scheduling again replaces the alarm instead of adding one.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, NotificationsService.class), PendingIntent.FLAG_IMMUTABLE);
        // The first reminder comes about one day after scheduling and then roughly daily. Because
        // the alarm is inexact, the system may shift it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating an existing channel again does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // A fixed id of 1 makes each new reminder replace one that is still showing.
        notificationManager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
