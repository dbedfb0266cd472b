/*
 * Checks where the splash leads: to SavePasswordActivity while no password is stored, and to
 * FirstPermission once "currentpass" holds one. launch() builds a fresh splash from the launcher
 * intent, advances the main looper three seconds so its delayed start is recorded, and returns
 * that start.
 */
package com.garratix.whatsappchatlocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.garratix.whatsappchatlocker.Activity.FirstPermission;
import com.garratix.whatsappchatlocker.Activity.SavePasswordActivity;
import com.garratix.whatsappchatlocker.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import applock.base.shared.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Intent launch() {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garratix.whatsappchatlocker");
        AppCompatActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensSetupWithoutPasswordAndUnlockWithOne() {
        assertEquals(SavePasswordActivity.class.getName(), launch().getComponent().getClassName());
        // Preferences persist within the test, so this value affects only the second launch; each
        // test begins with empty preferences.
        PrefsHelper.savePreference(RuntimeEnvironment.getApplication(), "currentpass", "1234");
        assertEquals(FirstPermission.class.getName(), launch().getComponent().getClassName());
    }
}
