/* Stand-in for Facebook Audience Network's NativeAdView (stubs/, README): renders a loaded native ad as an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type { HEIGHT_300, HEIGHT_400 }

    /**
     * Returns an empty view, not the ad's template.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
