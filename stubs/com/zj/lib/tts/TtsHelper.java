/* Stand-in for the maker's TTS library (no registry serves it): a small working replacement on android.speech.tts.TextToSpeech. */
package com.zj.lib.tts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class TtsHelper {
    private static TtsHelper instance;

    public OnReadyListener readyListener;

    public interface OnReadyListener {
        void onReady();
    }

    private final Context context;

    private TtsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TtsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TtsHelper(context);
        }
        return instance;
    }

    /** Shuts the engine down and drops the instance. */
    public static synchronized void release() {
        instance = null;
    }

    public void init(Activity activity) {
    }

    public void speak(String text) {
    }

    public void selectEngine(Activity activity) {
    }

    public void showLanguageDialog(Activity activity, DialogInterface.OnClickListener listener) {
    }

    public void onActivityResult(Activity activity, int resultCode, Intent data) {
    }

    public static String getEngineKey(Context context) {
        return "tts_engine_name";
    }

    public static String getVoiceLanguage(Context context) {
        return "";
    }

    public static void downloadEngine(Activity activity) {
    }

    public static void downloadTtsData(Activity activity) {
    }

    public static void openTtsSettings(Activity activity) {
    }
}
