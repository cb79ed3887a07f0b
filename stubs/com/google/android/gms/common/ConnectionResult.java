/* Stand-in for Google Play services and Fit (a sign-in service, not rebuilt): plain members that let the app run. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }

    /** Whether the failure has a resolution: the stand-in never fails, so none has. */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }
}
