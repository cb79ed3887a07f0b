/*
 * Keeps a single daily reminder. schedule stores it as a one-entry JSON array under "reminders"
 * and arms a repeating alarm; cancelAll removes the alarm and stores an empty array. onDismissed
 * rereads the stored array and arms the alarm again for each selected entry. Every alarm uses the
 * same PendingIntent, so arming again replaces the earlier alarm rather than adding a second one.
 */
package com.raldalin.sixpack.sixpackabs.utils.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cylalor.thirtydaylib.util.PrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stores the daily reminder under "reminders" (the JSON form ReminderDialog compares against) and
 * arms one repeating alarm for it that ReminderReceiver gets.
 */
public class ReminderManager {
    private static ReminderManager instance;

    /**
     * Created lazily; synchronized so that two threads get the same instance.
     */
    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    /**
     * time: "HH:mm"; the reminder repeats every day.
     */
    public void schedule(Context context, String time) {
        // Input without a colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException; nothing is stored in either case.
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        int minute = Integer.parseInt(parts[1]);
        // Overwrites any earlier list, so only one reminder is kept, selected and set for all
        // seven days. Example: "07:05" stores [{"hour":7,"minute":5,"isSelected":true,...}].
        PrefUtils.putString(context, "reminders", String.format(Locale.US,
                "[{\"hour\":%d,\"minute\":%d,\"isSelected\":true,\"repeat\":[true,true,true,true,true,true,true]}]",
                hour, minute));
        arm(context, hour, minute);
    }

    public void cancelAll(Context context) {
        // alarmIntent builds an equal PendingIntent again, which is what lets cancel find the
        // armed alarm.
        alarmManager(context).cancel(alarmIntent(context));
        PrefUtils.putString(context, "reminders", "[]");
    }

    public static void onDismissed(Context context) {
        try {
            JSONArray reminders = new JSONArray(PrefUtils.getString(context, "reminders", "[]"));
            for (int i = 0; i < reminders.length(); i++) {
                JSONObject reminder = reminders.getJSONObject(i);
                // An entry without isSelected counts as not selected. Each selected entry is armed
                // in turn, and because they share one PendingIntent only the last one stays armed.
                if (reminder.optBoolean("isSelected")) {
                    arm(context, reminder.getInt("hour"), reminder.getInt("minute"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void arm(Context context, int hour, int minute) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time that has already passed today, or that falls in this very minute, moves to
        // tomorrow. Example: at 08:00, a 07:30 reminder arms for 07:30 tomorrow and a 09:00
        // reminder for 09:00 today.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP wakes the device; INTERVAL_DAY repeats every 24 hours from the first trigger.
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent alarmIntent(Context context) {
        // Request code 0 and the same receiver intent on every call; FLAG_UPDATE_CURRENT reuses
        // the existing PendingIntent rather than making a new one.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
