/*
 * Reads the names map, loading it on first use, and shows it in a ListView created without a
 * layout file, using the platform's one-line row layout.
 */
package com.cylalor.thirtydaylib.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cylalor.thirtydaylib.WorkoutManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists every exercise WorkoutManager holds, one "id. name" row each.
 */
public class AllExerciseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<>();
        // The map is a TreeMap, so rows come out in ascending id order, e.g. "2. name" before "12.
        // name".
        for (Map.Entry<Integer, String> action : WorkoutManager.getInstance(this).getActions().entrySet()) {
            rows.add(action.getKey() + ". " + action.getValue());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
