package com.garratix.whatsappchatlocker.Activity;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the home screen.
 */
class AdLoadListener2 extends AdListener {

    final HomeActivity activity;

    AdLoadListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {}

    /**
     * Logs each loaded ad before passing it on to the base listener.
     */
    @Override
    public void onAdLoaded() {
        Log.e("IN LOAD", "LOADER");
        super.onAdLoaded();
    }

}
