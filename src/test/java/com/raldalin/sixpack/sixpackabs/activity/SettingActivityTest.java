/*
 * Robolectric tests of the settings screen, reached the way a user reaches it. open() launches the
 * home activity, clicks its settings button and builds SettingActivity from the intent that was
 * started. Tests click rows by title resource, work the dialogs that appear and follow started
 * intents into the next screen with next(). They then check prefs, locale, weight records and what
 * was started.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import com.cylalor.thirtydaylib.WorkoutManager;
import com.cylalor.thirtydaylib.util.*;
import com.raldalin.sixpack.sixpackabs.*;
import com.raldalin.sixpack.sixpackabs.model.*;
import com.raldalin.sixpack.sixpackabs.weight.*;
import com.zj.lib.tts.TtsConfig;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    SettingActivity a;

    @Before
    public void open() {
        Activity h = Robolectric.buildActivity(LWIndexActivity.class).setup().get();
        h.findViewById(R.id.btn_setting).performClick();
        a = Robolectric.buildActivity(SettingActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
    }

    void click(int title) {
        ListView l = a.findViewById(R.id.setting_list);
        // The loop stops one short of the count, so the last row is never matched. Every other row
        // is cast to SettingItem, and each match is clicked.
        for (int p = 0; p < l.getCount() - 1; p++)
            if (((SettingItem) l.getItemAtPosition(p)).getTitleRes() == title) l.performItemClick(null, p, p);
        // Idling the main looper runs whatever the click posted before the test checks the result.
        ShadowLooper.idleMainLooper();
    }

    Intent started() {
        return shadowOf(a).getNextStartedActivity();
    }

    <T extends Activity> T next(Class<T> c) {
        // Pops the next started intent, asserts that it targets c, and builds c from it so its
        // extras carry over.
        Intent i = started();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    boolean checked(int id) {
        return ((CheckBox) dialog().findViewById(id)).isChecked();
    }

    /**
     * Exit throws SecurityException, which is swallowed. A test can thus run code that ends in
     * System.exit and still check what it left behind.
     */
    void noExit(Runnable r) {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission p) { }
            public void checkExit(int s) { throw new SecurityException(); }
        });
        try { r.run(); } catch (SecurityException e) { } finally { System.setSecurityManager(null); }
    }

    String text(View v) {
        return "" + ((TextView) v).getText();
    }

    FitActivity save(FitActivity f, String kg, String cm) {
        ((TextView) f.findViewById(R.id.et_weight)).setText(kg);
        ((TextView) f.findViewById(R.id.et_height)).setText(cm);
        f.findViewById(R.id.btn_save).performClick();
        return f;
    }

    @Test
    public void screen() {
        ActionBar b = a.getSupportActionBar();
        assertEquals("Setting", b.getTitle());
        assertNotEquals(0, b.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        ListView l = a.findViewById(R.id.setting_list);
        String s = "";
        for (int p = 0; p < l.getCount(); p++) {
            View v = l.getAdapter().getView(p, null, l);
            ImageView i = v.findViewById(R.id.iv_icon);
            // A view without iv_icon adds only its text, as the final Version 1.0 does. Other rows
            // add their header text, then + when the icon has a drawable, then the summary and ;.
            // A row with an icon and summary Default thus adds +Default;.
            s += i == null ? text(v) : text(v.findViewById(R.id.tv_header)) + (i.getDrawable() != null ? "+" : "") + text(v.findViewById(R.id.tv_summary)) + ";";
        }
        assertEquals("Workout;+;TTS option;;+;+Default;+;+;General;+;+;+;+English;+;Support us;+;+;+;+;Version 1.0", s);
    }

    @Test
    public void soundOption() {
        click(R.string.td_sound_option);
        for (int id : new int[] {R.id.cb_voice_guide, R.id.cb_countdown_voice}) {
            assertTrue(checked(id));
            dialog().findViewById(id).performClick();
        }
        // Unchecking both boxes must mute speech and turn off the countdown voice. Reopening the
        // dialog must show both boxes unchecked.
        assertTrue(TtsConfig.isMuted(a) && !WorkoutManager.getInstance(a).isCountdownVoice());
        click(R.string.td_sound_option);
        assertFalse(checked(R.id.cb_voice_guide) || checked(R.id.cb_countdown_voice));
    }

    @Test
    public void healthData() {
        click(R.string.setting_fit_health_data);
        FitActivity f = next(FitActivity.class);
        f.findViewById(R.id.rb_female).performClick();
        ((DatePicker) f.findViewById(R.id.dp_birth)).updateDate(1990, 5, 15);
        // An empty weight is rejected: the screen stays open and shows the invalid-input toast.
        assertFalse(save(f, "", "170").isFinishing());
        assertEquals(a.getString(R.string.fit_invalid_input), ShadowToast.getTextOfLatestToast());
        assertTrue(save(f, "60", "170").isFinishing());
        // 600000 ms is ten minutes. With a saved profile the calorie estimate must be above zero.
        assertTrue(CalorieCalculator.hasProfileData(a) && CalorieCalculator.calculateCaloriesFromTime(a, 600000, 20) > 0);
        WeightRecord r = WeightStore.loadWeights(a).get(0);
        // The first weight record must be dated at the start of today in UTC, with weight 60.0 and
        // height 170.0. Picking female must store user_gender 2.
        assertEquals(DateUtils.startOfDayUtc(System.currentTimeMillis()) + " 60.0 170.0 2", r.date + " " + r.weight + " " + r.height + " " + prefs.getInt("user_gender", 0));
    }

    @Test
    public void units() {
        click(R.string.set_units);
        Activity u = next(UnitActivity.class);
        u.findViewById(R.id.rb_lb).performClick();
        u.findViewById(R.id.rb_in).performClick();
        click(R.string.setting_fit_health_data);
        save(next(FitActivity.class), "154", "70");
        // With pounds and inches chosen, values are stored metric: 154 lb × 0.4536 ≈ 69.85 kg, and
        // 70 in × 2.54 = 177.8 cm.
        assertEquals(69.85, prefs.getFloat("user_weight", 0), 0.01);
        assertEquals(177.8, WeightStore.loadWeights(a).get(0).height, 0.01);
        click(R.string.setting_fit_health_data);
        FitActivity f = next(FitActivity.class);
        // Reopening converts back, so the fields show the typed values as 154.0 and 70.0.
        assertEquals("154.0 70.0", text(f.findViewById(R.id.et_weight)) + " " + text(f.findViewById(R.id.et_height)));
    }

    @Test
    public void language() {
        prefs.edit().putInt("langage_index", 3).commit();
        Map cache = WorkoutManager.getInstance(a).cache;
        // A dummy entry under the empty key shows whether the language change clears the cache.
        cache.put("", 1);
        click(R.string.language_txt);
        ListView l = dialog().getListView();
        assertEquals(3, l.getCheckedItemPosition());
        noExit(() -> l.performItemClick(null, 1, 1));
        assertEquals(1, prefs.getInt("langage_index", -1));
        assertEquals(Locale.GERMAN, app.getResources().getConfiguration().locale);
        // Only level2/beginner1.json may be left in the cache, so the dummy entry must have been
        // dropped.
        assertEquals("[level2/beginner1.json]", cache.keySet().toString());
        // The en qualifiers reset the configuration. Launching the home screen must then apply
        // German again from the stored index.
        RuntimeEnvironment.setQualifiers("en");
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().locale);
        next(LWIndexActivity.class);
        assertEquals(Locale.GERMAN, app.getResources().getConfiguration().locale);
    }

    @Test
    public void reset() {
        prefs.edit().putInt("langage_index", 2).putBoolean("tts_muted", true).commit();
        Map before = prefs.getAll();
        click(R.string.reset_app);
        // Cancel must leave every pref as it was, which the check against before shows.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(R.string.reset_app);
        assertEquals(before, prefs.getAll());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        noExit(() -> ShadowLooper.idleMainLooper(500));
        // A TreeMap sorts the keys, so the printed map has a fixed order. Reset must keep only
        // these three entries.
        assertEquals("{enable_coach_tip=true, langage_index=-1, tts_muted=false}", new TreeMap<>(prefs.getAll()).toString());
        assertTrue(next(LWIndexActivity.class).getIntent().getBooleanExtra("isNewUser", false));
    }

    @Test
    public void rateShareFeedback() {
        click(R.string.rate_us);
        assertEquals("https", started().getScheme());
        click(R.string.share_with_friend);
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        click(R.string.feedback);
        assertEquals("mailto:", started().getDataString());
        // With checkActivities on, an intent that no activity resolves is not recorded. The second
        // rate click therefore leaves nothing started.
        shadowOf(app).checkActivities(true);
        click(R.string.rate_us);
        assertNull(started());
    }

    @Test
    public void privacyPolicy() {
        click(R.string.privacy_policy);
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.privacy_policy_text), text(next(PrivacyPolicyActivity.class).findViewById(R.id.tv_policy)));
    }

    @Test
    public void back() {
        // The back key and the home menu item must each finish settings and start the home
        // activity. open() builds a fresh settings screen for the second path.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        next(LWIndexActivity.class);
        open();
        shadowOf(a).clickMenuItem(android.R.id.home);
        next(LWIndexActivity.class);
    }
}
