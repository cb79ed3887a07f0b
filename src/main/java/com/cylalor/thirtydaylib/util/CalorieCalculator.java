/*
 * Estimates calories burned from an exercise duration and a MET value, adjusted for the user's
 * gender, age and weight, which are read from preferences and UserProfile.
 * calculateCaloriesFromTime gathers those inputs and calls calculateCalories, which derives the
 * age through getAge. hasProfileData reports whether both the stored birth date and the weight are
 * set.
 */
package com.cylalor.thirtydaylib.util;

import android.content.Context;

import com.cylalor.thirtydaylib.data.UserProfile;

import java.math.BigDecimal;
import java.util.Calendar;

public class CalorieCalculator {
    public static int metabolicFactor = 13;

    /**
     * Subtracts only the year fields, so a birthday still to come this year already counts; a
     * timestamp of 0 gives age 0, and calculateCalories then returns 0.
     */
    private static int getAge(long timestamp) {
        int year = 0;
        if (timestamp != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            year = calendar.get(Calendar.YEAR);

            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR) - year;
        }
        return year;

    }

    public static double calculateCalories(Context context, double second, double weight, long birth, int met) {
        double cal = 0;
        int gender = PrefUtils.getInt(context, "user_gender", 1);
        int age = getAge(birth);

        if (age > 0) {
            cal = (second / 60.0);

            float factor = 1f;

            // Integer division: met 32 gives 2 minutes, met 8 gives 0, which leaves factor at 1.
            // For example, 60 s at met 32 gives factor 0.5; 13*32*8/60 is 55 in int math, and
            // 55*1.15 is 63.25; a male aged 30 weighing 70 gets (63.25-9-14)*0.5 = 20.125, rounded
            // to 20.1.
            double expectedMinutes = met / 16;
            if (expectedMinutes != 0 && cal < expectedMinutes) {
                factor = (float) cal / (float) expectedMinutes;
            }

            if (gender == 1) {
                cal = (metabolicFactor * met * 8 / 60 * 1.15 - 0.3 * age - 0.2 * weight) * factor;

            } else {
                cal = (metabolicFactor * met * 8 / 60 * 1.15 * 186 / 200 - 0.3 * age - 0.2 * weight) * factor;
            }
        }

        cal = new BigDecimal(cal).setScale(1, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        if (cal < 0) {
            cal = 0;
        }
        return cal;
    }

    public static double calculateCaloriesFromTime(Context context, long millis, int met) {
        return calculateCalories(context, millis / 1000.0, UserProfile.getWeight(context), PrefUtils.getLong(context, "user_birth_date", 0L), met);
    }


    public static boolean hasProfileData(Context context) {
        double weight = UserProfile.getWeight(context);

        long birthdayLong = PrefUtils.getLong(context, "user_birth_date", 0L);
        return (birthdayLong > 0 && weight > 0.0);
    }

}
