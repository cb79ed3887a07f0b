package com.cylalor.thirtydaylib.activity;

import android.support.v7.app.AppCompatActivity;

public class AllExerciseActivity extends AppCompatActivity {
}
