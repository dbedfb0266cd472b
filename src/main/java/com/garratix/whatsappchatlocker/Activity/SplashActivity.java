/*
 * Splash screen that applies the stored language, shows its layout and starts a three-second
 * SplashCountDownTimer whose finish opens the next screen. Destroying the activity cancels the
 * timer. Pressing back also cancels it and sets skipNavigation, so that if onFinish still fires,
 * it does nothing.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.garratix.whatsappchatlocker.R;

import java.util.Locale;

import applock.base.shared.util.PrefsHelper;

public class SplashActivity extends AppCompatActivity {
    boolean skipNavigation = false;
    /**
     * Runs 3000 ms in total with 1000 ms ticks, but only onFinish does any work.
     */
    CountDownTimer splashTimer = new SplashCountDownTimer(this, 3000, 1000);

    @Override
    public void onBackPressed() {
        this.skipNavigation = true;
        splashTimer.cancel();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        splashTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (!PrefsHelper.getPreference(getApplicationContext(), "lang").equalsIgnoreCase("0")) {
            String language = PrefsHelper.getPreference(getApplicationContext(), "lang");
            PrefsHelper.savePreference(getApplicationContext(), "lang", language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_splash);
        PrefsHelper.getPreference(getApplicationContext(), "ads").equalsIgnoreCase("true");
        splashTimer.start();
    }
}
