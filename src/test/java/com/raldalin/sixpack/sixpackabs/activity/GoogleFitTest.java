/*
 * Tests the settings row that turns Google Fit sync on and off. start() can install the
 * com.android.vending and com.google.android.gms packages in the shadow package manager. It gives
 * the authed and option prefs one shared value and launches SettingActivity. A tap may start an
 * unnamed worker thread that posts its result to the main looper. settle() joins such threads and
 * drains that looper before assertFit checks both prefs, the row's check mark, the latest toast
 * and, on connect, the started GoogleFitService.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.cylalor.thirtydaylib.util.PrefUtils;
import com.raldalin.sixpack.sixpackabs.R;
import com.raldalin.sixpack.sixpackabs.model.SettingItem;
import com.raldalin.sixpack.sixpackabs.service.GoogleFitService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    private static final int FIT = R.string.syn_with_google_fit;
    private SettingActivity a;

    private void start(boolean store, boolean on) {
        // With store false the loop installs nothing, so neither package is present.
        for (String n : store ? new String[] {"com.android.vending", "com.google.android.gms"} : new String[0]) {
            PackageInfo p = new PackageInfo();
            p.packageName = n;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        // Both prefs take the same value, so on means authed and enabled at launch.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "google_fit_authed", on);
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "google_fit_option", on);
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private List<SettingItem> rows() {
        ListView l = a.findViewById(R.id.setting_list);
        List<SettingItem> r = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++) {
            if (l.getItemAtPosition(i) instanceof SettingItem) r.add((SettingItem) l.getItemAtPosition(i));
        }
        return r;
    }

    private List<Integer> titles() {
        List<Integer> t = new ArrayList<>();
        for (SettingItem i : rows()) t.add(i.getTitleRes());
        return t;
    }

    private void tap() {
        ((ListView) a.findViewById(R.id.setting_list)).performItemClick(null, titles().indexOf(FIT), 0);
    }

    /** Runs r, waits for the worker thread it starts, then runs what that posted to the main thread. */
    private static void settle(Runnable r) throws InterruptedException {
        // New threads are found by comparing live threads before and after r. Only those with the
        // default Thread- name are joined, for up to 5 s each.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        r.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(5000);
        }
        // Idling runs what the worker posted, such as the stub client's onConnected callback.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertFit(boolean on, int toast) {
        // The default is the opposite of on, so a missing pref fails the check.
        assertEquals(on, PrefUtils.getBoolean(a, "google_fit_authed", !on));
        assertEquals(on, PrefUtils.getBoolean(a, "google_fit_option", !on));
        assertEquals(on, rows().get(titles().indexOf(FIT)).isChecked());
        assertEquals(a.getString(toast), ShadowToast.getTextOfLatestToast());
        if (on) assertEquals(GoogleFitService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tapWhileOffConnects() throws Exception {
        start(true, false);
        settle(() -> {
            tap();
            // A progress dialog must be showing while the connect runs. The caller checks that it
            // has closed afterwards.
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        });
        assertFit(true, R.string.connect_to_google_fit_successfully);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tapWhileOnDisconnects() throws Exception {
        start(true, true);
        settle(this::tap);
        assertFit(false, R.string.disconnect_to_google_fit_successfully);
    }

    @Test
    public void driveAuthDisconnectsLocally() {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "has_drive_auth", true);
        start(true, true);
        tap(); // no client, no worker thread: cleared at once
        assertFit(false, R.string.disconnect_to_google_fit_successfully);
    }

    @Test
    public void noPlayServicesClosesLoading() {
        start(true, false);
        // Without the Play services package the availability check fails. The loading dialog must
        // then close and the row stay unchecked.
        shadowOf(a.getPackageManager()).removePackage("com.google.android.gms");
        tap();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(rows().get(titles().indexOf(FIT)).isChecked());
    }

    @Test
    public void noStoreAppNoRow() {
        start(false, false);
        List<Integer> without = titles();
        start(true, false);
        List<Integer> with = titles();
        assertFalse(without.contains(FIT));
        // The cast selects remove(Object) rather than remove(int index). The lists must then
        // match, so the store package adds only the Fit row.
        with.remove((Integer) FIT);
        assertEquals(with, without);
    }

    @Test
    public void resolutionOkConnectsAgain() throws Exception {
        start(true, false);
        // RESULT_CANCELED for request code 3 must leave the option off, while RESULT_OK for the
        // same code connects.
        settle(() -> a.onActivityResult(3, Activity.RESULT_CANCELED, null));
        assertFalse(PrefUtils.getBoolean(a, "google_fit_option", false));
        settle(() -> a.onActivityResult(3, Activity.RESULT_OK, null));
        assertFit(true, R.string.connect_to_google_fit_successfully);
    }
}
