/*
 * Shows the stored health data converted to the chosen units, and on save converts the entries
 * back and writes them. Gender and birth date go to preferences, weight goes to UserProfile in kg,
 * and weight with height in cm goes to a WeightStore record for today. The height shown is the one
 * in the latest record.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cylalor.thirtydaylib.data.UserProfile;
import com.cylalor.thirtydaylib.util.DateUtils;
import com.cylalor.thirtydaylib.util.PrefUtils;
import com.raldalin.sixpack.sixpackabs.R;
import com.raldalin.sixpack.sixpackabs.model.WeightRecord;
import com.raldalin.sixpack.sixpackabs.weight.WeightStore;

import java.util.Calendar;
import java.util.List;

/**
 * Health data: gender, birth date, weight and height, shown and entered in the units that
 * UnitActivity stores; weight is kept in kg and height in cm.
 */
public class FitActivity extends AppCompatActivity {
    /**
     * Exact kilograms per pound, used both ways: kg / KG_PER_LB to show, lb * KG_PER_LB to save.
     */
    private static final double KG_PER_LB = 0.45359237;
    private static final double CM_PER_IN = 2.54;

    private RadioGroup gender;
    private DatePicker birth;
    private EditText weight;
    private EditText height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fit);
        setTitle(R.string.setting_fit_health_data);
        gender = (RadioGroup) findViewById(R.id.rg_gender);
        birth = (DatePicker) findViewById(R.id.dp_birth);
        weight = (EditText) findViewById(R.id.et_weight);
        height = (EditText) findViewById(R.id.et_height);

        // 2 means female; 1, the default, and any other value show male.
        gender.check(PrefUtils.getInt(this, "user_gender", 1) == 2 ? R.id.rb_female : R.id.rb_male);
        long birthMillis = PrefUtils.getLong(this, "user_birth_date", 0L);
        // 0 means no date is stored, and the picker keeps its own initial date.
        if (birthMillis > 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(birthMillis);
            birth.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        boolean lb = UnitActivity.isLb(this);
        boolean inch = UnitActivity.isInch(this);
        weight.setHint(lb ? R.string.unit_lb : R.string.unit_kg);
        height.setHint(inch ? R.string.unit_in : R.string.unit_cm);
        double kg = UserProfile.getWeight(this);
        if (kg > 0) {
            // E.g. 70 kg shown in pounds: 70 / 0.45359237 = 154.32..., formatted as 154.3.
            weight.setText(format(lb ? kg / KG_PER_LB : kg));
        }
        List<WeightRecord> records = WeightStore.loadWeights(this);
        // Height comes from the last record WeightStore returns; with no records it is 0, which
        // leaves the field empty.
        double cm = records.isEmpty() ? 0 : records.get(records.size() - 1).height;
        if (cm > 0) {
            height.setText(format(inch ? cm / CM_PER_IN : cm));
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private static String format(double value) {
        // Rounds to one decimal: 154.32 becomes round(1543.2) / 10.0 = 154.3, and a whole value
        // prints as 70.0.
        return String.valueOf(Math.round(value * 10) / 10.0);
    }

    private void save() {
        double w;
        double h;
        try {
            // Both fields are parsed before anything is written, so one blank or non-numeric entry
            // shows the toast and saves nothing.
            w = Double.parseDouble(weight.getText().toString().trim());
            h = Double.parseDouble(height.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.fit_invalid_input, Toast.LENGTH_SHORT).show();
            return;
        }
        if (UnitActivity.isLb(this)) {
            w *= KG_PER_LB;
        }
        if (UnitActivity.isInch(this)) {
            h *= CM_PER_IN;
        }
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so the stored birth date is local midnight of the chosen
        // day.
        c.clear();
        c.set(birth.getYear(), birth.getMonth(), birth.getDayOfMonth());
        PrefUtils.putInt(this, "user_gender", gender.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1);
        PrefUtils.putLong(this, "user_birth_date", c.getTimeInMillis());
        UserProfile.setWeight(this, w);
        WeightStore.saveWeightAndHeight(this, DateUtils.startOfDayUtc(System.currentTimeMillis()), w, h);
        finish();
    }
}
