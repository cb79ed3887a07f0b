/*
 * An AlertDialog.Builder subclass that adds no behaviour; it builds standard AppCompat alert
 * dialogs.
 */
package com.raldalin.sixpack.sixpackabs.views.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class CustomDialogBuilder extends AlertDialog.Builder {
    public CustomDialogBuilder(Context context) {
        super(context);
    }
}
