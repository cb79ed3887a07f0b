/* Stand-in for the maker's TTS library (no registry serves it): a small working replacement on android.speech.tts.TextToSpeech. */
package com.zj.lib.tts;

import android.content.Context;

public class TtsConfig {
    private static TtsConfig instance;

    public static synchronized TtsConfig getInstance() {
        if (instance == null) {
            instance = new TtsConfig();
        }
        return instance;
    }

    public static void setMuted(Context context, boolean muted) {
        TtsHelper.prefs(context).edit().putBoolean("tts_muted", muted).apply();
    }

    public static boolean isMuted(Context context) {
        return TtsHelper.prefs(context).getBoolean("tts_muted", false);
    }

    /** Drops the stored engine and voice. */
    public void reset(Context context) {
        TtsHelper.prefs(context).edit().remove(TtsHelper.getEngineKey(context)).remove(TtsHelper.LANGUAGE_KEY).apply();
    }

    /** True when the running engine was created with another engine or voice than the stored ones (as after the prefs are cleared). */
    public boolean needsRestore(Context context) {
        return TtsHelper.getInstance(context).isStale(context);
    }

    /** Sets the engine up again from the stored engine and voice (reinit: also when one runs). */
    public void restore(Context context, boolean reinit) {
        TtsManager.getInstance().init(context, reinit);
    }
}
