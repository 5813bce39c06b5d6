/* Stand-in for Facebook Audience Network's InterstitialAdListener (stubs/, README): display callbacks never come, as no ad is shown. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
