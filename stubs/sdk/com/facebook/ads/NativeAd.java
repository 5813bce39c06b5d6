/* Stand-in for Facebook Audience Network's NativeAd (stubs/, README): loads report no fill. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }
}
