/*
 * Builds a scrolling list of checkboxes in code, one section per ad group A, B and C. Each group's
 * names, keys and flags come from AdManager as arrays matched by index. A checkbox starts at its
 * flag, and a change writes the flag back and replaces the group's configJson with the keys of all
 * checked networks.
 */
package com.raldalin.sixpack.sixpackabs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylalor.thirtydaylib.util.AdManager;
import com.raldalin.sixpack.sixpackabs.R;

/**
 * One checkbox per ad network of AdManager's groups A, B and C. A change rebuilds the group's
 * configJson from the checked networks' keys, which AdManager then hands to the loader.
 */
public class DebugAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // For each group, keys and flags must be at least as long as names, since addGroup indexes
        // all three by the same position.
        addGroup(layout, "A", AdManager.networkNamesA, AdManager.networkKeysA, AdManager.networkFlagsA);
        addGroup(layout, "B", AdManager.networkNamesB, AdManager.networkKeysB, AdManager.networkFlagsB);
        addGroup(layout, "C", AdManager.networkNamesC, AdManager.networkKeysC, AdManager.networkFlagsC);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    private void addGroup(LinearLayout layout, final String group, String[] names, final String[] keys,
                          final boolean[] flags) {
        TextView header = new TextView(this);
        header.setText(getString(R.string.debug_ad_group, group));
        layout.addView(header);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(names[i]);
            checkBox.setChecked(flags[i]);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // flags is AdManager's own array, so the choice lasts for the life of the
                    // process and the next rebuild sees it.
                    flags[index] = isChecked;
                    StringBuilder json = new StringBuilder();
                    for (int k = 0; k < keys.length; k++) {
                        if (flags[k]) {
                            // Keys are joined unquoted in array order: keys x, y and z with only y
                            // unchecked give [x,z], and none checked gives [].
                            json.append(json.length() == 0 ? "" : ",").append(keys[k]);
                        }
                    }
                    String config = "[" + json + "]";
                    // Any group other than A or B writes group C.
                    if (group.equals("A")) {
                        AdManager.configJsonA = config;
                    } else if (group.equals("B")) {
                        AdManager.configJsonB = config;
                    } else {
                        AdManager.configJsonC = config;
                    }
                }
            });
            layout.addView(checkBox);
        }
    }
}
