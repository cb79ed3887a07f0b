package com.cylalor.thirtydaylib.util;

import static org.junit.Assert.*;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {
    private static final long DAY = 86400000L;
    private static final long T = 1710100800000L; // 2024-03-10T20:00Z, already the 11th in UTC+8
    private final TimeZone zone = TimeZone.getDefault();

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
        assertEquals(T - 20 * 3600000L, DateUtils.startOfDayUtc(T));
        assertEquals(2, DateUtils.daysBetween(T, T + 2 * DAY));
        assertEquals(29, DateUtils.daysInMonth(2024, 1));
        assertEquals(T - 28800000L, DateUtils.toLocalMillis(T));
    }

    @Test
    public void rules() {
        long midnight = DateUtils.startOfDayUtc(T);
        assertEquals(1, DateUtils.daysBetween(midnight - 1, midnight));
        assertEquals(0, DateUtils.daysBetween(midnight, midnight + DAY - 1));
        assertEquals(-3, DateUtils.daysBetween(T, T - 3 * DAY));
        assertEquals(28, DateUtils.daysInMonth(1900, 1));
        assertEquals(29, DateUtils.daysInMonth(2000, 1));
        assertEquals(28, DateUtils.daysInMonth(2023, 1));
        assertEquals(30, DateUtils.daysInMonth(2024, 3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> DateUtils.daysInMonth(2024, 12));
    }
}
