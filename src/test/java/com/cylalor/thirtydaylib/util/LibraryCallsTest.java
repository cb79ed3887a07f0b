/*
 * Runs the AdManager builders, the ad flags, the weight store and the calorie calculator under
 * Robolectric with the real application context. Ad lists are compared through a string that
 * joins, for each entry, a(), b(), c().a() and the sorted keys of c().b(). Weights are compared
 * through day number, weight and height. tearDown puts "[]" back into the three static ad config
 * strings, so one test's config does not leak into the next.
 */
package com.cylalor.thirtydaylib.util;

import static com.cylalor.thirtydaylib.util.AdManager.*;
import static com.raldalin.sixpack.sixpackabs.weight.WeightStore.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.cylalor.thirtydaylib.R;
import com.cylalor.thirtydaylib.data.UserProfile;
import com.raldalin.sixpack.sixpackabs.model.WeightRecord;
import com.zjsoft.baseadlib.a.c_2;
import com.zjsoft.baseadlib.a.d;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    /**
     * Day length in ms, so D1..D3 are days 1 to 3 after the epoch and r.date / D1 recovers the day
     * number.
     */
    private static final long D1 = 86400000L, D2 = 2 * D1, D3 = 3 * D1;
    private Context c = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        configJsonA = configJsonB = configJsonC = "[]";
    }

    private static String ads(List<c_2> l) {
        String s = "";
        // TreeSet sorts the keys, so the text does not depend on their iteration order.
        for (c_2 e : l) s += e.a() + " " + e.b() + " " + e.c().a() + new TreeSet<>(e.c().b().keySet()) + ";";
        return s;
    }

    @Test
    public void adBuildersAppendTheirEntries() {
        // Both builders append to the list they are given and return it, so group seven's entries
        // follow group eight's; only the first seven entries are compared.
        d l = addGroupEightAds(c, new d());
        assertSame(l, addGroupSevenAds(c, l));
        assertEquals("a-i h ADMOB_AD_UNIT_ID[];a-i r ADMOB_AD_UNIT_ID[];f-i h FAN_PLACEMENT_ID_1[];f-i r FAN_PLACEMENT_ID_2[];"
                + "mopub n [];vk n AD_SLOT_ID_1[];a-i h ADMOB_AD_UNIT_ID[adx_id];", ads(l.subList(0, 7)));
        assertEquals("a-n h ADMOB_AD_UNIT_ID[];f-n h FAN_PLACEMENT_ID_5[];vk n AD_SLOT_ID_4[];alt n FAN_PLACEMENT_ID_5[];"
                + "a-n r ADMOB_AD_UNIT_ID[];s n [];", ads(addGroupOneAds(c, new d())));
        for (c_2 e : addGroupThreeAds(c, new d())) {
            assertEquals(R.layout.layout_ad_rest_and_pause, e.c().b().getInt("layout_id"));
        }
        l = addNativeBannerAds(c, new d());
        // Only positions 1–2 and 5–6 of the native banner list are checked.
        assertEquals("alt n [layout_id, only_init];f-n h FAN_PLACEMENT_ID_5[layout_id];", ads(l.subList(1, 3)));
        assertEquals("s n [layout_id];f-b h [];", ads(l.subList(5, 7)));
    }

    @Test
    public void adDebugConfigKeepsTheListedKeysInOrder() {
        // Each config string is a JSON array of network keys. The builders then keep only the
        // listed entries, in the listed order, as the expected strings show.
        configJsonA = "[" + networkKeysA[4] + "," + networkKeysA[3] + "]";
        assertEquals("s n [];vk n AD_SLOT_ID_3[];", ads(addGroupTwoAds(c, new d())));
        configJsonB = "[" + networkKeysB[4] + "]";
        assertEquals("f-b h [];", ads(addNativeBannerAds(c, new d())));
        configJsonC = "[" + networkKeysC[2] + "," + networkKeysC[0] + "]";
        // One key can bring in several entries: networkKeysC[0] yields both a-i entries.
        assertEquals("mopub n [];a-i h ADMOB_AD_UNIT_ID[];a-i r ADMOB_AD_UNIT_ID[];", ads(addGroupEightAds(c, new d())));
    }

    @Test
    public void adErrorAndRemoveAds() {
        long now = System.currentTimeMillis();
        recordAdError(c);
        // recordAdError stores error code 1 in the global prefs, with a time no earlier than the
        // start of the test.
        assertEquals(1, getGlobalPrefs(c).getInt("ad_error_code", 0));
        assertTrue(getGlobalPrefs(c).getLong("ad_error_time", 0) >= now);
        // A recorded error alone does not hide ads; setting remove_ads does.
        assertTrue(shouldShowAds(c));
        PrefUtils.putBoolean(c, "remove_ads", true);
        assertFalse(shouldShowAds(c));
    }

    private static String weights(List<WeightRecord> l) {
        String s = "";
        for (WeightRecord r : l) s += r.date / D1 + ":" + r.weight + "/" + r.height + " ";
        return s;
    }

    @Test
    public void weightsSaveReplaceAndLoad() {
        // saveWeight takes its height from earlier saves. Day 1, saved before any height exists,
        // keeps 0.0, while day 2 gets 180 from the day-3 save.
        saveWeight(c, D1, 72);
        saveWeightAndHeight(c, D3, 70, 180);
        saveWeight(c, D2, 71);
        // Saving on a day that already has a record replaces it and returns true. loadWeights
        // comes back sorted by date, whatever order the saves came in.
        assertTrue(saveWeight(c, D3, 69));
        assertEquals("1:72.0/0.0 2:71.0/180.0 3:69.0/180.0 ", weights(loadWeights(c)));
        assertEquals("2:71.0/180.0 3:69.0/180.0 ", weights(loadWeightsBetween(c, D2, D3)));
        assertEquals(69, getLatestWeight(c), 0);
        assertEquals(71, getWeightOnDate(c, D2), 0);
        UserProfile.setWeight(c, 65);
        // A date with no record falls back to the profile weight set through UserProfile, not to
        // the latest record (69).
        assertEquals(65, getWeightOnDate(c, 4 * D1), 0);
    }

    @Test
    public void weightReplacedMovesToTheEndAndLendsItsHeight() {
        // Replacing day 2 with height 170 makes 170 the height that the day-1 saveWeight borrows,
        // even though day 3, with 160, is later by date.
        saveWeightAndHeight(c, D2, 60, 150);
        saveWeightAndHeight(c, D3, 61, 160);
        saveWeightAndHeight(c, D2, 62, 170);
        saveWeight(c, D1, 63);
        assertEquals("1:63.0/170.0 2:62.0/170.0 3:61.0/160.0 ", weights(loadWeights(c)));
    }

    /**
     * Writes gender, birth date and weight into the prefs, then asks CalorieCalculator for the
     * calories of millis at the given met value.
     */
    private double kcal(int gender, long birth, double weight, long millis, int met) {
        PrefUtils.putInt(c, "user_gender", gender);
        PrefUtils.putLong(c, "user_birth_date", birth);
        UserProfile.setWeight(c, weight);
        return CalorieCalculator.calculateCaloriesFromTime(c, millis, met);
    }

    /**
     * A birth date exactly the given number of years before now.
     */
    private static long age(int years) {
        Calendar b = Calendar.getInstance();
        b.add(Calendar.YEAR, -years);
        return b.getTimeInMillis();
    }

    @Test
    public void caloriesFromTheStoredProfile() {
        assertEquals(16.1, kcal(1, age(30), 70, 600000, 20), 0);
        assertTrue(CalorieCalculator.hasProfileData(c));
        // A birth date of 0 counts as missing profile data and gives 0 kcal.
        assertEquals(0, kcal(1, 0, 70, 600000, 20), 0);
        assertFalse(CalorieCalculator.hasProfileData(c));
        // A weight of 0 is likewise treated as missing data.
        kcal(1, age(30), 0, 0, 20);
        assertFalse(CalorieCalculator.hasProfileData(c));
    }

    @Test
    public void calorieRules() {
        // The raw result noted here is negative, and the assertion expects 0, so negatives come
        // back as 0.
        assertEquals(0, kcal(1, age(30), 70, 600000, 10), 0); // -3.45
        assertEquals(20.1, kcal(1, age(30), 70, 60000, 32), 0); // 32/16 = 2 min: halved
        assertEquals(13.4, kcal(2, age(30), 70, 600000, 20), 0);
        assertEquals(7.9, kcal(1, age(10), 20.25, 6000, 8), 0); // 8/16 = 0: not scaled
        Calendar b = Calendar.getInstance();
        // Born on the last day of last year, the user counts as age 1 whatever today's date is, so
        // age goes by calendar year.
        b.set(b.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31);
        assertEquals(24.8, kcal(1, b.getTimeInMillis(), 70, 600000, 20), 0); // age 1
    }
}
