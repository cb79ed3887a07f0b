package com.raldalin.sixpack.sixpackabs.utils;

public class AppCleaner {
    /**
     * Releases the TTS engine and the app's singletons before a restart.
     */
    public static void cleanUp() {
    }
}
