/* Stand-in for Google Play services and Fit (a sign-in service, not rebuilt): plain members that let the app run. */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
