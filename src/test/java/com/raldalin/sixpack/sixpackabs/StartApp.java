/*
 * Launches whichever activity the manifest marks as MAIN/LAUNCHER under Robolectric. It prints the
 * activity's title and every visible, non-empty text in view-tree order. It then does the same for
 * the latest dialog, if one is still showing. The only assertion is that the launched screen has a
 * btn_setting view, so the printout is for reading rather than checking.
 */
package com.raldalin.sixpack.sixpackabs;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would: the manifest's MAIN/LAUNCHER activity, then prints the
 * texts its screen shows, and those of a dialog shown on top. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; with no launcher activity this throws
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Makes the intent explicit, as a launcher's is, so the activity's getIntent() carries the
        // component.
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup runs create, start, resume and visible, so any dialog shown during start-up is
        // already up.
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        System.out.println("Started " + launcher.getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        // ShadowDialog knows only dialogs shown during this test; isShowing skips one that was
        // already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        assertNotNull(activity.findViewById(R.id.btn_setting));
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, because the children of a GONE or INVISIBLE group
        // are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Every TextView subclass counts, buttons included. All lines share one indent, so nesting
        // depth is not shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
