package com.cylalor.thirtydaylib.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Utility functions for common date operations.
 */
public class DateUtils {

    /**
     * Takes a UTC timestamp (milliseconds since the epoch) and returns another UTC timestamp whose
     * value is that of the UTC midnight (i.e., the beginning of the day) immediately preceding the
     * UTC timestamp passed in.
     *
     * @param utcMillis UTC timestamp to be converted
     * @return UTC timestamp at the beginning of the day
     */
    public static long startOfDayUtc(long utcMillis) {
        Calendar cal = Calendar.getInstance();
        // The zone is set before the instant, so the fields below are truncated in GMT, not in
        // the device zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        cal.setTimeInMillis(utcMillis);
        // UTC timestamps start at midnight, so we should truncate each time to units smaller than a
        // day.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long toLocalMillis(long millis) {
        // Uses the device's offset now, not the offset at millis. In a UTC+8 zone without DST this
        // subtracts 28,800,000.
        return millis - (Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET));
    }


    public static long currentUtcMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // The time zone does not change getTimeInMillis(), so this equals the current epoch
        // milliseconds.
        return cal.getTimeInMillis();
    }

    /**
     * Counts the number of days between two timestamps, both being UTC timestamps (milliseconds since
     * the epoch) truncated down to the nearest smaller multiple of a day.
     */
    public static int daysBetween(long timestamp1, long timestamp2) {
        timestamp1 = startOfDayUtc(timestamp1);
        timestamp2 = startOfDayUtc(timestamp2);
        // The result is negative when timestamp2 is the earlier day.
        return (int) ((timestamp2 - timestamp1) / android.text.format.DateUtils.DAY_IN_MILLIS);
    }

    /**
     * iMonth is 0-based (1 is February). Values outside 0..11 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int daysInMonth(int iYear, int iMonth) {
        int dim[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Gregorian rule: 1900 gives 28 days, 2000 and 2024 give 29.
        if (iMonth == 1) {
            // 判断闰年平年
            return (((iYear % 4 == 0) && (iYear % 100 != 0))
                    || (iYear % 400 == 0)) ? dim[iMonth] + 1 : dim[iMonth];
        } else {
            return dim[iMonth];
        }

    }
}
