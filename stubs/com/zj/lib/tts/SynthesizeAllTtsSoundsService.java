/* Stand-in for the maker's TTS library (no registry serves it): a small working replacement on android.speech.tts.TextToSpeech. */
package com.zj.lib.tts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SynthesizeAllTtsSoundsService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
