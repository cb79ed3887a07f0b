package com.raldalin.sixpack.sixpackabs.model;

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

    public String format(boolean plain) {
        return String.format(java.util.Locale.US, "%02d:%02d", hour, minute);
    }
}
