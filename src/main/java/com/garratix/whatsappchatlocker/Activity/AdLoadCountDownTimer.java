/*
 * Waits out a countdown, then shows the owning activity's interstitial ad, but only if it has
 * loaded and SavePasswordActivity is still visible; ticks do nothing.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.os.CountDownTimer;

class AdLoadCountDownTimer extends CountDownTimer
{
    final AdLoadListener loader;

    AdLoadCountDownTimer(AdLoadListener adloadlistener, long l, long l1)
    {
        super(l, l1);
        loader = adloadlistener;
    }

    public void onFinish()
    {
        if (loader.activity.interstitialAd.isLoaded() && SavePasswordActivity.activityVisible)
            loader.activity.interstitialAd.show();
    }

    public void onTick(long l)
    {
    }
}
