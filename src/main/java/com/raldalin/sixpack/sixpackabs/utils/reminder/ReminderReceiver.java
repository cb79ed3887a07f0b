package com.raldalin.sixpack.sixpackabs.utils.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Gets the daily reminder alarm and posts the message of the day of the week.
 */
public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new ReminderScheduler(context).showReminder(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }
}
