/* Stand-in for Facebook Audience Network's AudienceNetworkAds (stubs/, README): initialising needs nothing; no ad is shown. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
