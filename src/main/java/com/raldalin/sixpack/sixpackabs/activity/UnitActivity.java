/*
 * Keeps two boolean preferences that pick the display units, pounds over kilograms and inches over
 * centimetres. Both read false when never set, which means kg and cm. The static readers let other
 * code check the choice with only a Context. The screen checks the matching radio buttons from
 * them and writes back on each change.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.cylalor.thirtydaylib.util.PrefUtils;
import com.raldalin.sixpack.sixpackabs.R;

/**
 * Chooses the weight unit (kg/lb) and the height unit (cm/in); each choice is stored at once.
 */
public class UnitActivity extends AppCompatActivity {
    /**
     * True means pounds; false or absent means kilograms.
     */
    public static final String KEY_WEIGHT_LB = "unit_weight_lb";
    public static final String KEY_HEIGHT_IN = "unit_height_in";

    public static boolean isLb(Context context) {
        return PrefUtils.getBoolean(context, KEY_WEIGHT_LB, false);
    }

    public static boolean isInch(Context context) {
        return PrefUtils.getBoolean(context, KEY_HEIGHT_IN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        setTitle(R.string.set_units);
        RadioGroup weight = (RadioGroup) findViewById(R.id.rg_weight);
        RadioGroup height = (RadioGroup) findViewById(R.id.rg_height);
        // Checked before the listeners are attached, so this initial selection writes nothing
        // back.
        weight.check(isLb(this) ? R.id.rb_lb : R.id.rb_kg);
        height.check(isInch(this) ? R.id.rb_in : R.id.rb_cm);
        weight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_lb stores false, which is kg; the height listener
                // below follows the same rule with rb_in.
                PrefUtils.putBoolean(UnitActivity.this, KEY_WEIGHT_LB, checkedId == R.id.rb_lb);
            }
        });
        height.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                PrefUtils.putBoolean(UnitActivity.this, KEY_HEIGHT_IN, checkedId == R.id.rb_in);
            }
        });
    }
}
