package com.raldalin.sixpack.sixpackabs.common;

import com.zj.lib.tts.TtsManager;

public class TtsProgressListener implements TtsManager.Listener {
    @Override
    public void onInit(boolean success) {
    }
}
