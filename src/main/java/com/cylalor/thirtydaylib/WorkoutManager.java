package com.cylalor.thirtydaylib;

import android.content.Context;

import com.cylalor.thirtydaylib.util.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the loaded workouts and exercise names, and the workout's sound options.
 */
public class WorkoutManager {
    private static WorkoutManager instance;

    private final Context context;

    public boolean ttsAutoInit = true;

    public Map<String, Object> cache = new HashMap<>();

    private WorkoutManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WorkoutManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkoutManager(context);
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void setCountdownVoice(boolean on) {
        PrefUtils.putBoolean(context, "countdown_voice", on);
    }

    public boolean isCountdownVoice() {
        return PrefUtils.getBoolean(context, "countdown_voice", true);
    }

    public void clearCache() {
        cache.clear();
    }

    public void reloadData() {
    }

    public void reloadActions() {
    }
}
