/* Stand-in for Google Play services and Fit (a sign-in service, not rebuilt): plain members that let the app run. */
package com.google.android.gms.common.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
