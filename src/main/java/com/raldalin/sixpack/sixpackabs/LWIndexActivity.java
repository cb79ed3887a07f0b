package com.raldalin.sixpack.sixpackabs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.raldalin.sixpack.sixpackabs.activity.SettingActivity;
import com.raldalin.sixpack.sixpackabs.reminder.ReminderDialog;

/**
 * The home screen: its Setting entry opens the settings.
 */
public class LWIndexActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LWIndexActivity.this, SettingActivity.class));
            }
        });
        new ReminderDialog().maybeShow(this);
    }
}
