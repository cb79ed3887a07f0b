package com.cylalor.thirtydaylib.common;

/**
 * App-wide values; testText is the sentence the TTS engine test speaks.
 */
public class AppSettingsHolder {
    private static AppSettingsHolder instance;

    public String testText = "";

    public static synchronized AppSettingsHolder getInstance() {
        if (instance == null) {
            instance = new AppSettingsHolder();
        }
        return instance;
    }
}
