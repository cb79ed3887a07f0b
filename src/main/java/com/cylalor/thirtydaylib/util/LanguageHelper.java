/*
 * Maps a stored language index to a display name and to a Locale applied to the app's resources.
 * locales and languages are parallel arrays, so index 2 means new Locale("es") and "Español". Any
 * index outside their range, including the default -1, falls back to the system locale.
 */
package com.cylalor.thirtydaylib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's languages; the chosen one is stored as an index under "langage_index", -1 for the
 * system's language.
 */
public class LanguageHelper {
    /**
     * The key is spelled as stored, and LWIndexActivity reads the same literal, so renaming it
     * would lose saved choices.
     */
    public static final String KEY_INDEX = "langage_index";

    public static final Locale[] locales = {Locale.ENGLISH, Locale.GERMAN, new Locale("es"),
            Locale.FRENCH, Locale.ITALIAN, new Locale("pt"), new Locale("ru"), Locale.JAPANESE,
            Locale.KOREAN, Locale.CHINESE};

    public static final String[] languages = {"English", "Deutsch", "Español", "Français",
            "Italiano", "Português", "Русский", "日本語", "한국어", "中文"};

    public static String getLanguageName(Context context) {
        int index = PrefUtils.getInt(context, KEY_INDEX, -1);
        if (index >= 0 && index < languages.length) {
            return languages[index];
        }
        Locale system = Resources.getSystem().getConfiguration().locale;
        // The system language is named in its own language, e.g. a French system gives "français".
        return system.getDisplayLanguage(system);
    }

    /**
     * Stores the index and applies its locale (-1: the system's) to the app's resources.
     */
    public static void setLanguage(Context context, int index) {
        PrefUtils.putInt(context, KEY_INDEX, index);
        Locale locale = (index >= 0 && index < locales.length) ? locales[index]
                : Resources.getSystem().getConfiguration().locale;
        Resources resources = context.getApplicationContext().getResources();
        // The current configuration is copied, so only the locale changes.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
