/*
 * Starts an email draft for feedback, carrying on quietly when the version or a mail app is
 * missing.
 */
package com.cylalor.thirtydaylib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class FeedbackHelper {

    /**
     * Opens a mail app with the app's name and version in the subject.
     */
    public static void sendFeedback(Activity activity) {
        // Stays empty if the package lookup fails, giving a subject such as "App Feedback ()".
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " Feedback (" + version + ")");
        // With no mail app installed, the exception is only printed and nothing opens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
