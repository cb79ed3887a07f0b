/*
 * Lists the stored daily reminders as times in the locale's form and opens the reminder dialog
 * when the button is tapped. It listens for preference changes from onCreate until onDestroy.
 * While the screen lives, every write to the "reminders" key redraws the list through
 * showReminders.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cylalor.thirtydaylib.util.PrefUtils;
import com.raldalin.sixpack.sixpackabs.R;
import com.raldalin.sixpack.sixpackabs.model.ReminderTime;
import com.raldalin.sixpack.sixpackabs.reminder.ReminderDialog;
import com.raldalin.sixpack.sixpackabs.utils.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reminder screen: the stored reminders, and a button that opens the reminder dialog. The
 * list is shown again whenever "reminders" changes, so a pick in the dialog shows on closing it.
 */
public class SettingReminder extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Filled by showReminders with one line per stored reminder.
     */
    private TextView tvReminders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_reminder);
        tvReminders = (TextView) findViewById(R.id.tv_reminders);
        findViewById(R.id.btn_set_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens, so the flag is stored even if the user closes the
                // dialog without picking a time.
                SharedPrefs.putBoolean(SettingReminder.this, "has_set_reminder_manually", true);
                new ReminderDialog().showReminderDialog(SettingReminder.this);
            }
        });
        // Only writes to the file that PrefUtils.getPrefs returns reach onSharedPreferenceChanged.
        PrefUtils.getPrefs(this).registerOnSharedPreferenceChangeListener(this);
        showReminders();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the listener stays registered after
        // the screen is gone.
        PrefUtils.getPrefs(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("reminders".equals(key)) {
            showReminders();
        }
    }

    /**
     * Parses the JSON array under "reminders" (default "[]") and writes each entry's hour and
     * minute in the locale's time form, one per line. On a JSONException the lines built so far
     * are kept; if none were built, the no_reminder text shows. Example: [{"hour":7,"minute":5}]
     * gives one line such as 7:05 AM or 07:05, depending on the locale.
     */
    private void showReminders() {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray reminders = new JSONArray(PrefUtils.getString(this, "reminders", "[]"));
            for (int i = 0; i < reminders.length(); i++) {
                JSONObject reminder = reminders.getJSONObject(i);
                text.append(new ReminderTime(reminder.getInt("hour"), reminder.getInt("minute")).format(false)).append('\n');
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // trim drops the newline that follows the last line.
        tvReminders.setText(text.length() > 0 ? text.toString().trim() : getString(R.string.no_reminder));
    }
}
