/*
 * The public load methods show the loading dialog, then call the package-level admob, facebook or
 * applovin method with mayFallBack true; FallbackAdLoader calls the same methods with false. Each
 * ends in one of two ways. A loaded ad closes the dialog and is shown, and when it closes or fails
 * to show, AdManager.launchIntent runs. A load failure goes to loadFailed, which either hands over
 * to FallbackAdLoader with the dialog still up, or closes the dialog and launches the intent.
 */
package app.ads.fullscreen;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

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

/**
 * Loads the fullscreen ad that AdManager.showFullscreenAd picked, behind the loading dialog, and
 * shows it. When the ad closes the screen change goes on (AdManager.launchIntent). When nothing
 * fills, the config's is_interstitial_fail network is asked once (FallbackAdLoader), otherwise the
 * screen change goes on without an ad.
 */
public class FullscreenAdLoader {

    /** The screen and the intent of the screen change waiting for the ad. */
    public static Activity activity;
    /**
     * In this code only FallbackAdLoader writes these fields; the Unity timers read them when
     * their callbacks have no other reference.
     */
    public static Intent intent;

    public static void loadAdmob(Activity activity, Intent intent, String adUnitId, String network) {
        AdManager.showLoadingDialog(activity);
        admob(activity, intent, adUnitId, network, true);
    }

    public static void loadFacebook(Activity activity, Intent intent, String placementId, String network) {
        AdManager.showLoadingDialog(activity);
        facebook(activity, intent, placementId, network, true);
    }

    public static void loadApplovin(Activity activity, Intent intent, String adUnitId, String network) {
        AdManager.showLoadingDialog(activity);
        applovin(activity, intent, adUnitId, network, true);
    }

    static void admob(Activity activity, Intent intent, String adUnitId, String network, boolean mayFallBack) {
        // Each call makes its own request; the loaded ad is shown at once and is not kept
        // anywhere.
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdManager.dismissLoadingDialog();
                // The content callback is attached before show, so that both dismissal and a show
                // failure reach launchIntent.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AdManager.launchIntent(activity, intent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // The dialog was already closed in onAdLoaded, so a show failure only
                        // needs to go on with the screen change.
                        AdManager.launchIntent(activity, intent);
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadFailed(activity, intent, network, mayFallBack, loadAdError.getMessage());
            }
        });
    }

    static void facebook(Activity activity, Intent intent, String placementId, String network, boolean mayFallBack) {
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, placementId);
        // The listener set at load time also receives the dismissal, so it both shows the ad and
        // continues the screen change.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                AdManager.dismissLoadingDialog();
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadFailed(activity, intent, network, mayFallBack, adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdManager.launchIntent(activity, intent);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    static void applovin(Activity activity, Intent intent, String adUnitId, String network, boolean mayFallBack) {
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                AdManager.dismissLoadingDialog();
                interstitialAd.showAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Each final path (load failed, hidden, display failed) destroys the ad object,
                // which is created fresh on every call.
                interstitialAd.destroy();
                loadFailed(activity, intent, network, mayFallBack, error.getMessage());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                interstitialAd.destroy();
                AdManager.launchIntent(activity, intent);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                interstitialAd.destroy();
                AdManager.launchIntent(activity, intent);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
        });
        // The listener is set before loadAd, so no early callback is missed.
        interstitialAd.loadAd();
    }

    static void loadFailed(Activity activity, Intent intent, String network, boolean mayFallBack, String message) {
        AdManager.logAds("FullscreenAdLoader", "load failed " + network + ": " + message);
        // A null config counts as an empty fallback setting. Trimming and lowercasing let a value
        // such as " A " match the lowercase network name "a".
        String failNetwork = AdManager.adConfig == null ? "" : AdManager.adConfig.interstitialFail.trim().toLowerCase();
        // Example: a failed "g" load with mayFallBack true and interstitialFail "a" moves on to
        // FallbackAdLoader with "a". If the failed network was "a" itself, or the call came from
        // FallbackAdLoader, the screen change goes on without an ad.
        if (mayFallBack && failNetwork.length() > 0 && !failNetwork.equals(network)) {
            FallbackAdLoader.loadAndShow(activity, intent, failNetwork);
        } else {
            AdManager.dismissLoadingDialog();
            AdManager.launchIntent(activity, intent);
        }
    }
}
