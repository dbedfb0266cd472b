/*
 * Reacts to an interstitial ad finishing loading by starting a three-second AdLoadCountDownTimer,
 * unless the "ads" preference reads "true", and then passes the event on to the base listener.
 */
package com.garratix.whatsappchatlocker.Activity;

import android.util.Log;

import applock.base.shared.util.PrefsHelper;
import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener
{
    final SavePasswordActivity activity;

    AdLoadListener(SavePasswordActivity savepasswordactivity)
    {
        super();
        activity = savepasswordactivity;
    }

    public void a()
    {
    }

    public void onAdLoaded()
    {
        Log.e("IN LOAD", "LOADER");
        if (!PrefsHelper.getPreference(activity.getApplicationContext(), "ads").equalsIgnoreCase("true"))
            (new AdLoadCountDownTimer(this, 3000, 1000)).start();
        super.onAdLoaded();
    }
}
