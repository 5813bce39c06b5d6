/* Stand-in for Google Mobile Ads' NativeAd (stubs/, README): never loaded, since every native load reports no fill. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
