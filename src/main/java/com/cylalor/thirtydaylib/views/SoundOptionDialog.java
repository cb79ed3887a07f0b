package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class SoundOptionDialog {
    private final Context context;

    public SoundOptionDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context).show();
    }
}
