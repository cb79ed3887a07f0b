/* Stand-in for the maker's TTS library (no registry serves it): a small working replacement on android.speech.tts.TextToSpeech. */
package com.zj.lib.tts;

import android.content.Context;

public class TtsManager {
    private static TtsManager instance;

    /** When on, TtsHelper logs each text it is asked to speak. */
    public boolean debug = false;

    Listener listener;

    public interface Listener {
        void onInit(Context context, boolean success);
    }

    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Creates TtsHelper's engine when none runs, or anew when reinit is set; the listener gets its init result. */
    public void init(Context context, boolean reinit) {
        TtsHelper helper = TtsHelper.getInstance(context);
        if (reinit || helper.tts == null) {
            helper.create();
        }
    }
}
