// Stand-in for Google Mobile Ads' AdListener (the ads SDK is not served), under the names the app
// overrides: onAdLoaded() is called when an ad has loaded; a() is never called here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdLoaded() {
    }
}
