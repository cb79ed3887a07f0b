/*
 * Drives the hidden debug dialog on the settings screen through Robolectric. A run of quick taps
 * on the version footer opens it, and each of its rows is clicked to check the flag it flips or
 * the screen it starts. The main looper is idled by hand between taps, so tap timing follows
 * Robolectric's clock. The Tts shadow stands in for TtsHelper.speak and records each spoken text
 * in a static list.
 */
package com.raldalin.sixpack.sixpackabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.*;
import com.cylalor.thirtydaylib.WorkoutManager;
import com.cylalor.thirtydaylib.activity.*;
import com.cylalor.thirtydaylib.config.DebugConfig;
import com.cylalor.thirtydaylib.model.ActionItem;
import com.cylalor.thirtydaylib.util.AdManager;
import com.raldalin.sixpack.sixpackabs.activity.*;
import com.raldalin.sixpack.sixpackabs.common.AppState;
import com.zj.lib.tts.*;
import com.zjsoft.baseadlib.a.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DebugDialogTest.Tts.class, instrumentedPackages = "com.raldalin.sixpack.sixpackabs.activity")
// so SettingActivity's currentTimeMillis follows Robolectric's clock
public class DebugDialogTest {
    @Implements(TtsHelper.class)
    public static class Tts {
        /**
         * Static because Robolectric creates the shadow instances; tests that read the list clear
         * it first.
         */
        static List<String> said = new ArrayList<>();

        @Implementation
        protected void speak(String text) {
            said.add(text);
        }
    }

    /**
     * Set up afresh for each test, since JUnit builds a new instance for every test method.
     */
    private SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);

    private static void idle(long ms) {
        // Advances the paused main looper by ms, running any posted work due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the version footer n times, gapMs apart. */
    private void tap(int n, long gapMs) {
        ListView list = setting.findViewById(R.id.setting_list);
        for (int i = 0; i < n; i++) {
            idle(gapMs);
            // The last adapter row is the footer. A freshly built view is clicked, so its click
            // handling must be attached in getView.
            list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        }
    }

    private Dialog open() {
        // Ten taps 100 ms apart; the tests that follow rely on the dialog being open afterwards.
        tap(10, 100);
        return ShadowDialog.getLatestDialog();
    }

    private <T extends Activity> T row(int id, Class<T> screen) {
        // Each row starts its screen from the settings activity; the started intent is replayed
        // into a real activity so the test can inspect it.
        open().findViewById(id).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static ViewGroup content(Activity a) {
        // The first child of the content frame, that is, the root of the activity's own layout.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void ninthQuickTapOpensDialog() {
        // After ten taps, with gaps of 1000 ms, eight of 499 ms and one of 500 ms, no dialog is
        // shown; one more tap 10 ms later opens it.
        tap(1, 1000);
        tap(8, 499);
        tap(1, 500);
        assertNull(ShadowDialog.getLatestDialog());
        tap(1, 10);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled by back or by an outside touch; btn_close dismisses it.
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.btn_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void debugRowAndSwitchFlipTheFlags() {
        Dialog d = open();
        // The row turns all three debug flags on together; the switch then turns all three off.
        d.findViewById(R.id.ly_debug).performClick();
        assertTrue(DebugConfig.isDebug && TtsManager.getInstance().debug && AppState.debug);
        d.findViewById(R.id.switch_debug).performClick();
        assertFalse(DebugConfig.isDebug || TtsManager.getInstance().debug || AppState.debug);
    }

    @Test
    public void allExercisesListsEveryName() {
        ListView list = (ListView) content(row(R.id.ly_all_exercise, AllExerciseActivity.class));
        assertEquals(8, list.getCount());
        assertEquals("1. Abdominal crunches", list.getItemAtPosition(0));
    }

    @Test
    public void doExercisePlaysEachActionFor20s() {
        // Cleared first because the list is static and shared across tests.
        Tts.said.clear();
        LWDoActionActivity play = row(R.id.ly_do_exercise, LWDoActionActivity.class);
        String ids = "";
        for (ActionItem a : (List<ActionItem>) play.getIntent().getSerializableExtra(LWDoActionActivity.EXTRA_ACTION_LIST)) {
            ids += a.actionId + "/" + a.time + " ";
        }
        // Four actions, ids 1 to 4, each set to 20 seconds.
        assertEquals("1/20 2/20 3/20 4/20 ", ids);
        TextView name = play.findViewById(R.id.tv_action_name), time = play.findViewById(R.id.tv_action_time);
        // 3.5 s in, the first action's time text reads 17; 17 s later the second action shows 20.
        idle(3500);
        assertEquals("Abdominal crunches17", "" + name.getText() + time.getText());
        idle(17000);
        assertEquals("Russian twist20", "" + name.getText() + time.getText());
        // Countdown voice is off from here on, so the 3, 2, 1 in the expected list come from the
        // first action alone.
        WorkoutManager.getInstance(play).setCountdownVoice(false);
        idle(65000);
        assertEquals("[Abdominal crunches, 3, 2, 1, Russian twist, Mountain climber, Heel touch]", "" + Tts.said);
        // Once all four actions have run, the player finishes itself.
        assertTrue(play.isFinishing());
    }

    private ViewGroup boxes;

    /**
     * Clicks the children at the given positions in order; a second click on the same box unchecks
     * it.
     */
    private void check(int... at) {
        for (int i : at) {
            boxes.getChildAt(i).performClick();
        }
    }

    private static String groupOne() {
        String keys = "";
        // A null context is accepted here; each entry is reduced to its a()/b() pair.
        for (c_2 e : AdManager.addGroupOneAds(null, new d())) {
            keys += e.a() + "/" + e.b() + " ";
        }
        return keys.trim();
    }

    @Test
    public void adSwitchRebuildsConfigAndList() {
        boxes = (ViewGroup) content(row(R.id.ly_ad_switch, DebugAdActivity.class)).getChildAt(0);
        // Checking boxes 4 and 2 stores two keys, and group one then keeps only their entries.
        check(4, 2);
        assertEquals("[\"f-n-h\",\"vk\"]", AdManager.configJsonA);
        assertEquals("f-n/h vk/n", groupOne());
        check(1); // two keys; the json's order
        assertEquals("a-n/h a-n/r f-n/h vk/n", groupOne());
        // Unchecking all three boxes stores an empty config, and an empty config gives the full
        // default group list.
        check(1, 2, 4);
        assertEquals("[]", AdManager.configJsonA);
        assertEquals("a-n/h f-n/h vk/n alt/n a-n/r s/n", groupOne());
    }
}
