package com.raldalin.sixpack.sixpackabs.utils.reminder;

import android.content.Context;

public class ReminderManager {
    private static ReminderManager instance;

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    public void schedule(Context context, String time) {
    }

    public void cancelAll(Context context) {
    }

    public static void onDismissed(Context context) {
    }
}
