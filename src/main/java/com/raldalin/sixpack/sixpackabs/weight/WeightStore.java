/*
 * Keeps weight history as one JSON array string under "data_weight" in SharedPrefs. Each object
 * has "date", "weight" and an optional "height", which is read as 0 when absent. Loaders parse the
 * whole array and return records sorted by ascending date. Savers reparse the array, replace an
 * entry whose "date" equals the given timestamp exactly, or append a new one, then write the whole
 * string back. Parsing stops at the first malformed object: loaders return whatever was read
 * before it, and savers return false without writing.
 */
package com.raldalin.sixpack.sixpackabs.weight;

import android.content.Context;

import com.raldalin.sixpack.sixpackabs.model.WeightRecord;
import com.raldalin.sixpack.sixpackabs.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightStore {
    /**
     * Load weight between two timestamps
     */
    public static List<WeightRecord> loadWeightsBetween(Context context, long startTime, long endTime) {
        List<WeightRecord> weights = new ArrayList<>();

        String weightStr = SharedPrefs.getString(context, "data_weight", "[]");
        try {
            JSONArray jsonArray = new JSONArray(weightStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long time = object.getLong("date");
                double weight = object.getDouble("weight");
                double height = 0.0d;
                if (object.has("height")) {
                    height = object.getDouble("height");
                }

                // Both bounds are inclusive, so a record dated exactly `startTime` or `endTime` is
                // kept.
                if (time >= startTime && time <= endTime) {
                    weights.add(new WeightRecord(height, weight, time));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sort runs even after a parse failure, so a partial list still comes back in date
        // order.
        Collections.sort(weights, new DateComparator());

        return weights;
    }

    /**
     * Get all weight from SharedPrefs
     */
    public static List<WeightRecord> loadWeights(Context context) {
        List<WeightRecord> weights = new ArrayList<>();

        String weightStr = SharedPrefs.getString(context, "data_weight", "[]");
        try {
            JSONArray jsonArray = new JSONArray(weightStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long time = object.getLong("date");
                double weight = object.getDouble("weight");
                double height = 0.0d;
                if (object.has("height")) {
                    height = object.getDouble("height");
                }
                weights.add(new WeightRecord(height, weight, time));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.sort(weights, new DateComparator());

        return weights;
    }

    /**
     * Save weight
     */
    public static boolean saveWeight(Context context, long time, double weight) {
        String weightStr = SharedPrefs.getString(context, "data_weight", "[]");
        List<WeightRecord> weights = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(weightStr);
            int existIndex = -1;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long t = object.getLong("date");
                double w = object.getDouble("weight");
                double h = 0.0d;
                if (object.has("height")) {
                    h = object.getDouble("height");
                }
                // Only an exact timestamp match counts as the same entry. If several entries share
                // the timestamp, the last one's index wins.
                if (t == time) {
                    existIndex = i;
                }

                weights.add(new WeightRecord(h, w, t));
            }

            double height = 0.0d;
            if (weights.size() > 0) {
                height = weights.get(weights.size() - 1).height;
            }

            if (existIndex == -1) {
                jsonArray.put(new JSONObject().put("date", time).put("weight", weight).put("height", height));
            } else {
                // The replaced record is appended, so it moves to the end of the stored order.
                // That also makes it the height source for the next `saveWeight` call.
                weights.remove(existIndex);
                weights.add(new WeightRecord(height, weight, time));
                // The array is rebuilt from the record list, because `JSONArray` offers no
                // in-place replacement here.
                jsonArray = new JSONArray();
                for (WeightRecord r : weights) {
                    jsonArray.put(new JSONObject().put("date", r.date).put("weight", r.weight).put("height", r.height));
                }
            }

            SharedPrefs.putString(context, "data_weight", jsonArray.toString());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Save weight and height
     */
    public static boolean saveWeightAndHeight(Context context, long time, double weight, double height) {
        String weightStr = SharedPrefs.getString(context, "data_weight", "[]");
        List<WeightRecord> weights = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(weightStr);
            int existIndex = -1;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                long t = object.getLong("date");
                double w = object.getDouble("weight");
                double h = 0.0d;
                if (object.has("height")) {
                    h = object.getDouble("height");
                }
                if (t == time) {
                    existIndex = i;
                }

                weights.add(new WeightRecord(h, w, t));
            }

            if (existIndex == -1) {
                jsonArray.put(new JSONObject().put("date", time).put("weight", weight).put("height", height));
            } else {
                weights.remove(existIndex);
                weights.add(new WeightRecord(height, weight, time));
                jsonArray = new JSONArray();
                for (WeightRecord r : weights) {
                    jsonArray.put(new JSONObject().put("date", r.date).put("weight", r.weight).put("height", r.height));
                }
            }

            SharedPrefs.putString(context, "data_weight", jsonArray.toString());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Get latest weight
     */
    public static double getLatestWeight(Context context) {
        // The last element is the newest because `loadWeights` sorts by date. An empty or
        // unreadable store gives 0.
        List<WeightRecord> weights = loadWeights(context);
        try {
            if (weights.size() > 0) {
                return weights.get(weights.size() - 1).weight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0d;
    }

    /**
     * Get weight on date
     */
    public static double getWeightOnDate(Context context, long date) {
        // Scans in stored order and returns the first entry whose timestamp equals `date` exactly.
        // It falls back to the SharedPrefs default weight when nothing matches or parsing fails.
        String weightStr = SharedPrefs.getString(context, "data_weight", "[]");

        try {
            JSONArray jsonArray = new JSONArray(weightStr);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = jsonArray.getJSONObject(j);
                long time = object.getLong("date");
                double weight = object.getDouble("weight");

                if (date == time) {
                    return weight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return SharedPrefs.getDefaultWeight(context);
    }

    static class DateComparator implements Comparator<WeightRecord> {

        @Override
        public int compare(WeightRecord lhs, WeightRecord rhs) {
            return compareByDate(lhs, rhs);
        }

        public int compareByDate(WeightRecord lhs, WeightRecord rhs) {
            // Equal dates yield 1 rather than 0, so records with the same timestamp are reported
            // as greater whichever side they are on.
            return lhs.date >= rhs.date ? 1 : -1;
        }
    }
}
