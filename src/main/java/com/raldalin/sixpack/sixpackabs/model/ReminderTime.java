package com.raldalin.sixpack.sixpackabs.model;

import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Locale;

/**
 * A time of day offered for the daily reminder; built with no arguments it is the opt-out row.
 */
public class ReminderTime {
    public int hour;
    public int minute;
    public boolean selected;

    public ReminderTime(int hour, int minute) {
        this(hour, minute, false);
    }

    public ReminderTime(int hour, int minute, boolean selected) {
        this.hour = hour;
        this.minute = minute;
        this.selected = selected;
    }

    public ReminderTime() {
        this(-1, -1, false);
    }

    /**
     * plain: "HH:mm" as ReminderManager reads it; otherwise the time in the locale's own form.
     */
    public String format(boolean plain) {
        if (plain) {
            return String.format(Locale.US, "%02d:%02d", hour, minute);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "jmm"), calendar).toString();
    }
}
