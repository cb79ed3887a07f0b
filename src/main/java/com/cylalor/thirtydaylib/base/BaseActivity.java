/*
 * Template for the app's activities. onCreate sets the layout and then calls the subclass hooks in
 * a fixed order, and every resume logs a page-show event with the subclass's page name.
 */
package com.cylalor.thirtydaylib.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cylalor.thirtydaylib.R;
import com.cylalor.thirtydaylib.common.AppSettingsHolder;
import com.cylalor.thirtydaylib.util.AnalyticsHelper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from resources on each creation, so the test sentence follows the current language.
        AppSettingsHolder.getInstance().testText = getString(R.string.tts_test_text);
        // The layout is set before the hooks, so their findViewById calls can find its views.
        setContentView(getLayoutId());
        initToolbar();
        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.logEvent(this, "Page", "show", getPageName());
    }

    public abstract String getPageName();

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initToolbar();
}
