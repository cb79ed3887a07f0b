/* Stand-in for Google Play services and Fit (a sign-in service, not rebuilt): plain members that let the app run. */
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class c {
    public static final Api f = new Api("fitness.history");
    public static final Api h = new Api("fitness.sensors");
    public static final Api l = new Api("fitness.config");
    public static final ConfigApi m = new ConfigApi();

    public static class ConfigApi {
        /** Disables Fit for the client. */
        public PendingResult<Status> a(GoogleApiClient client) {
            return new PendingResult<>(new Status(0));
        }
    }
}
