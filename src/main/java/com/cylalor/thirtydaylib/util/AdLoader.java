package com.cylalor.thirtydaylib.util;

import android.content.Context;

import com.zjsoft.baseadlib.a.c_2;
import com.zjsoft.baseadlib.a.d;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Hands the ad request lists that AdManager builds on to the ad library. The json forms are the
 * debug override that DebugAdActivity builds: only the listed networks remain, in its order.
 */
public class AdLoader {

    public d loadInterstitialAds(Context context, d ads) {
        return ads;
    }

    public d loadInterstitialAds(String json, d ads) {
        return filter(json, ads);
    }

    public d loadNativeAds(Context context, d ads) {
        return ads;
    }

    public d loadNativeAds(String json, d ads) {
        return filter(json, ads);
    }

    public d loadNativeBannerAds(Context context, d ads) {
        return ads;
    }

    public d loadNativeBannerAds(String json, d ads) {
        return filter(json, ads);
    }

    /**
     * An entry's key is its network key, plus "-h" or "-r" for those levels; level "n" adds
     * nothing.
     */
    private static String keyOf(c_2 entry) {
        return "n".equals(entry.b()) ? entry.a() : entry.a() + "-" + entry.b();
    }

    private d filter(String json, d ads) {
        d result = new d();
        try {
            JSONArray keys = new JSONArray(json);
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.getString(i);
                for (c_2 entry : ads) {
                    if (key.equals(keyOf(entry))) {
                        result.add(entry);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return ads;
        }
        return result;
    }
}
