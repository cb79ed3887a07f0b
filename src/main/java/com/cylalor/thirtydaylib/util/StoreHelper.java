/*
 * Chooses between the store app and the plain url by whether the store package is installed, then
 * starts the matching ACTION_VIEW intent.
 */
package com.cylalor.thirtydaylib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the app store's page of an app, falling back to the web page.
 */
public class StoreHelper {
    public static final String STORE_PACKAGE = "com.android.vending";
    private static StoreHelper instance;

    public static synchronized StoreHelper getInstance() {
        if (instance == null) {
            instance = new StoreHelper();
        }
        return instance;
    }

    /**
     * A lookup that throws NameNotFoundException means the store package is not installed on this
     * device.
     */
    public boolean hasGooglePlay(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openMarket(Activity activity, String url) {
        if (hasGooglePlay(activity)) {
            activity.startActivity(getMarketIntent(activity, url));
        } else {
            activity.startActivity(getWebIntent(activity, url));
        }
    }

    /**
     * ACTION_VIEW on the store's details link for the id the url names.
     */
    public static Intent getMarketIntent(Context context, String url) {
        // Only the id query parameter of the url is kept, and it is put after the market details
        // scheme built here.
        String id = Uri.parse(url).getQueryParameter("id");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        // Pinned to the store package, so no other app that handles market links is chosen.
        intent.setPackage(STORE_PACKAGE);
        return intent;
    }

    /**
     * Opens the url as given, in whatever app handles ACTION_VIEW for it.
     */
    public static Intent getWebIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
