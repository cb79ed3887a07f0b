package com.cylalor.thirtydaylib.util;

import android.content.Context;
import android.util.Log;

/**
 * Writes the app's events to the log; no analytics service is used.
 */
public class AnalyticsHelper {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }

    public static void logException(Context context, String tag, Throwable e, boolean fatal) {
        Log.e(TAG, tag + (fatal ? " (fatal)" : ""), e);
    }
}
