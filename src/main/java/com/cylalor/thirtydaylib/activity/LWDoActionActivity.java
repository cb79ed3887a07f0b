/*
 * Receives a serialized list of ActionItems through the intent and plays it on the main thread.
 * showAction sets index and secondsLeft for one item, shows and speaks its name, and schedules
 * tick one second later. tick counts down, updates the text, speaks the last three seconds when
 * countdown voice is on, and reschedules itself until the count runs out, then hands over to the
 * next index. After the last item the activity finishes, and onDestroy removes any pending tick.
 */
package com.cylalor.thirtydaylib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.cylalor.thirtydaylib.R;
import com.cylalor.thirtydaylib.WorkoutManager;
import com.cylalor.thirtydaylib.model.ActionItem;
import com.zj.lib.tts.TtsHelper;

import java.util.ArrayList;

/**
 * Plays a list of exercises: each one's name and its seconds counting down, then the next, and
 * finishes after the last.
 */
public class LWDoActionActivity extends AppCompatActivity {
    /**
     * Key of the Serializable ArrayList<ActionItem> that callers must put in the starting intent.
     */
    public static final String EXTRA_ACTION_LIST = "extra_action_list";

    /**
     * Created along with the activity, so ticks run on the main thread, where the views may be
     * touched.
     */
    private final Handler handler = new Handler();
    private ArrayList<ActionItem> actions;
    private int index;
    private int secondsLeft;
    private TextView nameView;
    private TextView timeView;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            // Reaching zero moves on without showing 0: an item with time 3 shows 3, then 2, then
            // 1, and moves on at the third tick.
            if (secondsLeft <= 0) {
                showAction(index + 1);
                return;
            }
            timeView.setText(String.valueOf(secondsLeft));
            if (secondsLeft <= 3 && WorkoutManager.getInstance(LWDoActionActivity.this).isCountdownVoice()) {
                TtsHelper.getInstance(LWDoActionActivity.this).speak(String.valueOf(secondsLeft));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_action);
        // Off while the settings screen switches the engine, which then sets the engine up itself.
        if (WorkoutManager.getInstance(this).ttsAutoInit) {
            TtsHelper.getInstance(this).init(this);
        }
        nameView = (TextView) findViewById(R.id.tv_action_name);
        timeView = (TextView) findViewById(R.id.tv_action_time);
        actions = (ArrayList<ActionItem>) getIntent().getSerializableExtra(EXTRA_ACTION_LIST);
        showAction(0);
    }

    private void showAction(int i) {
        if (i >= actions.size()) {
            finish();
            return;
        }
        index = i;
        secondsLeft = actions.get(i).time;
        String name = WorkoutManager.getInstance(this).getActions().get(actions.get(i).actionId);
        nameView.setText(name);
        timeView.setText(String.valueOf(secondsLeft));
        TtsHelper.getInstance(this).speak(name);
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDestroy() {
        // Without this, the pending tick would keep firing after the activity is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
