/*
 * Turns each TTS init callback into one analytics event under "TTS"/"init", labelled success or
 * fail.
 */
package com.raldalin.sixpack.sixpackabs.common;

import android.content.Context;

import com.cylalor.thirtydaylib.util.AnalyticsHelper;
import com.zj.lib.tts.TtsManager;

/**
 * Logs the TTS engine's init result.
 */
public class TtsProgressListener implements TtsManager.Listener {
    @Override
    public void onInit(Context context, boolean success) {
        AnalyticsHelper.logEvent(context, "TTS", "init", success ? "success" : "fail");
    }
}
