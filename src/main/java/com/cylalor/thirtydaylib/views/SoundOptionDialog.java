/*
 * Shows an AlertDialog with two checkboxes bound to preferences. Voice guide maps, inverted, to
 * the TTS library's muted flag. Countdown voice maps to WorkoutManager's preference, which
 * LWDoActionActivity reads on every tick.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cylalor.thirtydaylib.R;
import com.cylalor.thirtydaylib.WorkoutManager;
import com.zj.lib.tts.TtsConfig;

/**
 * The workout's sound options: voice guide (checked = not muted) and countdown voice, each saved
 * as soon as it changes.
 */
public class SoundOptionDialog {
    private final Context context;

    public SoundOptionDialog(Context context) {
        this.context = context;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sound_option, null);
        CheckBox voiceGuide = (CheckBox) view.findViewById(R.id.cb_voice_guide);
        CheckBox countdown = (CheckBox) view.findViewById(R.id.cb_countdown_voice);
        // The boxes get their stored state before the listeners are attached, so setting them here
        // writes nothing back.
        voiceGuide.setChecked(!TtsConfig.isMuted(context));
        countdown.setChecked(WorkoutManager.getInstance(context).isCountdownVoice());
        voiceGuide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means voice on, so the stored muted flag is the opposite.
                TtsConfig.setMuted(context, !isChecked);
            }
        });
        countdown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WorkoutManager.getInstance(context).setCountdownVoice(isChecked);
            }
        });
        // OK has no listener and only dismisses. Both options are saved on each change, so closing
        // the dialog any other way keeps them too.
        new AlertDialog.Builder(context)
                .setTitle(R.string.td_sound_option)
                .setView(view)
                .setPositiveButton(R.string.OK, null)
                .show();
    }
}
