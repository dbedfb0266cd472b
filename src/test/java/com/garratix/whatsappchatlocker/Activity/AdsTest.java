/*
 * Robolectric tests of the interstitial ad on SavePasswordActivity: it shows three seconds after
 * loading, but only while the screen is visible. Setting the "ads" preference to "true" skips
 * loading it.
 */
package com.garratix.whatsappchatlocker.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import applock.base.shared.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        SavePasswordActivity.activityVisible = true;
        PrefsHelper.savePreference(RuntimeEnvironment.getApplication(), "lang", "en");
    }

    @After
    public void tearDown() {
        // Resets the process-wide default locale, which an activity applying a saved language can
        // change, so it does not leak into later tests.
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void interstitialShowsThreeSecondsAfterLoadOnlyWhileVisible() {
        SavePasswordActivity shown = Robolectric.buildActivity(SavePasswordActivity.class).setup().get();
        assertTrue(shown.interstitialAd.isLoaded());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shown.interstitialAd.isLoaded());
        // isLoaded turning false after the third second is read as the ad having been shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(shown.interstitialAd.isLoaded());

        // Paused and stopped before the delay ends, this screen keeps its ad loaded.
        ActivityController<SavePasswordActivity> hidden =
                Robolectric.buildActivity(SavePasswordActivity.class).setup().pause().stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(hidden.get().interstitialAd.isLoaded());
    }

    @Test
    public void adsTrueLoadsNothing() {
        PrefsHelper.savePreference(RuntimeEnvironment.getApplication(), "ads", "true");
        assertNull(Robolectric.buildActivity(SavePasswordActivity.class).setup().get().interstitialAd);
    }
}
