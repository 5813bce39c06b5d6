/* Stand-in for Facebook Audience Network's NativeBannerAdView (stubs/, README): renders a loaded native banner as an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeBannerAdView {
    public enum Type { HEIGHT_50, HEIGHT_100, HEIGHT_120 }

    /**
     * Returns an empty view; the banner is not drawn.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new View(context);
    }
}
