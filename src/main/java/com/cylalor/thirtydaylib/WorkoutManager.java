/*
 * Loads workouts and exercise names from the app's assets and keeps them in one process-wide
 * instance, along with the countdown-voice preference. reloadData fills cache from every JSON
 * array under level2/, keyed by asset path. getActions reads action_names.json on first use into
 * an id-sorted map that the exercise list and the player both read. release drops the instance, so
 * the next getInstance starts with an empty cache and no names.
 */
package com.cylalor.thirtydaylib;

import android.content.Context;

import com.cylalor.thirtydaylib.model.ActionItem;
import com.cylalor.thirtydaylib.util.AssetReader;
import com.cylalor.thirtydaylib.util.PrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the loaded workouts and exercise names, and the workout's sound options.
 */
public class WorkoutManager {
    private static WorkoutManager instance;

    private final Context context;

    public boolean ttsAutoInit = true;

    /**
     * The loaded workouts: each asset path under level2/ maps to its list of ActionItems.
     */
    public Map<String, Object> cache = new HashMap<>();

    /**
     * The exercise names by action id, in id order.
     */
    private final Map<Integer, String> actions = new TreeMap<>();

    private WorkoutManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls still build a single instance; the context
     * passed on later calls is ignored.
     */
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
        // Defaults to on when the preference has never been written.
        return PrefUtils.getBoolean(context, "countdown_voice", true);
    }

    public void clearCache() {
        cache.clear();
    }

    public void reloadData() {
        try {
            // Each file must be a JSON array of objects with integer actionId and time. The catch
            // sits outside the loop, so a file that fails to read or parse stops the remaining
            // files, while those already put stay in cache.
            for (String name : context.getAssets().list("level2")) {
                String path = "level2/" + name;
                JSONArray array = new JSONArray(AssetReader.readAsset(context, path));
                ArrayList<ActionItem> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    ActionItem item = new ActionItem();
                    item.actionId = entry.getInt("actionId");
                    item.time = entry.getInt("time");
                    items.add(item);
                }
                // A reload replaces the list of each path it reads but leaves entries for paths no
                // longer listed.
                cache.put(path, items);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the exercise names from action_names.json, an object of action id to name.
     */
    public void reloadActions() {
        // Cleared first, so a parse failure partway leaves only the names read before it.
        actions.clear();
        try {
            JSONObject names = new JSONObject(AssetReader.readAsset(context, "action_names.json"));
            Iterator<String> ids = names.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                // Keys must be decimal integer strings, since Integer.valueOf parses them into the
                // map's keys.
                actions.put(Integer.valueOf(id), names.getString(id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The exercise names by action id, read on first use.
     */
    public Map<Integer, String> getActions() {
        // An empty map triggers a read, so if the file yields no names, every call reads it again.
        if (actions.isEmpty()) {
            reloadActions();
        }
        return actions;
    }
}
