/*
 * Builds and posts one reminder notification whose text is picked by index from the
 * reminder_messages array. ReminderReceiver passes the day of the week, 0 for Sunday through 6 for
 * Saturday. Every call uses the same notification id, so a new reminder replaces one that is still
 * shown.
 */
package com.raldalin.sixpack.sixpackabs.utils.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.raldalin.sixpack.sixpackabs.LWIndexActivity;
import com.raldalin.sixpack.sixpackabs.R;

/**
 * Posts the workout reminder notification; tapping it opens the home screen.
 */
public class ReminderScheduler {
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;

    private final Context context;

    public ReminderScheduler(Context context) {
        this.context = context;
    }

    /**
     * index: 0..6, the message of R.array.reminder_messages to show.
     */
    public void showReminder(int index) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating a channel again with an
        // existing id does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.remind_tip), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, LWIndexActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP brings
        // back a running home screen instead of stacking another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An index outside the array throws ArrayIndexOutOfBoundsException before anything is
        // posted.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_11)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getResources().getStringArray(R.array.reminder_messages)[index])
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
