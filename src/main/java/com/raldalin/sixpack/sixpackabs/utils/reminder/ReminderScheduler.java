package com.raldalin.sixpack.sixpackabs.utils.reminder;

import android.content.Context;

public class ReminderScheduler {
    private final Context context;

    public ReminderScheduler(Context context) {
        this.context = context;
    }

    public void showReminder(int index) {
    }
}
