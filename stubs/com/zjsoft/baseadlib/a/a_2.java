/* Stand-in for the ad library (no registry serves it): it only holds the request list and does no network work. */
package com.zjsoft.baseadlib.a;

import android.os.Bundle;

/**
 * An ad request's config: the placement id and a Bundle of extras.
 */
public class a_2 {
    private final String id;
    private final Bundle extras = new Bundle();

    public a_2(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }

    public Bundle b() {
        return extras;
    }
}
