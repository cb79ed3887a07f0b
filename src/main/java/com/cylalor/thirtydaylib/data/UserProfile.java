package com.cylalor.thirtydaylib.data;

import android.content.Context;

import com.cylalor.thirtydaylib.util.PrefUtils;

/**
 * The user's body data that calorie figures rest on.
 */
public class UserProfile {
    public static final String KEY_WEIGHT = "user_weight";

    /**
     * The profile weight in kg, 0 when none is set.
     */
    public static double getWeight(Context context) {
        return PrefUtils.getFloat(context, KEY_WEIGHT, 0f);
    }

    public static void setWeight(Context context, double weightKg) {
        PrefUtils.putFloat(context, KEY_WEIGHT, (float) weightKg);
    }
}
