/*
 * Shows the change-password screen's interstitial ad as soon as it finishes loading, but only when
 * the "ads" preference is not "true" and ChangePasswordActivity reports itself in the foreground.
 * The activity owns the interstitialAd this listener reads and shows.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import applock.base.shared.util.PrefsHelper;

class ChangePasswordAdListener extends AdListener {

        final ChangePasswordActivity activity;

        ChangePasswordAdListener(ChangePasswordActivity changePasswordActivity) {
                activity = changePasswordActivity;
        }

        @Override
        public void a() {
        }

        @Override
        public void onAdLoaded() {
                Log.e("IN LOAD", "LOADER");
                boolean adsRemoved = PrefsHelper.getPreference(activity.getApplicationContext(), "ads").equalsIgnoreCase("true");
                if (!adsRemoved && activity.interstitialAd.isLoaded() && ChangePasswordActivity.isForeground) {
                        activity.interstitialAd.show();
                }
                super.onAdLoaded();
        }

}
