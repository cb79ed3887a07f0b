package com.cylalor.thirtydaylib.activity;

import android.support.v7.app.AppCompatActivity;

public class LWDoActionActivity extends AppCompatActivity {
    public static final String EXTRA_ACTION_LIST = "extra_action_list";
}
