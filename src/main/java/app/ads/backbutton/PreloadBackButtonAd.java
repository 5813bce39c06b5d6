/*
 * Loads the next back-button full-screen ad ahead of time. loadNextPreloadAd reads the lower-cased
 * adConfig.fullscreenAdSequence, advances a position kept in the my_pref_av preferences, and
 * passes the chosen network's id to one of the three load methods, or initialises Unity. When a
 * held Google, Facebook or AppLovin ad closes, its listener calls loadNextPreloadAd again and then
 * BackButtonAd.onBackPress, so each close both queues the next ad and runs the back hook. Nothing
 * loads unless backButtonStatus is "1".
 */
package app.ads.backbutton;

import static app.ads.AdManager.adConfig;
import static app.ads.AdManager.getApplovinFullscreenId;
import static app.ads.AdManager.getFacebookFullscreenId;
import static app.ads.AdManager.getGoogleFullscreenId;
import static app.ads.AdManager.logAds;
import static app.ads.AdManager.setPrefInt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.ads.AdManager;
import app.ads.AdNetwork;
import app.ads.BackButtonAd;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.UnityAds;

/**
 * Preloads one full-screen back-button ad, taking networks in turn from adConfig.fullscreenAdSequence.
 * The Facebook and AppLovin slots are filled as soon as the ad object is created. The Google slot
 * is filled only after a load succeeds.
 */
public class PreloadBackButtonAd {
    /**
     * Written only in loadGoogleAd's onAdLoaded, so a non-null value is a loaded ad.
     * PreloadBackButtonCallback sets it back to null on close or on a failed show.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd preloadedGoogleAd;
    public static InterstitialAd preloadedFacebookAd;
    public static MaxInterstitialAd preloadedApplovinAd;

    /**
     * A null id skips loading and only logs.
     */
    public static void loadApplovinAd(Activity activity, String adUnitId) {
        if (adUnitId != null) {
            AdManager.logAds("PreloadBackButtonAd", "loadPreloadApplovinOnBackPress:-------> ");
            // The listener is set before loadAd so that no load callback is missed.
            preloadedApplovinAd = new MaxInterstitialAd(adUnitId, activity);
            preloadedApplovinAd.setListener(new MaxAdListener() {

                @Override
                public void onAdClicked(MaxAd ad) {
                    logAds("PreloadBackButtonAd", "onAdClicked Apploin: ");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    logAds("PreloadBackButtonAd", "onAdDisplayFailed Apploin: " + error.getMessage());
                    // An ad that cannot show is dropped as a closed one is.
                    preloadedApplovinAd.destroy();
                    // The next network in the sequence is queued before the back hook runs, the
                    // same order as on a normal close.
                    loadNextPreloadAd(activity);
                    BackButtonAd.onBackPress(null);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    logAds("PreloadBackButtonAd", "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    logAds("PreloadBackButtonAd", "onAdHidden Apploin: " + "InterstitialAd");
                    // The closed ad is destroyed before the next load replaces the static field.
                    preloadedApplovinAd.destroy();
                    loadNextPreloadAd(activity);
                    BackButtonAd.onBackPress(null);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // A failed load is only logged. No other network is tried, and the sequence
                    // moves on only at a later loadNextPreloadAd call.
                    logAds("PreloadBackButtonAd", "onAdLoadFailed Apploin: " + error.getMessage());
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    logAds("PreloadBackButtonAd", "onAdLoaded: Apploin InterstitialAd");
                    AdManager.showToast(activity, "onAdLoaded:PreloadOnBackPress Apploin InterstitialAd");
                }
            });

           preloadedApplovinAd.loadAd();
        } else {
            logAds("PreloadBackButtonAd", "loadPreloadApplovinOnBackPress: no ad id found");
        }
    }

    public static void loadFacebookAd(Activity activity, String adUnitId) {
        if (adUnitId != null) {
            AdManager.logAds("PreloadBackButtonAd", "loadPreloadFacebookOnBackPress:-------> ");
            // The static field takes the new object before loading starts, so it replaces any
            // earlier Facebook ad at once.
            preloadedFacebookAd = new InterstitialAd(activity, adUnitId);

            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("PreloadBackButtonAd", "onInterstitialDisplayed: Facebook InterstitialAd:loadPreloadFacebookOnBackPress");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d("PreloadBackButtonAd", "onInterstitialDismissed: Facebook InterstitialAd:loadPreloadFacebookOnBackPress");
                    // Dismissal queues the next ad in the sequence, then runs the back hook.
                    PreloadBackButtonAd.loadNextPreloadAd(activity);
                    BackButtonAd.onBackPress(null);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load and show errors are only logged. Nothing is reloaded and the sequence
                    // does not advance here.
                    AdManager.logAds("PreloadBackButtonAd", "onError: Facebook InterstitialAd");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAds("PreloadBackButtonAd", "onAdLoaded: Facebook InterstitialAd");
                    AdManager.showToast(activity, "onAdLoaded:PreloadOnBackPress Facebook InterstitialAd");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("PreloadBackButtonAd", "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("PreloadBackButtonAd", "onLoggingImpression: Facebook InterstitialAd");
                }
            };

            // The listener reaches the SDK through the load config builder, not through a setter.
            preloadedFacebookAd.loadAd(
                    preloadedFacebookAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            AdManager.logAds("PreloadBackButtonAd", "loadPreloadFacebookOnBackPress: no ad id found");
        }
    }


    /**
     * Unlike the other two networks, the static field is written only inside onAdLoaded, so after
     * a failed load preloadedGoogleAd keeps whatever value it had before.
     */
    public static void loadGoogleAd(Activity activity, String adUnitId) {
        if (adUnitId != null) {
            AdManager.logAds("PreloadBackButtonAd", "loadPreloadSequnceOnBackPress:-------> ");
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    AdManager.logAds("PreloadBackButtonAd", "onAdFailedToLoad: Google onBackPress_interstitialAd");
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    AdManager.logAds("PreloadBackButtonAd", "onAdLoaded:loadPreloadGoogle Google loadPreloadGoogleOnBackPress");
                    preloadedGoogleAd = interstitialAd;
                    AdManager.showToast(activity, "onAdLoaded:PreloadOnBackPress Google InterstitialAd");
                    // The content callback is attached as soon as the ad arrives, so a later show
                    // sends its close or failed show to PreloadBackButtonCallback.
                    preloadedGoogleAd.setFullScreenContentCallback(new PreloadBackButtonCallback(activity));
                }

            });
        } else {
            AdManager.logAds("PreloadBackButtonAd", "loadPreloadGoogle: no ad id found");
        }
    }

    /**
     * Picks the next network from fullscreenAdSequence and starts its load. Does nothing when
     * adConfig is null or the sequence is blank, and only logs when backButtonStatus is not "1".
     */
    public static void loadNextPreloadAd(Activity activity) {
        if (adConfig != null) {
            if (adConfig.fullscreenAdSequence != null && adConfig.fullscreenAdSequence.trim().length() > 0) {

                if (adConfig.backButtonStatus != null && adConfig.backButtonStatus.equals("1")) {

                    // Lower-cased to match the AdNetwork constant names. The entries are not
                    // trimmed, so they must not have spaces around the commas: "g, f" yields " f",
                    // which matches no network.
                    String fullscreenOrder = adConfig.fullscreenAdSequence.toLowerCase();

                    String nextAd = "";

                    if (fullscreenOrder != null && !fullscreenOrder.equals("")) {

                        String[] adsOrder = fullscreenOrder.split(",");

                        if (adsOrder != null && adsOrder.length > 0) {

                            SharedPreferences sharedPref = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE);
                            // The position lives in preferences, so the rotation carries on across
                            // screens and app restarts. It starts at 0.
                            int backPressAdPosition = sharedPref.getInt("Pre_Load_FullscreenAdPosition_OnBackpress", 0);

                            // Example: with "g,f,u" and a stored position of 1, "f" is picked, 1
                            // is saved as the shown index and 2 as the next. A stored position of
                            // 3 is out of range and wraps to "g".
                            if (backPressAdPosition < adsOrder.length) {

                                nextAd = adsOrder[backPressAdPosition];
                                logAds("BackButtonAd", "getNextPreLoadFullscreenLoadAd Load: " + nextAd);

                                // The Show_ key records the index of the entry being loaded. The
                                // other key holds the index to use next time.
                                setPrefInt(activity, "Show_Pre_Load_FullscreenAdPosition_OnBackpress", backPressAdPosition);
                                setPrefInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", backPressAdPosition + 1);

                            } else {

                                // Wrapping also covers a stored position left too large after the
                                // sequence got shorter. For example, position 5 against a
                                // two-entry list restarts at entry 0 and stores 1 as next.
                                nextAd = adsOrder[0];
                                setPrefInt(activity, "Show_Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                                setPrefInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", 1);
                                logAds("BackButtonAd", "getNextPreLoadFullscreenLoadAd Load: " + nextAd);

                            }

                        }
                    }


                    // g and gs both call loadGoogleAd and differ only in the network name passed
                    // to getGoogleFullscreenId; f/fs and a/as pair up the same way. An unknown or
                    // empty entry loads nothing, but the position has already advanced.
                    if (nextAd.equals(AdNetwork.g.name())) {
                        loadGoogleAd(activity, getGoogleFullscreenId(activity, AdNetwork.g.name()));

                    } else if (nextAd.equals(AdNetwork.gs.name())) {
                        loadGoogleAd(activity, getGoogleFullscreenId(activity, AdNetwork.gs.name()));

                    } else if (nextAd.equals(AdNetwork.f.name())) {
                        loadFacebookAd(activity, getFacebookFullscreenId(activity, AdNetwork.f.name()));

                    } else if (nextAd.equals(AdNetwork.fs.name())) {
                        loadFacebookAd(activity, getFacebookFullscreenId(activity, AdNetwork.fs.name()));

                    } else if (nextAd.equals(AdNetwork.a.name())) {
                        loadApplovinAd(activity, getApplovinFullscreenId(activity, AdNetwork.a.name()));

                    } else if (nextAd.equals(AdNetwork.as.name())) {
                        loadApplovinAd(activity, getApplovinFullscreenId(activity, AdNetwork.as.name()));

                    } else if (nextAd.equals(AdNetwork.u.name())) {
                        // Unity has no ad object to hold. The SDK is initialised with unityGameId in
                        // non-test mode, and readiness arrives through the listener.
                        if (adConfig.unityGameId != null && adConfig.unityGameId.trim().length() > 0) {
                            AdManager.logAds("PreloadBackButtonAd", "loadPreloadUnityAdOnBackPress:-------> ");

                            UnityAds.initialize(activity.getApplicationContext(), adConfig.unityGameId, false);
                            // The listener records readiness and errors in
                            // BackButtonAd.isUnityFailAd instead of holding an ad object.
                            UnityAds.addListener(new PreloadUnityListener(activity));
                        } else {
                            AdManager.logAds("PreloadBackButtonAd", "loadPreloadUnityAd: no ad id found");
                        }

                    }

                } else {
                    Log.e("PreloadBackButtonAd", "BackButton Preload Ad : Off ");

                }
            }
        }
    }
}
