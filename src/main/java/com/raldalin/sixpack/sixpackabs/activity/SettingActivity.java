/*
 * Shows the settings screen as a list of SettingItem rows that is rebuilt from stored preferences
 * on each resume, and handles each click by the row's title resource. Rows open other screens,
 * drive the text-to-speech helpers, connect or disconnect Google Fit through GoogleApiClient, or
 * restart the app in a new process after a language change or a reset. Google Fit work takes two
 * steps: a client is built with its callbacks, then a background thread connects it and closes the
 * shared loading dialog through the main-thread handler when the attempt ends or times out. A
 * version footer below the list opens a debug dialog after a run of quick taps. Starting the
 * screen with the engine-selection extra begins engine selection at once and turns off
 * WorkoutManager's automatic speech setup until the screen is destroyed.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldalin.sixpack.sixpackabs.LWIndexActivity;
import com.raldalin.sixpack.sixpackabs.R;
import com.raldalin.sixpack.sixpackabs.adapter.SettingAdapter;
import com.raldalin.sixpack.sixpackabs.common.AppState;
import com.raldalin.sixpack.sixpackabs.common.TtsProgressListener;
import com.raldalin.sixpack.sixpackabs.model.SettingItem;
import com.raldalin.sixpack.sixpackabs.service.GoogleFitService;
import com.raldalin.sixpack.sixpackabs.utils.AppCleaner;
import com.raldalin.sixpack.sixpackabs.utils.SharedPrefs;
import com.raldalin.sixpack.sixpackabs.utils.reminder.ReminderScheduler;
import com.raldalin.sixpack.sixpackabs.views.dialog.CustomDialogBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.zj.lib.tts.SynthesizeAllTtsSoundsService;
import com.zj.lib.tts.TtsConfig;
import com.zj.lib.tts.TtsHelper;
import com.zj.lib.tts.TtsManager;
import com.cylalor.thirtydaylib.WorkoutManager;
import com.cylalor.thirtydaylib.activity.AllExerciseActivity;
import com.cylalor.thirtydaylib.activity.LWDoActionActivity;
import com.cylalor.thirtydaylib.base.BaseActivity;
import com.cylalor.thirtydaylib.common.AppSettingsHolder;
import com.cylalor.thirtydaylib.config.DebugConfig;
import com.cylalor.thirtydaylib.model.ActionItem;
import com.cylalor.thirtydaylib.util.AnalyticsHelper;
import com.cylalor.thirtydaylib.util.AssetReader;
import com.cylalor.thirtydaylib.util.FeedbackHelper;
import com.cylalor.thirtydaylib.util.LanguageHelper;
import com.cylalor.thirtydaylib.util.PrefUtils;
import com.cylalor.thirtydaylib.util.ShareHelper;
import com.cylalor.thirtydaylib.util.StoreHelper;
import com.cylalor.thirtydaylib.views.SoundOptionDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnItemClickListener itself, so every list row, and also the version footer, reports
 * clicks to onItemClick.
 */
public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static boolean debugEnabled = false;

    private SettingAdapter adapter;
    private ListView settingList;
    private int itemLimit = 10;
    /**
     * One list instance is handed to SettingAdapter in setupList; buildSettingItems clears and
     * refills this same object rather than replacing it, which is why notifyDataSetChanged alone
     * updates the view.
     */
    private ArrayList<SettingItem> items = new ArrayList<>();
    private boolean isActive = true;

    private GoogleApiClient googleApiClient = null;
    private ProgressDialog loadingDialog;
    private boolean fitConnecting = false;
    /**
     * Set false in onDestroy; dismissLoading and the language dialog check it so they do not touch
     * dialogs after the screen is destroyed.
     */
    private boolean isAlive = true;

    /**
     * Index for the debug dialog's test reminder; it advances on each tap and wraps from 6 back to
     * 0, so seven taps show indices 0 through 6 once each.
     */
    int reminderIndex = 0;

    private int ttsState = 1000;
    private boolean hasPendingAction = false;
    /**
     * Used as a pair: a launch of this activity whose extra under fromTagKey equals
     * selectTtsTagKey makes setupList start engine selection.
     */
    private String fromTagKey = "tag_from";
    private String selectTtsTagKey = "tag_select_tts";
    private boolean isTtsSwitchMode = false;

    /**
     * Created on the main thread with no looper argument, so it is bound to the main looper; the
     * connect thread posts here to reach the UI, and the reset flow uses it for its delayed
     * restart. handleMessage adds nothing to the default.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Initializes the speech helper before any row can use it, then finds the ListView before
     * setupList attaches the adapter and footer to it; the rows themselves are filled later by
     * onResume through buildSettingItems.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TtsHelper.getInstance(this).init(this);
        if (savedInstanceState != null) {
            hasCreated = savedInstanceState.getBoolean("hasCreate");
        }
        initViews();
        setupList();
        hasCreated = true;
    }

    private boolean hasCreated = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("hasCreate", hasCreated);
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getPageName() {
        return "设置页面";
    }

    private void initViews() {
        settingList = (ListView)findViewById(R.id.setting_list);
    }

    /**
     * Rebuilds every row from scratch on each call: it clears items, appends rows in display order
     * and notifies the adapter, so setupList must already have created adapter. Checked states and
     * summaries are read fresh from preferences and helpers, so a row's state after a click comes
     * from what was stored, not from the old SettingItem object. Type 5 rows carry only a title,
     * and no branch in onItemClick handles them.
     */
    private void buildSettingItems() {
        items.clear();
        SettingItem item;

        item = new SettingItem();
        item.setType(5);
        item.setTitleRes(R.string.setting_workout);
        item.setTitle(getString(R.string.setting_workout));
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.td_sound_option);
        item.setTitle(getString(R.string.td_sound_option));
        item.setIcon(R.drawable.icon_03);
        items.add(item);

        item = new SettingItem();
        item.setType(5);
        item.setTitleRes(R.string.tts_option);
        item.setTitle(getString(R.string.tts_option));
        items.add(item);

        // The engine test row and the engine download row exist only from API 14 upward, so older
        // devices show two fewer rows.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            item = new SettingItem();
            item.setType(0);
            item.setTitleRes(R.string.tts_test);
            item.setTitle(getString(R.string.tts_test));
            // The summary is the value stored under the key that TtsHelper supplies, or an empty
            // string when nothing is stored.
            item.setSummary(PrefUtils.getString(SettingActivity.this, TtsHelper.getEngineKey(SettingActivity.this),""));
            items.add(item);

            item = new SettingItem();
            item.setType(0);
            item.setTitleRes(R.string.download_tts);
            item.setTitle(getString(R.string.download_tts));
            item.setIcon(R.drawable.icon_09);
            items.add(item);
        }

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.tts_name);
        item.setTitle(getString(R.string.tts_name));
        item.setIcon(R.drawable.icon_12);
        String info = TtsHelper.getVoiceLanguage(SettingActivity.this);
        // An empty stored language shows the default text. Otherwise a value of en-US splits into
        // two parts and, in an English UI, shows English - United States, while en alone shows
        // English.
        if (info.equals("")) {
            item.setSummary(getString(R.string.default_text));
        } else {
            // stored as "language" or "language-country"
            String[] infoArr = info.split("-");
            // Names are rendered in the current UI locale, not in the voice's own language.
            Locale mLocale = getResources().getConfiguration().locale;
            if (infoArr.length == 1) {
                item.setSummary(new Locale(infoArr[0]).getDisplayLanguage(mLocale));
            } else if (infoArr.length > 1) {
                Locale locale = new Locale(infoArr[0], infoArr[1]);
                item.setSummary(locale.getDisplayLanguage(mLocale) + " - " + locale.getDisplayCountry(mLocale));
            } else {
                // Reached only when split yields no parts, as for a value made only of hyphens
                // such as "-"; then the raw stored text is shown.
                item.setSummary(info);
            }
        }
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.tts_data);
        item.setTitle(getString(R.string.tts_data));
        item.setIcon(R.drawable.icon_13);
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.device_tts_setting);
        item.setTitle(getString(R.string.device_tts_setting));
        item.setIcon(R.drawable.icon_14);
        item.setShowDivider(false);
        items.add(item);

        //----general--------
        item = new SettingItem();
        item.setType(5);
        item.setTitleRes(R.string.setting_general);
        item.setTitle(getString(R.string.setting_general));
        items.add(item);

        // The Google Fit row is added only when StoreHelper reports Google Play; without it,
        // findItemById returns null and updateFitItem does nothing.
        if (StoreHelper.getInstance().hasGooglePlay(getApplicationContext())) {
            Log.i("dev_tag", "hasGooglePlay");
            item = new SettingItem();
            item.setType(2);
            item.setTitleRes(R.string.syn_with_google_fit);
            item.setTitle(getString(R.string.syn_with_google_fit));
            item.setIcon(R.drawable.icon_15);
            // The switch reflects google_fit_option, default false, which the connect and
            // disconnect callbacks write when an attempt completes, not when the row is tapped.
            item.setChecked(PrefUtils.getBoolean(this, "google_fit_option", false));
            items.add(item);
        }

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.setting_fit_health_data);
        item.setTitle(getString(R.string.setting_fit_health_data));
        item.setIcon(R.drawable.icon_24);
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.remind_tip);
        item.setTitle(getString(R.string.remind_tip));
        item.setIcon(R.drawable.icon_11);
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.set_units);
        item.setTitle(getString(R.string.set_units));
        item.setIcon(R.drawable.ic_metric);
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.language_txt);
        item.setTitle(getString(R.string.language_txt));
        item.setIcon(R.drawable.icon_17);
        item.setSummary(LanguageHelper.getLanguageName(SettingActivity.this));
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.reset_app);
        item.setTitle(getString(R.string.reset_app));
        item.setIcon(R.drawable.ic_delete_48px);
        items.add(item);

        item = new SettingItem();
        item.setType(5);
        item.setTitleRes(R.string.set_support_us);
        item.setTitle(getString(R.string.set_support_us));
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.rate_us);
        item.setTitle(getString(R.string.rate_us));
        item.setIcon(R.drawable.icon_21);
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.share_with_friend);
        item.setTitle(getString(R.string.share_with_friend));
        item.setIcon(R.drawable.icon_23);
        item.setShowDivider(false);
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.feedback);
        item.setTitle(getString(R.string.feedback));
        item.setIcon(R.drawable.icon_22);
        items.add(item);

        item = new SettingItem();
        item.setType(0);
        item.setTitleRes(R.string.privacy_policy);
        item.setTitle(getString(R.string.privacy_policy));
        item.setIcon(R.drawable.icon_policy);
        items.add(item);

        // Runs once all rows are in place, so the adapter never redraws a half-built list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Engine-selection mode is decided before the adapter exists, so selection starts even though
     * the list rows are only filled later in onResume.
     */
    private void setupList() {
        // TextUtils.equals returns false for a missing extra, which arrives as null, so only a
        // launch carrying the selection tag enters this mode; ttsAutoInit stays false until
        // onDestroy sets it back to true.
        if (TextUtils.equals(getIntent().getStringExtra(fromTagKey), selectTtsTagKey)) {
            WorkoutManager.getInstance(this).ttsAutoInit = false;
            isTtsSwitchMode = true;
            switchTtsEngine();
        }
        adapter = new SettingAdapter(this, items);
        // The footer is added before setAdapter and sits after the last row, so a footer click
        // reaches onItemClick with position equal to items.size().
        settingList.addFooterView(createVersionFooter());
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(this);
    }

    private void openReminderSettings() {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, SettingReminder.class);
        startActivity(intent);
    }

    /**
     * Rebuilding here, before the base onResume, refreshes summaries and switch states after the
     * user returns from another screen such as unit settings or the system speech settings.
     */
    @Override
    public void onResume() {
        buildSettingItems();
        super.onResume();
    }

    /**
     * Turns WorkoutManager's automatic speech setup back on after setupList turned it off in
     * engine-selection mode; it is set to true even when it was never turned off.
     */
    @Override
    public void onDestroy() {
        isAlive = false;
        WorkoutManager.getInstance(this).ttsAutoInit = true;
        super.onDestroy();
    }

    /**
     * Request code 2 is handed unchanged to TtsHelper. Request code 3 is the Google Fit resolution
     * started in onConnectionFailed; when the user approves it, connectGoogleFit builds and
     * connects a new client, and other result codes are ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 2) {
            TtsHelper.getInstance(this).onActivityResult(SettingActivity.this, resultCode, data);
        } else {
            if (requestCode == 3) {
                if (resultCode == Activity.RESULT_OK) {
                    connectGoogleFit();
                }
            }
        }
    }

    /**
     * Sets the progress listener, initializes TtsManager, then asks TtsHelper to pick an engine.
     * The ready listener speaks the shared test text once and then clears itself, so later
     * readiness events do not speak again.
     */
    private void switchTtsEngine() {
        AnalyticsHelper.logEvent(SettingActivity.this,
                "Setting", "点击切换TTS引擎", "");
        TtsManager.getInstance().setListener(new TtsProgressListener());
        TtsManager.getInstance().init(getApplicationContext(), false);
        TtsHelper.getInstance(this).selectEngine(this);
        TtsHelper.getInstance(this).readyListener = new TtsHelper.OnReadyListener() {
            @Override
            public void onReady() {
                TtsHelper.getInstance(SettingActivity.this).speak(AppSettingsHolder.getInstance().testText);
                TtsHelper.getInstance(SettingActivity.this).readyListener = null;
            }
        };
        ttsState = 101;
    }

    /**
     * The back key starts the home screen and finishes this one, then still passes the event to
     * the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackToHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any dialog already held is closed first, so the field only ever refers to the newest one.
     * The dialog is cancelable, so the user can close it before a Google Fit attempt ends; later
     * dismiss calls then find it not showing and do nothing.
     */
    protected void showLoading() {
        dismissLoading();
        loadingDialog = ProgressDialog.show(this, null,
                getString(R.string.loading));
        loadingDialog.setCancelable(true);
    }

    /**
     * Does nothing once the activity is destroyed or when no dialog is showing. The field is
     * cleared only after a successful dismiss, and any exception from dismiss is printed and
     * swallowed, so callbacks and the timeout thread can each call this, even more than once for
     * the same attempt.
     */
    protected void dismissLoading() {
        try {
            if (isAlive && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions at or past items.size(), that is the version footer, are ignored. The row is
     * picked by position and dispatched by its title resource, so reordering rows in
     * buildSettingItems needs no change here; a row whose title has no branch does nothing.
     */
    @Override
    @SuppressLint("NewApi")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < items.size()) {
            SettingItem item = items.get(position);
            int titleRes = item.getTitleRes();
            if (titleRes == R.string.tts_voice) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Countdown with audio", "");
                item.setChecked(!item.isChecked());
                WorkoutManager.getInstance(getApplicationContext()).setCountdownVoice(item.isChecked());
                buildSettingItems();
            } else if (titleRes == R.string.td_mute) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Exercise with audio", "");
                item.setChecked(!item.isChecked());
                TtsConfig.setMuted(this, item.isChecked());
                buildSettingItems();
            } else if (titleRes == R.string.tts_test) {
                // Speaks the shared test text with whatever engine TtsHelper currently holds, with
                // no check that an engine is ready.
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击测试TTS引擎", "");
                TtsHelper.getInstance(SettingActivity.this).speak(AppSettingsHolder.getInstance().testText);
            } else if (titleRes == R.string.select_tts) {
                // restart this screen in a fresh process to pick another engine
                AppCleaner.cleanUp();
                stopService(new Intent(this, SynthesizeAllTtsSoundsService.class));
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra(fromTagKey, selectTtsTagKey);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else if (titleRes == R.string.download_tts) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击更多TTS引擎", "");
                TtsHelper.downloadEngine(SettingActivity.this);
            } else if (titleRes == R.string.tts_name) {
                // The listener passed to the language dialog runs when a voice language is picked:
                // it sets up a one-shot ready listener that speaks the test text once the helper
                // reports ready, and rebuilds the list so the voice language summary shows the new
                // choice.
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Voice Language", "");
                TtsHelper.getInstance(SettingActivity.this).showLanguageDialog(SettingActivity.this,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TtsHelper.getInstance(SettingActivity.this).readyListener = new TtsHelper.OnReadyListener() {
                                    @Override
                                    public void onReady() {
                                        TtsHelper.getInstance(SettingActivity.this).speak(AppSettingsHolder.getInstance().testText);
                                        TtsHelper.getInstance(SettingActivity.this).readyListener = null;
                                    }
                                };
                                buildSettingItems();
                                ttsState = 101;
                            }
                        });
            } else if (titleRes == R.string.tts_data) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击下载TTS数据", "");
                TtsHelper.downloadTtsData(SettingActivity.this);
            } else if (titleRes == R.string.device_tts_setting) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击系统TTS设置", "");
                TtsHelper.openTtsSettings(SettingActivity.this);
            } else if (titleRes == R.string.remind_tip) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击提醒设置", "");
                openReminderSettings();
            } else if (titleRes == R.string.language_txt) {
                // The stored index defaults to -1, which leaves no entry preselected in the
                // single-choice list.
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Languages", "");
                int selectIndex = PrefUtils.getInt(SettingActivity.this, "langage_index", -1);
                try {
                    new CustomDialogBuilder(SettingActivity.this)
                            .setSingleChoiceItems(LanguageHelper.languages, selectIndex,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // After the choice is stored, the item cache, the
                                            // synthesis service and the speech config are reset
                                            // and workout data and actions reloaded; then the home
                                            // screen is started and this process killed, so the
                                            // app comes back in a new process.
                                            LanguageHelper.setLanguage(SettingActivity.this, which);
                                            try {
                                                if (isAlive) {
                                                    dialog.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            WorkoutManager.getInstance(SettingActivity.this).cache.clear();
                                            stopService(new Intent(SettingActivity.this, SynthesizeAllTtsSoundsService.class));
                                            TtsConfig.getInstance().reset(getApplicationContext());
                                            WorkoutManager.getInstance(SettingActivity.this.getApplicationContext()).clearCache();
                                            WorkoutManager.getInstance(SettingActivity.this.getApplicationContext()).reloadData();
                                            WorkoutManager.getInstance(SettingActivity.this.getApplicationContext()).reloadActions();
                                            AppState.initialized = false;
                                            AppCleaner.cleanUp();
                                            // startActivity comes before killProcess so the home
                                            // screen is requested before the process ends; nothing
                                            // after the kill runs.
                                            Intent intent = new Intent(SettingActivity.this, LWIndexActivity.class);
                                            SettingActivity.this.startActivity(intent);
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(0);
                                        }
                                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (titleRes == R.string.screen_on) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Keep the screen on", "");
                item.setChecked(!item.isChecked());
                PrefUtils.putBoolean(SettingActivity.this, "keep_screen_on", item.isChecked());
                buildSettingItems();
            } else if (titleRes == R.string.rate_us) {
                // ActivityNotFoundException is caught, so on a device with nothing to open the
                // store page the error is only printed.
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Rate us", "");
                try {
                    StoreHelper.getInstance().openMarket(this, "https://play.google.com/store/apps/details?id=videoeditor.videomaker.editorvideoforfriends");
                } catch (android.content.ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            } else if (titleRes == R.string.feedback) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Feedback", "");
                FeedbackHelper.sendFeedback(this);
            } else if (titleRes == R.string.privacy_policy) {
                openPrivacyPolicy();
            } else if (titleRes == R.string.syn_with_google_fit) {
                // The row's checked state picks the direction: unchecked connects and checked
                // disconnects. buildSettingItems at the end rereads the stored option, so the row
                // only flips once a callback writes google_fit_option and calls updateFitItem.
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击GoogleFit", "");
                // The dialog shown here is closed by the connect and disconnect callbacks, by
                // the timeout thread, or at once when no connect starts.
                showLoading();
                if (!item.isChecked()) {
                    try {
                        // Connecting starts only when Play services report SUCCESS; any other
                        // status, and any Exception or Error thrown by the check itself, closes
                        // the dialog at once.
                        boolean fit = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
                        if (fit) {
                            connectGoogleFit();
                        } else {
                            dismissLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissLoading();
                    } catch (Error e) {
                        e.printStackTrace();
                        dismissLoading();
                    }
                } else {
                    disconnectGoogleFit();
                }
                buildSettingItems();
            } else if (titleRes == R.string.setting_fit_health_data) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击health data", "");
                Intent intent = new Intent(SettingActivity.this, FitActivity.class);
                startActivity(intent);
            } else if (titleRes == R.string.set_units) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击unit", "");
                startActivity(new Intent(this, UnitActivity.class));
            } else if (titleRes == R.string.remove_ad) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击pro", "");
                try {
                    startActivity(StoreHelper.getMarketIntent(SettingActivity.this, "https://play.google.com/store/apps/details?id=videoeditor.videomaker.editorvideoforfriends"));
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(StoreHelper.getWebIntent(SettingActivity.this, "https://play.google.com/store/apps/details?id=videoeditor.videomaker.editorvideoforfriends"));
                }
            } else if (titleRes == R.string.share_with_friend) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Share with friends", "");
                ShareHelper.getInstance().shareApp(this, getString(R.string.app_name));
            } else if (titleRes == R.string.reset_app) {
                try {
                    // Confirming runs the reset: preferences are cleared, a few values are written
                    // back (not muted, coach tip on), the speech config is restored when it needs
                    // it and then reset, the language is reapplied, workout data reloads and the
                    // database file is deleted.
                    AnalyticsHelper.logEvent(SettingActivity.this,
                            "Setting", "点击Reset App", "");
                    CustomDialogBuilder builder = new CustomDialogBuilder(SettingActivity.this);
                    builder.setMessage(SettingActivity.this.getString(R.string.reset_app_tip));
                    builder.setPositiveButton(SettingActivity.this.getString(R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPrefs.clearAll(SettingActivity.this);
                            TtsConfig.setMuted(SettingActivity.this, false);
                            PrefUtils.putBoolean(SettingActivity.this, "enable_coach_tip", true);
                            if (TtsConfig.getInstance().needsRestore(SettingActivity.this)) {
                                TtsConfig.getInstance().restore(SettingActivity.this, true);
                            }
                            // Uses -1 as the index when none is stored.
                            LanguageHelper.setLanguage(SettingActivity.this, PrefUtils.getInt(SettingActivity.this, "langage_index", -1));
                            TtsConfig.getInstance().reset(SettingActivity.this.getApplicationContext());
                            WorkoutManager.getInstance(SettingActivity.this.getApplicationContext()).clearCache();
                            WorkoutManager.getInstance(SettingActivity.this.getApplicationContext()).reloadData();
                            ttsState = 101;
                            deleteDatabase("thirtydayfit.db");
                            // restart the app as a new user once the data is gone
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Runs on the main handler 500 ms after the click. The
                                        // home screen is started with isNewUser true before the
                                        // process is killed, and an exception here stops the
                                        // restart and is only printed.
                                        AppCleaner.cleanUp();
                                        Intent intent = new Intent(SettingActivity.this, LWIndexActivity.class);
                                        intent.putExtra("isNewUser", true);
                                        startActivity(intent);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 500L);

                        }
                    });
                    // Cancel has no listener, so it only closes the dialog and nothing is cleared.
                    builder.setNegativeButton(SettingActivity.this.getString(R.string.cancel), null);
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (titleRes == R.string.td_sound_option) {
                AnalyticsHelper.logEvent(SettingActivity.this,
                        "Setting", "点击Sound Option", "");
                SoundOptionDialog soundOptionDialog = new SoundOptionDialog(SettingActivity.this);
                soundOptionDialog.show();
            }
        }
    }

    /**
     * The up arrow enabled here comes back through onOptionsItemSelected, which routes it to
     * goBackToHome.
     */
    @Override
    public void initToolbar() {
        getSupportActionBar().setTitle(getString(R.string.setting));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSuccess = false;
        // Home (up) is handled here and returns true; other menu items fall back to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            goBackToHome();
            isSuccess = true;
        } else {
            isSuccess = super.onOptionsItemSelected(item);
        }
        return isSuccess;
    }

    /**
     * Starts the home screen and finishes this one, so leaving by back or up always lands on home.
     */
    private void goBackToHome() {
        Intent i = new Intent(SettingActivity.this, LWIndexActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Starts the policy screen and finishes this one, so returning from the policy does not come
     * back here.
     */
    private void openPrivacyPolicy() {
        Intent i = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Builds a centered TextView that reads Version, then versionName, then an optional suffix
     * from the version key of config.properties in assets; for example versionName 2.0 with
     * version set to b reads Version 2.0b. A missing asset only prints the IOException and leaves
     * the suffix empty. If the package lookup fails, the exception goes to AnalyticsHelper and the
     * text stays Version.
     */
    private View createVersionFooter() {
        TextView version = new TextView(this);
        version.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        version.setTextColor(getResources().getColor(R.color.colorPrimary));
        version.setText("Version ");
        try {
            Properties properties = new Properties();
            try {
                properties.load(getAssets().open("config.properties"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String prefix;
            if (properties.containsKey("version")) {
                prefix = properties.getProperty("version");
            } else {
                prefix = "";
            }
            version.setText("Version " + this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName + prefix);
        } catch (Exception e) {
            AnalyticsHelper.logException(this, "MainActivity2", e, false);
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // nine quick taps on the version text open the debug dialog
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts only when it comes less than 500 ms after the previous one.
                // lastTapTime starts at 0, so the first tap never counts, and slower taps leave
                // the count as it is. Ten taps 200 ms apart give counts 1 through 9 on taps two to
                // ten, and reaching 9 opens the dialog and resets the count to 0.
                long timeNow = System.currentTimeMillis();
                if (timeNow - lastTapTime < 500) {
                    tapCount++;
                    if (tapCount == 9) {
                        showDebugDialog();
                        tapCount = 0;
                    }
                }
                lastTapTime = timeNow;
            }
        });
        version.setGravity(Gravity.CENTER);
        return version;
    }

    /**
     * State of the footer tap counter; only the listener in createVersionFooter reads or writes
     * these two fields.
     */
    private long lastTapTime;
    private int tapCount;

    /**
     * Inflates the debug layout into a dialog that cannot be cancelled, so only btn_close
     * dismisses it; each row opens a test screen, shows a test reminder or flips the debug flags.
     */
    private void showDebugDialog() {
        final AlertDialog dialog = new CustomDialogBuilder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_debug, null);
        LinearLayout ly_debug = (LinearLayout) view.findViewById(R.id.ly_debug);
        final SwitchCompat switch_debug = (SwitchCompat) view.findViewById(R.id.switch_debug);
        LinearLayout ly_all_exercise = (LinearLayout) view.findViewById(R.id.ly_all_exercise);
        LinearLayout ly_notification = (LinearLayout) view.findViewById(R.id.ly_notification);
        LinearLayout ly_do_exercise = (LinearLayout) view.findViewById(R.id.ly_do_exercise);
        LinearLayout ly_ad_switch = (LinearLayout) view.findViewById(R.id.ly_ad_switch);
        Button btn_close = (Button) view.findViewById(R.id.btn_close);

        // The starting value is set before the listener is attached, so opening the dialog does
        // not write the other debug flags.
        switch_debug.setChecked(DebugConfig.isDebug);
        // Tapping the row flips DebugConfig.isDebug and sets the switch to match; that changes the
        // switch, so its listener also runs and copies the value to TtsManager and AppState,
        // keeping all three flags equal.
        ly_debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugConfig.isDebug = !DebugConfig.isDebug;
                switch_debug.setChecked(DebugConfig.isDebug);
            }
        });
        switch_debug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugConfig.isDebug = isChecked;
                TtsManager.getInstance().debug = isChecked;
                AppState.debug = isChecked;
            }
        });

        ly_all_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AllExerciseActivity.class);
                startActivity(intent);
            }
        });

        ly_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ReminderScheduler is made on each tap to show the reminder at the current
                // index before the index moves on.
                ReminderScheduler reminderScheduler = new ReminderScheduler(SettingActivity.this);
                reminderScheduler.showReminder(reminderIndex);
                reminderIndex++;
                if (reminderIndex >= 7) {
                    reminderIndex = 0;
                }
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        ly_do_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects action ids from the beginner1 asset with a regex that takes the text
                // between "actionId": and the next comma; for example "actionId": 12, gives " 12",
                // which becomes 12 once spaces are removed. The ids are HashMap keys, so repeats
                // collapse to one entry and the list follows the map's iteration order, not file
                // order. A value that fails to parse ends the scan but keeps the ids found before
                // it. Each action gets time 20 and the list goes to LWDoActionActivity.
                ArrayList<ActionItem> actionItemArrayList = new ArrayList<>();
                HashMap<Integer, Integer> map = new HashMap<>();
                String json = AssetReader.readAsset(SettingActivity.this, "level2/beginner1.json");
                try {
                    Pattern pattern = Pattern.compile("\"actionId\":(.*?)\\,");
                    Matcher matcher = pattern.matcher(json);
                    while (matcher.find()) {
                        String idText = matcher.group(1);
                        if (idText != null) {
                            int actionId = Integer.parseInt(idText.replace(" ", ""));
                            map.put(actionId, actionId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (Integer id : map.keySet()) {
                    ActionItem actionItem = new ActionItem();
                    actionItem.actionId = id;
                    actionItem.time = 20;
                    actionItemArrayList.add(actionItem);
                }
                Intent intent = new Intent(SettingActivity.this, LWDoActionActivity.class);
                intent.putExtra(LWDoActionActivity.EXTRA_ACTION_LIST, actionItemArrayList);
                startActivity(intent);
            }
        });

        ly_ad_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, DebugAdActivity.class));
            }
        });

        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * Builds the client without connecting it: it adds two Fitness APIs with the activity and body
     * write scopes, registers callbacks, stores the client in googleApiClient and leaves
     * connecting to dismissLoadingAfterTimeout. The field is assigned before that thread starts,
     * and that is what lets onConnected find this client in googleApiClient.
     */
    private void connectGoogleFit() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(SettingActivity.this);
        builder.addApi(com.google.android.gms.fitness.c.f);
        builder.addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"));
        builder.addApi(com.google.android.gms.fitness.c.h);
        builder.addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"));
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // The connection is dropped right after it succeeds; reaching this point marks the
                // account as authorized, after which the option is stored as on, the row updated,
                // the dialog closed, a success toast shown and GoogleFitService started.
                if (googleApiClient != null && googleApiClient.isConnected()) {
                    PrefUtils.putBoolean(SettingActivity.this, "google_fit_authed", true);
                    googleApiClient.disconnect();
                    PrefUtils.putBoolean(SettingActivity.this, "google_fit_option", true);
                    updateFitItem(true);
                    dismissLoading();

                    Toast.makeText(getApplicationContext(), getString(R.string.connect_to_google_fit_successfully), Toast.LENGTH_SHORT).show();
                    AnalyticsHelper.logEvent(SettingActivity.this,
                            "SettingActivity", "fit", "success");
                    Intent intent = new Intent(SettingActivity.this, GoogleFitService.class);
                    startService(intent);
                }
            }

            @Override
            public void onConnectionSuspended(int i) {
                dismissLoading();
            }
        });


        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // A failure with a resolution marks the account as not authorized and starts the
                // resolution under request code 3, whose result returns to onActivityResult; the
                // dialog is not closed here but by the timeout thread's post. A failure with no
                // resolution is logged, shows a failure toast and closes the dialog.
                if (connectionResult.hasResolution()) {
                    PrefUtils.putBoolean(SettingActivity.this, "google_fit_authed", false);
                    try {
                        connectionResult.startResolutionForResult(SettingActivity.this, 3);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    AnalyticsHelper.logEvent(SettingActivity.this,
                            "SettingActivity", "fit", "fail");
                    Toast.makeText(getApplicationContext(), getString(R.string.connect_to_google_fit_failed), Toast.LENGTH_SHORT).show();
                    dismissLoading();
                }
            }
        });
        googleApiClient = builder.build();
        dismissLoadingAfterTimeout(googleApiClient);
    }

    /**
     * Only when has_drive_auth is false does it build a client and connect it to make the c.m.a
     * call. When the flag is true it just clears both stored flags, shows the success toast and
     * unchecks the row without connecting. Any exception while building is printed and swallowed,
     * leaving the dialog for the user to cancel.
     */
    private void disconnectGoogleFit() {
        try {
            if (!SharedPrefs.getBoolean(this, "has_drive_auth", false)) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addApi(com.google.android.gms.fitness.c.l);
                builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        try {
                            // googleApiClient holds this method's client, since it was assigned
                            // before the connect thread started. The result callback closes the
                            // dialog first; on success both stored flags are cleared and the row
                            // unchecked, on failure only a toast shows, and in both cases the
                            // client is then disconnected.
                            com.google.android.gms.fitness.c.m.a(googleApiClient)
                                    .setResultCallback(new ResultCallback<Status>() {
                                        @Override
                                        public void onResult(Status status) {
                                            dismissLoading();
                                            if (status.isSuccess()) {
                                                PrefUtils.putBoolean(SettingActivity.this, "google_fit_authed", false);
                                                PrefUtils.putBoolean(SettingActivity.this, "google_fit_option", false);
                                                Toast.makeText(getApplicationContext(), getString(R.string.disconnect_to_google_fit_successfully), Toast.LENGTH_SHORT).show();
                                                updateFitItem(false);
                                            } else {
                                                Toast.makeText(getApplicationContext(), getString(R.string.disconnect_to_google_fit_failed), Toast.LENGTH_SHORT).show();
                                            }
                                            googleApiClient.disconnect();
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        dismissLoading();
                    }
                });
                builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        // A failure that has a resolution is still treated as a finished
                        // disconnect: both flags are written through SharedPrefs, the row is
                        // unchecked and the success toast shown, while the dialog is left for the
                        // timeout thread. A null result or one with no resolution shows the
                        // failure toast and closes the dialog.
                        if (connectionResult != null && connectionResult.hasResolution()) {
                            SharedPrefs.putBoolean(SettingActivity.this, "google_fit_authed", false);
                            SharedPrefs.putBoolean(SettingActivity.this, "google_fit_option", false);
                            updateFitItem(false);
                            Toast.makeText(getApplicationContext(), getString(R.string.disconnect_to_google_fit_successfully), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.disconnect_to_google_fit_failed), Toast.LENGTH_SHORT).show();
                            dismissLoading();
                        }
                    }
                });
                googleApiClient = builder.build();
                dismissLoadingAfterTimeout(googleApiClient);
            } else {
                dismissLoading();
                PrefUtils.putBoolean(SettingActivity.this, "google_fit_authed", false);
                PrefUtils.putBoolean(SettingActivity.this, "google_fit_option", false);
                Toast.makeText(getApplicationContext(), getString(R.string.disconnect_to_google_fit_successfully), Toast.LENGTH_SHORT).show();
                updateFitItem(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // connects on a background thread and hides the loading dialog when done or timed out
    private void dismissLoadingAfterTimeout(final GoogleApiClient client) {
        // blockingConnect may not be called on the main thread, so the connect happens on a new
        // thread. It returns on success, on failure or after 60 seconds, and the dismiss is then
        // posted back to the main thread, where dialogs must be handled. The builder callbacks
        // also close the dialog, so dismissLoading can run twice for one attempt, which it
        // tolerates.
        new Thread(new Runnable() {
            @Override
            public void run() {
                client.blockingConnect(60L, TimeUnit.SECONDS);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Linear scan that returns the first row whose title resource matches, or null when none does,
     * for example the Google Fit row on a device where StoreHelper reports no Google Play.
     */
    private SettingItem findItemById(int itemId) {
        if (items != null) {
            for (SettingItem item : items) {
                if (item.getTitleRes() == itemId) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Sets the flag on the current row object, then rebuilds the whole list; the rebuild replaces
     * that object with one whose checked state is read from google_fit_option, and each caller
     * stores a google_fit_option value just before calling this. Does nothing when the row is
     * absent.
     */
    private void updateFitItem(boolean checked) {
        SettingItem item = findItemById(R.string.syn_with_google_fit);
        if (item != null) {
            item.setChecked(checked);
            buildSettingItems();
        }
    }
}
