/* Stand-in for the maker's TTS library (no registry serves it): a small working replacement on android.speech.tts.TextToSpeech. */
package com.zj.lib.tts;

import android.content.Context;
import android.preference.PreferenceManager;

public class TtsConfig {
    private static TtsConfig instance;

    public static synchronized TtsConfig getInstance() {
        if (instance == null) {
            instance = new TtsConfig();
        }
        return instance;
    }

    public static void setMuted(Context context, boolean muted) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("tts_muted", muted).apply();
    }

    public static boolean isMuted(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tts_muted", false);
    }

    public void reset(Context context) {
    }

    public boolean needsRestore(Context context) {
        return false;
    }

    public void restore(Context context, boolean b) {
    }
}
