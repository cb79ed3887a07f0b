package com.raldalin.sixpack.sixpackabs.utils;

import com.cylalor.thirtydaylib.WorkoutManager;
import com.zj.lib.tts.TtsHelper;

public class AppCleaner {
    /**
     * Releases the TTS engine and the app's singletons before a restart.
     */
    public static void cleanUp() {
        TtsHelper.release();
        WorkoutManager.release();
    }
}
