/*
 * Tests daily reminders, which are kept as a JSON list in the reminders pref and armed through
 * AlarmManager. start() launches the home activity, which on a first run stores DEF, arms its
 * alarm and shows a one-time dialog of reminder times. pick() chooses a row and presses done, and
 * idle() runs what that posted. assertAlarm and notification() read the shadow alarm and
 * notification managers. Each test thus checks both what is stored and what the system was asked
 * to do.
 */
package com.raldalin.sixpack.sixpackabs.reminder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.cylalor.thirtydaylib.util.PrefUtils;
import com.raldalin.sixpack.sixpackabs.*;
import com.raldalin.sixpack.sixpackabs.activity.*;
import com.raldalin.sixpack.sixpackabs.model.SettingItem;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Default reminder: 20:30, selected, with all seven repeat flags set.
     */
    static final String DEF = "[{\"hour\":20,\"minute\":30,\"isSelected\":true,\"repeat\":[true,true,true,true,true,true,true]}]";
    Context ctx = RuntimeEnvironment.getApplication();

    LWIndexActivity start() { return Robolectric.buildActivity(LWIndexActivity.class).setup().get(); }
    Dialog latest() { return ShadowDialog.getLatestDialog(); }
    String rem() { return PrefUtils.getString(ctx, "reminders", null); }
    ShadowAlarmManager am() { return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)); }
    List<ShadowAlarmManager.ScheduledAlarm> alarms() { return am().getScheduledAlarms(); }
    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    void pick(Dialog d, int row) {
        ((ListView) d.findViewById(R.id.list)).performItemClick(null, row, row);
        d.findViewById(R.id.btn_done).performClick();
        idle();
    }

    void assertAlarm(int hour, int minute) {
        assertEquals(1, alarms().size());
        long at = alarms().get(0).getTriggerAtMs(), now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        // Compares minutes of the day in local time: 20:30 gives 20 × 60 + 30 = 1230 on both
        // sides.
        assertEquals(hour * 60 + minute, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
        // The trigger must be in the future and at most one day away, and the alarm must repeat
        // daily.
        assertTrue(at > now && at <= now + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).getIntervalMs());
    }

    View row(Dialog d, int i, int id) {
        ListView list = d.findViewById(R.id.list);
        return list.getAdapter().getView(i, null, list).findViewById(id);
    }

    @Test
    public void firstStartArmsDefaultAndOffersOnce() {
        start();
        assertEquals(DEF, rem());
        assertAlarm(20, 30);
        Dialog d = latest();
        assertTrue(d.isShowing());
        // The dialog lists 18 rows, with row 12 preselected. The last row, 17, carries the
        // btn_reminder_alert text.
        assertEquals(18, ((ListView) d.findViewById(R.id.list)).getCount());
        assertTrue(((RadioButton) row(d, 12, R.id.rb)).isChecked());
        assertEquals(ctx.getString(R.string.btn_reminder_alert), ((TextView) row(d, 17, R.id.tv_time)).getText().toString());
        start();
        // A second launch shows no new dialog, so the offer is made once.
        assertSame(d, latest());
    }

    @Test
    public void pickArmsOptOutCancels() {
        LWIndexActivity a = start();
        Dialog d = latest();
        pick(d, 0);
        assertFalse(d.isShowing());
        // Row 0 must rewrite the time to 8:00 and rearm the alarm. Row 17 must empty the list and
        // cancel every alarm.
        assertEquals(DEF.replace("20,\"minute\":30", "8,\"minute\":0"), rem());
        assertAlarm(8, 0);
        new ReminderDialog().showReminderDialog(a);
        pick(latest(), 17);
        assertEquals("[]", rem());
        assertEquals(0, alarms().size());
        PrefUtils.putString(ctx, "reminders", DEF);
        new ReminderDialog().showReminderDialog(a);
        // Dismissing without a pick, with DEF stored again, must rearm 20:30.
        latest().dismiss();
        idle();
        assertAlarm(20, 30);
    }

    @Test
    public void settingsReminderScreenSetsByHand() {
        PrefUtils.putString(ctx, "reminders", DEF);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = s.findViewById(R.id.setting_list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof SettingItem && ((SettingItem) item).getTitleRes() == R.string.remind_tip) {
                list.performItemClick(null, i, i);
            }
        }
        SettingReminder r = Robolectric.buildActivity(SettingReminder.class, shadowOf(s).getNextStartedActivity()).setup().get();
        TextView tv = r.findViewById(R.id.tv_reminders);
        // The stored 20:30 reminder must appear with 8:30 in its text.
        assertTrue(tv.getText().toString().contains("8:30"));
        r.findViewById(R.id.btn_set_reminder).performClick();
        pick(latest(), 0);
        // Setting a time from this screen must record the manual flag and update the text to 8:00.
        assertTrue(PrefUtils.getBoolean(ctx, "has_set_reminder_manually", false));
        assertTrue(tv.getText().toString().contains("8:00"));
    }

    @Test
    public void alarmAndDebugRowPostNotification() {
        start();
        am().fireAlarm(alarms().get(0));
        idle();
        String[] msgs = ctx.getResources().getStringArray(R.array.reminder_messages);
        // DAY_OF_WEEK runs from 1 to 7, so the message index for today runs from 0 to 6.
        Notification n = notification(msgs[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        assertEquals(LWIndexActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        ListView list = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_list);
        View version = list.getAdapter().getView(list.getCount() - 1, null, list);
        // Ten taps on the version row open a debug dialog. Each tap on its notification entry
        // posts one message, and the eighth wraps back to msgs[0] through i % 7.
        for (int i = 0; i < 10; i++) version.performClick();
        View notify = latest().findViewById(R.id.ly_notification);
        for (int i = 0; i < 8; i++) {
            notify.performClick();
            notification(msgs[i % 7]);
        }
    }

    Notification notification(String text) {
        List<Notification> all = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification may exist, so each new post must replace the previous one.
        assertEquals(1, all.size());
        assertEquals(text, all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return all.get(0);
    }

    @Test
    public void onceOnlyFlagsAndCustomReminders() {
        ReminderDialog rd = new ReminderDialog();
        // hasCustomReminders must be true while the pref is unset and false once it equals DEF.
        assertTrue(rd.hasCustomReminders(ctx));
        PrefUtils.putString(ctx, "reminders", DEF);
        assertFalse(rd.hasCustomReminders(ctx));
        PrefUtils.putBoolean(ctx, "has_set_reminder_manually", true);
        start();
        // With the manual flag set, no dialog may appear and the shown flag must stay false.
        assertNull(latest());
        assertFalse(PrefUtils.getBoolean(ctx, "has_show_reminder_dialog", false));
        PrefUtils.putBoolean(ctx, "has_set_reminder_manually", false);
        PrefUtils.putString(ctx, "reminders", "[]");
        start();
        // An empty stored list must be kept as [] rather than replaced by DEF. No dialog appears,
        // yet the shown flag is set.
        assertNull(latest());
        assertEquals("[]", rem());
        assertTrue(PrefUtils.getBoolean(ctx, "has_show_reminder_dialog", false));
    }
}
