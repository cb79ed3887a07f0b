/* Stand-in for Google Play services and Fit (a sign-in service, not rebuilt): plain members that let the app run. */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
