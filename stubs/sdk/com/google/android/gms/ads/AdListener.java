/* Stand-in for Google Mobile Ads' AdListener (stubs/, README): only onAdFailedToLoad (no fill) is ever called. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
