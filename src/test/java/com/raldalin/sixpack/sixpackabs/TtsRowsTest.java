/*
 * Robolectric tests for the speech rows of the settings screen. Each test launches
 * SettingActivity, finds list rows by their title text and clicks them, then checks spoken text,
 * row summaries, started intents and stored prefs. ready() fires the init listener with SUCCESS by
 * hand. t() reads the newest TextToSpeech instance, so a test can tell when the screen has built a
 * new engine. AppCleaner.cleanUp runs before and after each test, so state one test writes does
 * not reach the next.
 */
package com.raldalin.sixpack.sixpackabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.speech.tts.*;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import com.cylalor.thirtydaylib.WorkoutManager;
import com.cylalor.thirtydaylib.util.PrefUtils;
import com.raldalin.sixpack.sixpackabs.activity.*;
import com.raldalin.sixpack.sixpackabs.model.SettingItem;
import com.raldalin.sixpack.sixpackabs.utils.AppCleaner;
import com.zj.lib.tts.*;
import java.security.Permission;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TtsRowsTest {
    /**
     * TEST is the sentence the screen speaks when an engine is tested. ROW and VOICE are row
     * titles that pos() looks up.
     */
    static String TEST = "Did you hear the test voice?", ROW = "Test TTS engine", VOICE = "Voice language";
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<SettingActivity> c;
    SettingActivity a;
    ListView l;

    @Before
    @After
    public void clean() {
        AppCleaner.cleanUp();
    }

    void start(Intent i) {
        a = (c = Robolectric.buildActivity(SettingActivity.class, i).setup()).get();
        l = a.findViewById(R.id.setting_list);
    }

    /**
     * The loop has no end check, so it only returns once some row's title equals s.
     */
    int pos(String s) { for (int i = 0; ; i++) if (row(i).getTitle().equals(s)) return i; }
    SettingItem row(int i) { return (SettingItem) l.getItemAtPosition(i); }
    void click(String s) { l.performItemClick(null, pos(s), 0); }
    AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }
    void pick(int i) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i); }
    ShadowTextToSpeech t() { return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()); }

    /**
     * Each call fires onInit(SUCCESS) on the newest instance and returns everything spoken on it
     * so far.
     */
    List<String> ready() {
        t().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return t().getSpokenTextList();
    }

    void store(String e, String v) {
        PrefUtils.putString(app, TtsHelper.getEngineKey(app), e);
        PrefUtils.putString(app, "tts_voice_language", v);
    }

    @Test
    public void testRow() {
        start(null);
        click(ROW);
        TtsConfig.setMuted(a, true);
        click(ROW);
        // Speech is muted before the second click, and after both clicks the spoken list must hold
        // exactly one TEST.
        assertEquals(List.of(TEST), t().getSpokenTextList());
    }

    @Test
    public void engineSwitch() {
        ResolveInfo r = new ResolveInfo();
        r.serviceInfo = new ServiceInfo();
        r.serviceInfo.packageName = "x.tts";
        // Registers one engine package, x.tts, for the TTS service intent, so the picker opened by
        // the tag_from extra lists it at position 0.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.TTS_SERVICE"), r);
        start(new Intent().putExtra("tag_from", "tag_select_tts"));
        // Auto init is off while this screen is open and must be on again after destroy.
        assertFalse(WorkoutManager.getInstance(a).ttsAutoInit);
        pick(0);
        ready();
        assertEquals(List.of(TEST), ready());
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("init / success"));
        // Pausing and resuming must make the row summary show the picked package.
        c.pause().resume();
        assertEquals("x.tts", row(pos(ROW)).getSummary());
        c.destroy();
        assertTrue(WorkoutManager.getInstance(a).ttsAutoInit);
    }

    @Test
    public void voiceLanguage() {
        ShadowTextToSpeech.addVoice(new Voice("v", Locale.US, 0, 0, false, null));
        start(null);
        assertEquals("Default", row(pos(VOICE)).getSummary());
        click(VOICE);
        pick(0);
        // The summary is the display name of Locale.US, taken from the single voice added above.
        assertEquals("English - United States", row(pos(VOICE)).getSummary());
        assertEquals(List.of(TEST), ready());
    }

    @Test
    public void languageSummary() {
        store("", "fr");
        start(null);
        assertEquals("French", row(pos(VOICE)).getSummary());
    }

    @Test
    public void downloadRows() {
        start(null);
        String[] v = {"Download TTS engine", "market://search?q=tts%20engine", "Download TTS data",
                "#Intent;action=android.speech.tts.engine.INSTALL_TTS_DATA;end", "Device TTS settings",
                "#Intent;action=com.android.settings.TTS_SETTINGS;end"};
        // v holds pairs of title and expected URI, so i steps by 2. For i = 0 the test clicks
        // Download TTS engine and expects the market search URI in v[1]. Once RESULT_OK is handed
        // back, a new TextToSpeech instance must exist.
        for (int i = 0; i < 6; i += 2) {
            click(v[i]);
            Intent f = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(v[i + 1], f.toUri(0));
            ShadowTextToSpeech b = t();
            shadowOf(a).receiveResult(f, Activity.RESULT_OK, null);
            assertNotSame(b, t());
        }
    }

    @Test
    public void resetAndLanguage() {
        // Every permission is allowed, but System.exit throws. Code that exits the app therefore
        // raises SecurityException in the test instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }
            public void checkExit(int s) {
                throw new SecurityException();
            }
        });
        try {
            store("x.tts", "fr");
            start(null);
            ShadowTextToSpeech b = t();
            click("Reset app");
            // Button -1 is the positive button of the reset dialog.
            dialog().getButton(-1).performClick();
            ShadowLooper.idleMainLooper();
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            assertNotSame(b, t());
            // After reset a new TextToSpeech instance exists, and it is already shut down.
            assertTrue(t().isShutdown());
            store("x.tts", "fr");
            start(null);
            click("Language");
            // Picking the first language ends in an exit. Afterwards the stored engine and the
            // voice language must both be empty strings.
            assertThrows(SecurityException.class, () -> dialog().getListView().performItemClick(null, 0, 0));
            assertEquals("", PrefUtils.getString(a, TtsHelper.getEngineKey(a), "") + TtsHelper.getVoiceLanguage(a));
        } finally {
            System.setSecurityManager(null);
        }
    }
}
