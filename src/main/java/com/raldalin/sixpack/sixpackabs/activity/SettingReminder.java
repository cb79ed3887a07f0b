package com.raldalin.sixpack.sixpackabs.activity;

import android.support.v7.app.AppCompatActivity;

public class SettingReminder extends AppCompatActivity {
}
