/*
 * Offers a one-time reminder setup dialog: a single-choice list of hourly times plus a final "no
 * reminder" row, held in the instance's `times` list. `maybeShow` decides whether the dialog may
 * appear, and `showReminderDialog` builds and shows it. The list rows share selection state
 * through `ReminderTime.selected`: a row click clears every flag and sets one. Done then either
 * cancels all reminders or replaces them with the chosen time. Because `times` lives on the
 * instance, selections made in one showing are still set if the same instance shows the dialog
 * again.
 */
package com.raldalin.sixpack.sixpackabs.reminder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldalin.sixpack.sixpackabs.R;
import com.raldalin.sixpack.sixpackabs.model.ReminderTime;
import com.raldalin.sixpack.sixpackabs.utils.SharedPrefs;
import com.raldalin.sixpack.sixpackabs.utils.reminder.ReminderManager;
import com.raldalin.sixpack.sixpackabs.views.dialog.CustomDialogBuilder;
import com.cylalor.thirtydaylib.b.a.CommonAdapter;
import com.cylalor.thirtydaylib.b.a.ViewHolder;
import com.cylalor.thirtydaylib.util.AnalyticsHelper;
import com.cylalor.thirtydaylib.util.PrefUtils;

import java.util.ArrayList;

public class ReminderDialog {
    /**
     * Row order matters: the last element must stay the "no reminder" choice, because `bind` and
     * the Done handler both treat index `size() - 1` specially.
     */
    private ArrayList<ReminderTime> times = new ArrayList<>();

    public ReminderDialog() {
        times.add(new ReminderTime(8, 0));
        times.add(new ReminderTime(9, 0));
        times.add(new ReminderTime(10, 0));
        times.add(new ReminderTime(11, 0));
        times.add(new ReminderTime(12, 0));
        times.add(new ReminderTime(13, 0));
        times.add(new ReminderTime(14, 0));
        times.add(new ReminderTime(15, 0));
        times.add(new ReminderTime(16, 0));
        times.add(new ReminderTime(17, 0));
        times.add(new ReminderTime(18, 0));
        times.add(new ReminderTime(19, 0));
        // The 20:00 entry is the only one built with the three-argument constructor.
        times.add(new ReminderTime(20, 0, true));
        times.add(new ReminderTime(21, 0));
        times.add(new ReminderTime(22, 0));
        times.add(new ReminderTime(23, 0));
        times.add(new ReminderTime(0, 0));
        // The no-argument entry is never formatted; its row shows a string resource instead.
        times.add(new ReminderTime());
    }

    public void maybeShow(Context context) {
        if (SharedPrefs.getBoolean(context, "has_set_reminder_manually", false)) {
            return;
        } else if (SharedPrefs.getBoolean(context, "has_show_reminder_dialog", false)) {
            return;
        }
        // The flag is written before the custom-reminder check, so the dialog is offered at most
        // once even when that check suppresses it.
        SharedPrefs.putBoolean(context, "has_show_reminder_dialog", true);

        if (hasCustomReminders(context)) {
            return;
        }

        showReminderDialog(context);
    }

    /**
     * Returns true when the stored reminders JSON is not character-for-character the single daily
     * 20:30 default. A missing preference yields "", which differs from the default and so counts
     * as custom. The same happens with any difference in spacing or key order.
     */
    public boolean hasCustomReminders(Context context) {
        String reminders = PrefUtils.getString(context, "reminders", "");
        String defaultReminder = "[{\"hour\":20,\"minute\":30,\"isSelected\":true,\"repeat\":[" +
                "true,true,true,true,true,true,true" +
                "]}]";

        return !TextUtils.equals(reminders, defaultReminder);
    }

    public void showReminderDialog(final Context context) {
        CustomDialogBuilder builder = new CustomDialogBuilder(
                context);
        View reminderView = LayoutInflater.from(context).inflate(R.layout.alert_reminder, null);
        builder.setView(reminderView);
        final AlertDialog dialog = builder.create();
        ListView listView = (ListView) reminderView.findViewById(R.id.list);
        Button done = (Button) reminderView.findViewById(R.id.btn_done);
        final TextView tv = (TextView) reminderView.findViewById(R.id.tv_title);

        // The title's line count is only known after layout, so the check runs 200 ms later. A
        // one-line title centres its parent vertically; if the parent is not a `LinearLayout`, the
        // cast failure is caught and printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tv == null) {
                    return;
                }

                if (tv.getLineCount() == 1) {
                    try {
                        LinearLayout parent = (LinearLayout) tv.getParent();
                        parent.setGravity(Gravity.CENTER_VERTICAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 200);

        final CommonAdapter<ReminderTime> adapter = new CommonAdapter<ReminderTime>(context,
                times, R.layout.item_alert_reminder) {

            @Override
            public void bind(ViewHolder holder, ReminderTime item, int position) {
                RadioButton rb = (RadioButton) holder.getView(R.id.rb);
                rb.setChecked(item.selected);

                // Every row except the last shows its formatted time; the last shows the string
                // resource label.
                if (position != times.size() - 1) {
                    holder.setText(R.id.tv_time, item.format(false));
                } else {
                    holder.setText(R.id.tv_time,
                            context.getString(R.string.btn_reminder_alert));
                }
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // Clearing all flags before setting one keeps at most one row selected after any
                // click.
                clearSelection();
                ReminderTime item = times.get(position);
                item.selected = true;
                adapter.notifyDataSetChanged();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every selected row is acted on. A selected last row cancels all reminders. Any
                // other selected row cancels all reminders, then schedules that row's time,
                // formatted with `format(true)`.
                for (int i = 0; i < times.size(); i++) {
                    if (times.get(i).selected) {
                        AnalyticsHelper.logEvent(context, "提醒", "提醒设置数", "");

                        if (i == times.size() - 1) {
                            AnalyticsHelper.logEvent(context, "结果页", "提醒弹窗", "点击不再提醒");
                            ReminderManager.getInstance().cancelAll(context);
                        } else {
                            String rt = times.get(i).format(true);

                            ReminderManager.getInstance().cancelAll(context);
                            ReminderManager.getInstance().schedule(context, rt);

                            AnalyticsHelper.logEvent(context, "结果页", "提醒弹窗", "点击" + rt);
                        }
                    }
                }

                dialog.dismiss();
            }
        });

        // Runs on every dismissal, whether from Done or any other way of closing the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ReminderManager.onDismissed(context);
            }
        });

        // Any exception from logging or showing is printed and swallowed, leaving the dialog
        // unshown.
        try {
            AnalyticsHelper.logEvent(context, "结果页", "弹出提醒弹窗", "");
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSelection() {
        for (ReminderTime rt : times) {
            rt.selected = false;
        }
    }
}
