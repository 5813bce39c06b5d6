/* Stand-in for Facebook Audience Network's NativeAdListener (stubs/, README): only onError is ever called. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
