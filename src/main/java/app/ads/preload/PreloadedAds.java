/*
 * loadNext reads the comma-separated sequence from the config and takes the stored next-entry
 * index, going back to 0 past the end. It records that index as the entry being loaded and index +
 * 1 as the next, then starts one load for that network and keeps the ad object in a static field.
 * The close and show-failure callbacks of every network go to adClosed, which launches the stored
 * intent and then calls loadNext, so each closed ad starts one new load. A load failure is only
 * logged and starts no further load here.
 */
package app.ads.preload;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;
import app.ads.AdNetwork;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Fullscreen ads loaded ahead (config is_preload_ads "1"), one network at a time in the order of
 * ads_sequence_new. Pre_Load_FullscreenAdPosition is the next entry to load and
 * Show_Pre_Load_FullscreenAdPosition the entry loaded now, which AdManager shows. When a shown ad
 * closes, the screen change waiting for it goes on and the next ad is loaded.
 */
public class PreloadedAds {

    /** The screen and the intent of the screen change waiting for the shown ad. */
    public static Activity activity;
    /**
     * adClosed reads both fields, so they must hold the current screen and intent before a shown
     * ad closes.
     */
    public static Intent intent;

    /**
     * The AdMob field is set only once an ad has loaded and is cleared when that ad closes or
     * fails to show. The Facebook and AppLovin fields are replaced with a new object each time
     * their network is loaded.
     */
    public static InterstitialAd admobInterstitialAd;
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public static MaxInterstitialAd applovinInterstitialAd;

    /**
     * Only onUnityAdsFinish acts, so a finished Unity ad ends the same way as ads from the other
     * networks.
     */
    public static IUnityAdsListener unityShowListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            adClosed();
        }

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }
    };

    public static void adClosed() {
        // The intent is launched first; the next load then uses the same stored activity.
        AdManager.launchIntent(activity, intent);
        loadNext(activity);
    }

    public static void loadNext(Activity activity) {
        // With no config or a blank sequence nothing is loaded, and neither stored index changes.
        if (AdManager.adConfig == null || AdManager.adConfig.fullscreenAdSequence.trim().length() == 0) {
            return;
        }
        String[] sequence = AdManager.adConfig.fullscreenAdSequence.toLowerCase().split(",");
        int position = AdManager.getPrefInt(activity, "Pre_Load_FullscreenAdPosition", 0);
        // Example with "g,f,a": a stored index of 3 becomes 0. That call loads "g", stores 0 as
        // the shown entry and 1 as the next. Later calls go on to "f", then "a", then wrap again.
        if (position >= sequence.length) {
            position = 0;
        }
        // Both indices are written before the load starts, so a failed load still moves on to the
        // next entry on the following call.
        AdManager.setPrefInt(activity, "Show_Pre_Load_FullscreenAdPosition", position);
        AdManager.setPrefInt(activity, "Pre_Load_FullscreenAdPosition", position + 1);
        String network = sequence[position];
        AdManager.logAds("PreloadedAds", "loadNext: " + network);

        if (network.equals(AdNetwork.g.name()) || network.equals(AdNetwork.gs.name())) {
            InterstitialAd.load(activity, AdManager.getGoogleFullscreenId(activity, network), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The ad is kept only after it has loaded; its content callback is
                            // attached now, so that closing it after a later show reaches
                            // adClosed.
                            admobInterstitialAd = ad;
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    admobInterstitialAd = null;
                                    adClosed();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    admobInterstitialAd = null;
                                    adClosed();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AdManager.logAds("PreloadedAds", "AdMob: " + loadAdError.getMessage());
                        }
                    });
        } else if (network.equals(AdNetwork.f.name()) || network.equals(AdNetwork.fs.name())) {
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(activity, AdManager.getFacebookFullscreenId(activity, network));
            facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    adClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.logAds("PreloadedAds", "Facebook: " + adError.getErrorMessage());
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        } else if (network.equals(AdNetwork.a.name()) || network.equals(AdNetwork.as.name())) {
            applovinInterstitialAd = new MaxInterstitialAd(AdManager.getApplovinFullscreenId(activity, network), activity);
            applovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdHidden(MaxAd ad) {
                    adClosed();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    adClosed();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    AdManager.logAds("PreloadedAds", "AppLovin: " + error.getMessage());
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }
            });
            applovinInterstitialAd.loadAd();
        } else if (network.equals(AdNetwork.u.name()) && AdManager.adConfig.unityGameId.trim().length() > 0) {
            UnityAds.initialize(activity.getApplicationContext(), AdManager.adConfig.unityGameId, false);
        }
    }
}
