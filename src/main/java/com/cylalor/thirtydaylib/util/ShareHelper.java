/*
 * Builds a text share of the app's store link through a lazily created singleton.
 */
package com.cylalor.thirtydaylib.util;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {
    private static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Offers the app's name and store link to any app that takes text.
     */
    public void shareApp(Activity activity, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The text is the app name followed by the store's web details link, with this package
        // name as its id parameter.
        intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        // The chooser, titled with the app name, shows each time instead of a remembered default
        // app.
        activity.startActivity(Intent.createChooser(intent, appName));
    }
}
