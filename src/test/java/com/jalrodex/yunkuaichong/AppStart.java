/*
 * Starts the app's launcher activity under Robolectric and prints its class name and every shown
 * TextView. It then follows whichever activity that page started and repeats until a page starts
 * none. print walks the view tree depth-first in child order.
 */
package com.jalrodex.yunkuaichong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would, under Robolectric, and prints each page it opens with
 * its visible texts. Run with `mvn -q test -Dtest=AppStart`; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The launcher activity comes from the manifest; if this is null the loop never runs and
        // nothing is printed.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalrodex.yunkuaichong");
        while (intent != null) {
            Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create through resume, so any activity a page starts in those steps is
            // queued for the next round.
            Activity activity = Robolectric.buildActivity(page, intent).setup().get();
            System.out.println("== " + page.getName());
            print(activity.getWindow().getDecorView());
            // A page that only navigates after a click starts nothing here, so it is the last one
            // printed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // isShown also requires every ancestor to be visible, so text inside GONE panels is
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
