package com.raldalin.sixpack.sixpackabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.cylalor.thirtydaylib.util.LanguageHelper;
import com.cylalor.thirtydaylib.util.PrefUtils;

import com.raldalin.sixpack.sixpackabs.activity.SettingActivity;
import com.raldalin.sixpack.sixpackabs.common.AppState;
import com.raldalin.sixpack.sixpackabs.reminder.ReminderDialog;
import com.raldalin.sixpack.sixpackabs.utils.reminder.ReminderManager;

/**
 * The home screen: its Setting entry opens the settings. At the process's start it applies the
 * stored language; on the first start it sets the default daily reminder (20:30) and offers the
 * reminder dialog.
 */
public class LWIndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppState.initialized) {
            LanguageHelper.setLanguage(this, PrefUtils.getInt(this, "langage_index", -1));
            AppState.initialized = true;
        }
        setContentView(R.layout.activity_index);
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LWIndexActivity.this, SettingActivity.class));
            }
        });
        if (TextUtils.isEmpty(PrefUtils.getString(this, "reminders", ""))) {
            ReminderManager.getInstance().schedule(this, "20:30");
        }
        new ReminderDialog().maybeShow(this);
    }
}
