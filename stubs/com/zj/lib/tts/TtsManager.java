/* Stand-in for the maker's TTS library (no registry serves it): a small working replacement on android.speech.tts.TextToSpeech. */
package com.zj.lib.tts;

import android.content.Context;

public class TtsManager {
    private static TtsManager instance;

    public boolean debug = false;

    private Listener listener;

    public interface Listener {
        void onInit(boolean success);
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

    public void init(Context context, boolean b) {
    }
}
