/* Stand-in for the maker's TTS library (no registry serves it): a small working replacement on android.speech.tts.TextToSpeech. */
package com.zj.lib.tts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class TtsHelper implements TextToSpeech.OnInitListener {
    static final String LANGUAGE_KEY = "tts_voice_language";
    private static final int REQUEST_CODE = 2;
    private static TtsHelper instance;

    public OnReadyListener readyListener;

    public interface OnReadyListener {
        void onReady();
    }

    private final Context context;
    TextToSpeech tts;
    /** The stored engine and voice the running engine was created with. */
    private String createdWith;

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
        if (instance != null) {
            instance.shutdown();
        }
        instance = null;
    }

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String settings(Context context) {
        return prefs(context).getString(getEngineKey(context), "") + " " + getVoiceLanguage(context);
    }

    public void init(Activity activity) {
        if (tts == null) {
            create();
        }
    }

    /** Creates the engine anew on the stored engine (the device's default when none); onInit applies the stored voice. */
    void create() {
        shutdown();
        createdWith = settings(context);
        tts = new TextToSpeech(context, this, prefs(context).getString(getEngineKey(context), null));
    }

    private void shutdown() {
        if (tts != null) {
            tts.shutdown();
        }
        tts = null;
    }

    boolean isStale(Context context) {
        return tts != null && !settings(context).equals(createdWith);
    }

    @Override
    public void onInit(int status) {
        boolean ready = status == TextToSpeech.SUCCESS;
        String language = getVoiceLanguage(context);
        if (ready && !language.isEmpty()) {
            tts.setLanguage(Locale.forLanguageTag(language));
        }
        TtsManager.Listener listener = TtsManager.getInstance().listener;
        if (listener != null) {
            listener.onInit(context, ready);
        }
        if (ready && readyListener != null) {
            readyListener.onReady();
        }
    }

    public void speak(String text) {
        if (TtsManager.getInstance().debug) {
            Log.d("TtsHelper", "speak: " + text);
        }
        if (TtsConfig.isMuted(context)) {
            return;
        }
        if (tts == null) {
            create();
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    public void selectEngine(Activity activity) {
        if (tts == null) {
            create();
        }
        final List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        // No engine runs until the pick, so the picked one is the engine that gets ready.
        shutdown();
        String[] labels = new String[engines.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = engines.get(i).label;
        }
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs(context).edit().putString(getEngineKey(context), engines.get(which).name).apply();
                create();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                create();
            }
        }).show();
    }

    public void showLanguageDialog(Activity activity, final DialogInterface.OnClickListener listener) {
        if (tts == null) {
            create();
        }
        // display name -> "lang" or "lang-COUNTRY"
        TreeMap<String, String> languages = new TreeMap<>();
        for (Voice voice : tts.getVoices()) {
            Locale locale = voice.getLocale();
            languages.put(locale.getDisplayName(),
                    locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry()));
        }
        final String[] values = languages.values().toArray(new String[0]);
        new AlertDialog.Builder(activity).setItems(languages.keySet().toArray(new String[0]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(context).edit().putString(LANGUAGE_KEY, values[which]).apply();
                        create();
                        listener.onClick(dialog, which);
                    }
                }).show();
    }

    /** Back from the store, the data installer or the device settings: the engine is created anew to take up what changed there. */
    public void onActivityResult(Activity activity, int resultCode, Intent data) {
        create();
    }

    public static String getEngineKey(Context context) {
        return "tts_engine_name";
    }

    public static String getVoiceLanguage(Context context) {
        return prefs(context).getString(LANGUAGE_KEY, "");
    }

    public static void downloadEngine(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=tts%20engine")), REQUEST_CODE);
    }

    public static void downloadTtsData(Activity activity) {
        activity.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA), REQUEST_CODE);
    }

    public static void openTtsSettings(Activity activity) {
        activity.startActivityForResult(new Intent("com.android.settings.TTS_SETTINGS"), REQUEST_CODE);
    }
}
