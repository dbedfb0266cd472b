/*
 * Runs the launcher without naming it. Its class and the next screen's class are loaded by
 * reflection from the intents, and each is built through setup(). print() walks each screen's
 * decor view through collect().
 */
package com.garratix.whatsappchatlocker;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app in its host (README: the start command): opens the launcher activity, lets the
 * splash timer run, and prints the screen it reached with that screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, resume and visible, so the layout exists before its texts
        // are read.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        print("Launcher", splash);
        // Advances fake main-looper time by three seconds so the splash's delayed start fires; a
        // delay over three seconds would leave next null and fail below.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print("Reached", screen);
    }

    private static void print(String what, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(what + ": " + activity.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the bracketed hint, so a blank field hinted Password prints
            // "[Password]" and one without a hint prints "[null]".
            texts.append("\n  ").append(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
