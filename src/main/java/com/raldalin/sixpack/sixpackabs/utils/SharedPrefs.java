/*
 * Adds two helpers on top of PrefUtils's static methods: one wipes every stored preference at
 * once, and one reads the weight kept by UserProfile.
 */
package com.raldalin.sixpack.sixpackabs.utils;

import android.content.Context;

import com.cylalor.thirtydaylib.data.UserProfile;
import com.cylalor.thirtydaylib.util.PrefUtils;

/**
 * The app's preferences, on the same file as PrefUtils.
 */
public class SharedPrefs extends PrefUtils {

    public static void clearAll(Context context) {
        // commit writes synchronously, so the file is already empty when this returns.
        getPrefs(context).edit().clear().commit();
    }

    public static double getDefaultWeight(Context context) {
        return UserProfile.getWeight(context);
    }
}
