/*
 * Walks the app under Robolectric as a phone launch would. It starts the server through Screens,
 * opens the splash activity, then keeps building whichever activity the current one started,
 * printing each screen's class name and any dialog text. It stops when no further activity is
 * started. main runs the class through JUnit and exits with 0 on success and 1 on failure.
 */
package com.pellebex.aplus;

import android.app.Activity;
import android.content.Intent;

import com.pellebex.aplus.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would, under Robolectric, against the stub server: the launcher
 * activity first, then each activity the app starts, printing each screen and its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AplusLauncher {

    /**
     * Prints each failure's stack trace so that a run from the command line shows why it failed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AplusLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Screens.start();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            // The condition is never true, so this wait ends only at Screens.waitFor's own limit,
            // and pending work runs before the screen is read.
            Screens.waitFor(() -> false);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            String dialog = Screens.dialogText();
            if (dialog != null) {
                System.out.println("  dialog: " + dialog);
            }
            Intent next = Screens.nextIntent();
            // A null next intent ends the loop. Otherwise the class named in the intent's
            // component is loaded and built with that same intent, so its extras reach the new
            // screen.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
