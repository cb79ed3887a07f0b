/*
 * Shows a fixed screen built from the activity_privacy_policy layout, titled with the
 * privacy_policy string. It keeps no state and reads no input.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.raldalin.sixpack.sixpackabs.R;

/**
 * Shows the app's privacy policy text.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.privacy_policy);
    }
}
