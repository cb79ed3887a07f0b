/*
 * Builds ordered lists of ad sources for several screen groups and hands each list to a lazily
 * created AdLoader. Each public addGroup… method passes its own static ID fields, directly or
 * through a small wrapper, into one of three builders: addAdxAds, addAdsWithLayout or
 * addNativeBannerAds. A builder appends entries to the caller's list, each pairing a network
 * constant, a tag "h", "r" or "n" and an ID wrapped in a new a_2. It then calls AdLoader with
 * configJsonC, configJsonA or configJsonB respectively when that string is neither empty nor "[]",
 * and with the context otherwise. The static fields are mutable globals shared by every caller, so
 * changing one affects all later calls; the file also writes an ad-error marker and reads the
 * remove-ads flag in shared preferences.
 */
package com.cylalor.thirtydaylib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cylalor.thirtydaylib.R;
import com.zjsoft.baseadlib.a.c_2;

public class AdManager {


    /**
     * Shared by every builder below; it is assigned only inside getAdLoader, and only while it is
     * still null, so it is never replaced once created.
     */
    private static AdLoader adLoader;

    //=============================== 以下是默认配置


    public static final String[] networkNamesA = {"Admob Advance", "Fan", "Altamob", "VK", "Self"};

    /**
     * Each entry is a fragment of one or more quoted, comma-separated keys for the network at the
     * same index of networkNamesA; the trailing h and r letters match the tags used when entries
     * are built below.
     */
    public static final String[] networkKeysA = {"\"a-n-h\",\"a-n-r\"", "\"f-n-h\"", "\"alt\"", "\"vk\"", "\"s\""};

    public static boolean[] networkFlagsA = {false, false, false, false, false, false};

    //所有广告的jsonConfig
    public static String configJsonA = "[]";


    public static final String[] networkNamesB = {"Admob Advance", "Fan", "VK", "admob-banner", "fan-banner", "Self"};

    /**
     * Same shape as networkKeysA: the pair "a-b-h", "a-b-r" lines up with admob-banner at index 3
     * of networkNamesB.
     */
    public static final String[] networkKeysB = {"\"a-n-h\", \"a-n-r\"", "\"f-n-h\"", "\"vk\"", "\"a-b-h\", \"a-b-r\"", "\"f-b-h\"", "\"s\""};

    public static boolean[] networkFlagsB = {false, false, false, false, false, false, false};

    //所有广告的jsonConfig
    public static String configJsonB = "[]";

    public static final String[] networkNamesC = {"Admob", "Fan", "MOPUB", "VK"};

    public static final String[] networkKeysC = {"\"a-i-h\", \"a-i-r\"", "\"f-i-h\",\"f-i-r\"", "\"mopub\"", "\"vk\""};

    public static boolean[] networkFlagsC = {false, false, false, false};

    //所有广告的jsonConfig
    public static String configJsonC = "[]";

    private static String cachedId = "";

    private static int cachedIndexA = -1;
    private static int cachedIndexB = -1;
    private static int cachedIndexC = -1;

    //广告间隔
    public static long adIntervalMillis = 55 * 60 * 1000;

    /**
     * Every builder reaches the loader through here, so the first call creates the instance that
     * all later calls reuse.
     */
    private static AdLoader getAdLoader() {
        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        return adLoader;
    }


//==================================admob admanager============================================================

    public static String extraStringN = "";
    public static String extraStringO = "";

    public static String admobBannerIdA = "ADMOB_AD_UNIT_ID";
    public static String admobInterstitialIdA = "ADMOB_AD_UNIT_ID";

    public static String fanBannerIdA = "FAN_PLACEMENT_ID_1";
    public static String fanInterstitialIdA = "FAN_PLACEMENT_ID_2";

    public static String altamobZoneIdA = "AD_SLOT_ID_1";


    /**
     * Forwards the group-A fields to addAdsNoAdx by position, so extraStringO fills the mopubId
     * slot and altamobZoneIdA fills the vkId slot.
     */
    public static com.zjsoft.baseadlib.a.d addGroupEightAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        return addAdsNoAdx(context, interstitialAds, admobBannerIdA,
                admobInterstitialIdA, fanBannerIdA, fanInterstitialIdA, extraStringO, altamobZoneIdA);
    }

//==============================admanager=====================================================================================

    public static String extraStringU = "";

    public static String admobBannerIdB = "ADMOB_AD_UNIT_ID";
    public static String admobInterstitialIdB = "ADMOB_AD_UNIT_ID";
    public static String admobNativeIdB = "ADMOB_AD_UNIT_ID";

    public static String fanBannerIdB = "FAN_PLACEMENT_ID_3";
    public static String fanInterstitialIdB = "FAN_PLACEMENT_ID_4";

    public static String vkZoneIdB = "AD_SLOT_ID_2";
    public static String extraIdB = "";
    public static String extraIdC = "";
    public static String extraIdD = "";
    public static String extraIdE = "";
    public static String extraIdF = "";
    public static String extraIdG = "";
    public static String extraIdH = "";
    public static String extraIdI = "";
    public static String extraIdJ = "";
    public static String extraIdK = "";
    public static String extraIdL = "";
    public static String extraIdM = "";

    public static String extraIdN = "";

    /**
     * Calls addAdxAds directly with seven strings matched by position: admobBannerIdB fills
     * admobBannerSearch, so a non-empty value is stored as adx_id, and the remaining six fields
     * fill admobBannerId through vkId in order.
     */
    public static com.zjsoft.baseadlib.a.d addGroupSevenAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        return addAdxAds(context, interstitialAds, admobBannerIdB,
                admobInterstitialIdB, admobNativeIdB, fanBannerIdB, fanInterstitialIdB, extraStringU, vkZoneIdB);
    }


    /**
     * Supplies an empty admobBannerSearch so addAdxAds puts no adx_id; the remaining arguments are
     * passed on in the same order.
     */
    private static com.zjsoft.baseadlib.a.d addAdsNoAdx(Context context, com.zjsoft.baseadlib.a.d interstitialAds, String admobBannerId,
                                                        String admobInterstitialId, String fanBannerId,
                                                        String fanInterstitialId, String mopubId, String vkId) {

        return addAdxAds(context, interstitialAds, "", admobBannerId,
                admobInterstitialId, fanBannerId, fanInterstitialId, mopubId, vkId);
    }


    /**
     * Appends six entries in a fixed order: AdMob with tag h then r, FAN h then r, then MoPub and
     * VK with tag n. Only the first AdMob entry can carry adx_id, and this builder checks
     * configJsonC rather than A or B.
     */
    private static com.zjsoft.baseadlib.a.d addAdxAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds, String admobBannerSearch,
                                                      String admobBannerId,
                                                      String admobInterstitialId, String fanBannerId,
                                                      String fanInterstitialId, String mopubId, String vkId) {

        com.zjsoft.baseadlib.a.a_2 admobBanner = new com.zjsoft.baseadlib.a.a_2(admobBannerId);
        // TextUtils.isEmpty is true for both null and "", so either value skips the extra; this is
        // how addAdsNoAdx opts out.
        if (!TextUtils.isEmpty(admobBannerSearch)) {
            admobBanner.b().putString("adx_id", admobBannerSearch);
        }

        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.d, "h", admobBanner));
        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.d, "r", new com.zjsoft.baseadlib.a.a_2(admobInterstitialId)));
        interstitialAds.add(new c_2(com.zjsoft.fan.a_2.d, "h", new com.zjsoft.baseadlib.a.a_2(fanBannerId)));
        interstitialAds.add(new c_2(com.zjsoft.fan.a_2.d, "r", new com.zjsoft.baseadlib.a.a_2(fanInterstitialId)));
        interstitialAds.add(new c_2(com.zjsoft.mopub.a_2.b, "n", new com.zjsoft.baseadlib.a.a_2(mopubId)));
        interstitialAds.add(new c_2(com.zjsoft.vk.a_2.c, "n", new com.zjsoft.baseadlib.a.a_2(vkId)));
        // With the default "[]" the context overload is used; any other non-empty text is passed
        // to the loader in place of the context.
        return (TextUtils.isEmpty(configJsonC) || configJsonC.equals("[]"))
                ? (getAdLoader().loadInterstitialAds(context, interstitialAds)) : (getAdLoader().loadInterstitialAds(configJsonC, interstitialAds));
    }

    //-----------------------------------------------------------

    public static SharedPreferences getGlobalPrefs(Context context) {
        // A private preferences file named Global; recordAdError writes through it.
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE);
    }

    /**
     * Marks an ad error with code 1 and the current wall-clock time. apply() updates the in-memory
     * values at once and writes to disk in the background, so nothing here waits for the write.
     */
    public static void recordAdError(Context context) {
        SharedPreferences.Editor edit = getGlobalPrefs(context).edit();
        edit.putInt("ad_error_code", 1);
        edit.putLong("ad_error_time", System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Ads stay on unless remove_ads is true; a missing key counts as false, so ads show until that
     * flag is set.
     */
    public static boolean shouldShowAds(Context context) {
        boolean removeAds = PrefUtils.getBoolean(context, "remove_ads", false);
        return !removeAds;
    }

//---------------------------------------------------------------------------------------------------

    public static String fanBannerIdC = "FAN_PLACEMENT_ID_5";

    public static String admobBannerIdD = "ADMOB_AD_UNIT_ID";
    public static String admobInterstitialIdD = "ADMOB_AD_UNIT_ID";
    public static int layoutIdD = 0;
    public static String altamobZoneIdD = "AD_SLOT_ID_3";
    public static String fanInterstitialIdD = "FAN_PLACEMENT_ID_5";


    /**
     * Routes the group-D IDs through addAds, which fixes layout2 at 0, so none of these entries
     * gets a layout_id.
     */
    public static com.zjsoft.baseadlib.a.d addGroupTwoAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        return addAds(context, interstitialAds, admobBannerIdD,
                admobInterstitialIdD, fanBannerIdC, layoutIdD, altamobZoneIdD);
    }

    public static String admobBannerIdE = "ADMOB_AD_UNIT_ID";
    public static String admobInterstitialIdE = "ADMOB_AD_UNIT_ID";
    public static int layoutIdE = 0;
    public static String vkZoneIdE = "AD_SLOT_ID_4";


    /**
     * Passes fanInterstitialIdD into the fanBannerId slot, where addAdsWithLayout adds it with tag
     * h like any other FAN ID.
     */
    public static com.zjsoft.baseadlib.a.d addGroupOneAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        return addAds(context, interstitialAds, admobBannerIdE, admobInterstitialIdE,
                fanInterstitialIdD, layoutIdE, vkZoneIdE);
    }

    public static int layoutIdF = 0;
    public static String vkZoneIdF = "AD_SLOT_ID_5";


    /**
     * Uses literal AdMob and FAN IDs rather than fields, so editing those fields does not change
     * this group; of the static fields only layoutIdF and vkZoneIdF are passed.
     */
    public static com.zjsoft.baseadlib.a.d addGroupFourAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        return addAds(context, interstitialAds, "ADMOB_AD_UNIT_ID",
                "ADMOB_AD_UNIT_ID",
                "FAN_PLACEMENT_ID_5", layoutIdF, vkZoneIdF);
    }


    public static int layoutIdG = 0;
    public static String altamobZoneIdG = "AD_SLOT_ID_6";


    /**
     * Same literals as addGroupFourAds; altamobZoneIdG goes into the vkId slot and is therefore
     * attached to the VK entry.
     */
    public static com.zjsoft.baseadlib.a.d addGroupFiveAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        return addAds(context, interstitialAds, "ADMOB_AD_UNIT_ID",
                "ADMOB_AD_UNIT_ID",
                "FAN_PLACEMENT_ID_5", layoutIdG, altamobZoneIdG);
    }

    /**
     * Passes layout2 as 0, so no entry built by addAdsWithLayout gets a layout_id through this
     * path.
     */
    public static com.zjsoft.baseadlib.a.d addAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds, String admobBannerId,
                                                  String admobInterstitialId, String fanBannerId,
                                                  int layoutId, String vkId) {

        return addAdsWithLayout(context, interstitialAds, admobBannerId, admobInterstitialId, fanBannerId, layoutId, vkId, 0);
    }

    // only layout2 is applied to the ad configs; layoutId is not read
    public static com.zjsoft.baseadlib.a.d addAdsWithLayout(Context context, com.zjsoft.baseadlib.a.d interstitialAds, String admobBannerId,
                                                            String admobInterstitialId, String fanBannerId,
                                                            int layoutId, String vkId, int layout2) {

        // Six entries are appended in this order: AdMob h, FAN h, VK n, Altamob n, AdMob r, zjad
        // n. Each gets layout_id set to layout2 only when layout2 is non-zero, so 0 leaves every
        // entry without it.
        com.zjsoft.baseadlib.a.a_2 admobHigh = new com.zjsoft.baseadlib.a.a_2(admobBannerId);
        if (layout2 != 0) {
            admobHigh.b().putInt("layout_id", layout2);
        }
        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.c, "h", admobHigh));

        com.zjsoft.baseadlib.a.a_2 fanHigh = new com.zjsoft.baseadlib.a.a_2(fanBannerId);
        if (layout2 != 0) {
            fanHigh.b().putInt("layout_id", layout2);
        }
        interstitialAds.add(new c_2(com.zjsoft.fan.a_2.c, "h", fanHigh));

        com.zjsoft.baseadlib.a.a_2 vkNative = new com.zjsoft.baseadlib.a.a_2(vkId);
        if (layout2 != 0) {
            vkNative.b().putInt("layout_id", layout2);
        }
        interstitialAds.add(new c_2(com.zjsoft.vk.a_2.a, "n", vkNative));

        // The Altamob entry always uses this fixed string, never an argument.
        com.zjsoft.baseadlib.a.a_2 altamobNative = new com.zjsoft.baseadlib.a.a_2("FAN_PLACEMENT_ID_5");
        if (layout2 != 0) {
            altamobNative.b().putInt("layout_id", layout2);
        }
        interstitialAds.add(new c_2(com.zjsoft.altamob.a_2.a, "n", altamobNative));

        com.zjsoft.baseadlib.a.a_2 admobRegular = new com.zjsoft.baseadlib.a.a_2(admobInterstitialId);
        if (layout2 != 0) {
            admobRegular.b().putInt("layout_id", layout2);
        }
        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.c, "r", admobRegular));

        // The zjad entry is built with an empty ID.
        com.zjsoft.baseadlib.a.a_2 selfNative = new com.zjsoft.baseadlib.a.a_2("");
        if (layout2 != 0) {
            selfNative.b().putInt("layout_id", layout2);
        }
        interstitialAds.add(new c_2(com.zjsoft.zjad.a_2.b, "n", selfNative));


        // Reads configJsonA: with the default "[]" the context overload is used, otherwise the
        // text is passed instead of the context.
        return (TextUtils.isEmpty(configJsonA) || configJsonA.equals("[]"))
                ? (getAdLoader().loadNativeAds(context, interstitialAds)) : (getAdLoader().loadNativeAds(configJsonA, interstitialAds));
    }

    public static int layoutIdH = 0;

    public static String extraIdO = "";
    public static String extraIdP = "";
    public static String extraIdQ = "";

    public static String extraIdR = "";

    public static String fanBannerIdL = "FAN_PLACEMENT_ID_5";
    public static String admobBannerIdM = "ADMOB_AD_UNIT_ID";
    public static String admobInterstitialIdM = "ADMOB_AD_UNIT_ID";
    public static int layoutIdM = 0;
    public static String zoneIdM = "AD_SLOT_ID_7";


    /**
     * Of the methods shown, the only caller with a non-zero layout2, so all six of its entries
     * carry layout_id R.layout.layout_ad_rest_and_pause; zoneIdM fills the vkId slot.
     */
    public static com.zjsoft.baseadlib.a.d addGroupThreeAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        return addAdsWithLayout(context, interstitialAds, admobBannerIdM, admobInterstitialIdM,
                fanBannerIdL, layoutIdM, zoneIdM, R.layout.layout_ad_rest_and_pause);
    }

    public static int layoutIdN = 0;
    public static String nativeZoneIdN = "AD_SLOT_ID_8";

    //native banner
    public static com.zjsoft.baseadlib.a.d addNativeBannerAds(Context context, com.zjsoft.baseadlib.a.d interstitialAds) {
        //nativeZoneIdN style b
        com.zjsoft.baseadlib.a.a_2 vkNative = new com.zjsoft.baseadlib.a.a_2(nativeZoneIdN);
        // The first six entries below each get a style-b layout; the FAN one uses a different
        // layout from the rest.
        vkNative.b().putInt("layout_id", R.layout.native_banner_ad_style_b);
        interstitialAds.add(new c_2(com.zjsoft.vk.a_2.b, "n", vkNative));

        //altamob  style b
        com.zjsoft.baseadlib.a.a_2 altamobNative = new com.zjsoft.baseadlib.a.a_2("");
        altamobNative.b().putInt("layout_id", R.layout.native_banner_ad_style_b);
        // Only the Altamob entry also gets only_init set to true, and its ID is empty.
        altamobNative.b().putBoolean("only_init", true);
        interstitialAds.add(new c_2(com.zjsoft.altamob.a_2.b, "n", altamobNative));


        //fan style b
        com.zjsoft.baseadlib.a.a_2 fanNative = new com.zjsoft.baseadlib.a.a_2("FAN_PLACEMENT_ID_5");
        // FAN uses native_banner_ad_style_b_facebook instead of the shared
        // native_banner_ad_style_b.
        fanNative.b().putInt("layout_id", R.layout.native_banner_ad_style_b_facebook);
        interstitialAds.add(new c_2(com.zjsoft.fan.a_2.b_3, "h", fanNative));

        //admob  /  native  style b
        com.zjsoft.baseadlib.a.a_2 admobHigh = new com.zjsoft.baseadlib.a.a_2("ADMOB_AD_UNIT_ID");
        admobHigh.b().putInt("layout_id", R.layout.native_banner_ad_style_b);
        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.b, "h", admobHigh));

        //admob  /  native  style b
        com.zjsoft.baseadlib.a.a_2 admobRegular = new com.zjsoft.baseadlib.a.a_2("ADMOB_AD_UNIT_ID");
        admobRegular.b().putInt("layout_id", R.layout.native_banner_ad_style_b);
        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.b, "r", admobRegular));

        // The zjad entry is built with an empty ID, like the one in addAdsWithLayout.
        com.zjsoft.baseadlib.a.a_2 selfNative = new com.zjsoft.baseadlib.a.a_2("");
        selfNative.b().putInt("layout_id", R.layout.native_banner_ad_style_b);
        interstitialAds.add(new c_2(com.zjsoft.zjad.a_2.a, "n", selfNative));


        //fan
        interstitialAds.add(new c_2(com.zjsoft.fan.a_2.a, "h", new com.zjsoft.baseadlib.a.a_2("")));
        //admob h
        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.a, "h", new com.zjsoft.baseadlib.a.a_2("ADMOB_AD_UNIT_ID")));
        //admob r
        interstitialAds.add(new c_2(com.zjsoft.admob.a_2.a, "r", new com.zjsoft.baseadlib.a.a_2("ADMOB_AD_UNIT_ID")));

        // After the six styled entries, three entries without layout_id are appended (FAN h, AdMob
        // h, AdMob r), for nine in all; configJsonB then picks the loader overload as in the other
        // builders.
        return (TextUtils.isEmpty(configJsonB) || configJsonB.equals("[]"))
                ? (getAdLoader().loadNativeBannerAds(context, interstitialAds)) : (getAdLoader().loadNativeBannerAds(configJsonB, interstitialAds));

    }


}
