/*
 * Checks the day arithmetic in DateUtils against one fixed instant. The default time zone is
 * forced to UTC+8 before each test and restored after it, so results do not depend on the machine
 * that runs them.
 */
package com.cylalor.thirtydaylib.util;

import static com.cylalor.thirtydaylib.util.DateUtils.*;
import static org.junit.Assert.*;

import java.util.TimeZone;

import org.junit.*;

public class DateUtilsTest {
    private static final long DAY = 86400000L;
    private static final long T = 1710100800000L; // 2024-03-10T20:00Z: the 11th in UTC+8
    /**
     * Captured at construction, before setUp changes the zone, so tearDown can restore the
     * original.
     */
    private TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // UTC+8, no DST
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void datesInUtcAndLocal() {
        assertEquals(T - 20 * 3600000L, startOfDayUtc(T));
        assertEquals(2, daysBetween(T, T + 2 * DAY));
        assertEquals(29, daysInMonth(2024, 1));
        // Shifted back by eight hours, the forced zone's offset.
        assertEquals(T - 28800000L, toLocalMillis(T));
    }

    @Test
    public void rules() {
        long midnight = startOfDayUtc(T);
        // One millisecond across midnight counts as a whole day, so daysBetween counts calendar
        // days, not elapsed time.
        assertEquals(1, daysBetween(midnight - 1, midnight));
        assertEquals(0, daysBetween(midnight, midnight + DAY - 1));
        assertEquals(-3, daysBetween(T, T - 3 * DAY));
        // 1900 is not a leap year because it divides by 100; 2000 is, because it divides by 400.
        // Months are 0-based, so month 12 overflows and throws.
        assertEquals(28, daysInMonth(1900, 1));
        assertEquals(29, daysInMonth(2000, 1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> daysInMonth(2024, 12));
    }
}
