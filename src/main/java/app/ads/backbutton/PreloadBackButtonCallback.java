package app.ads.backbutton;

import android.util.Log;

import app.ads.AdManager;
import app.ads.BackButtonAd;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PreloadBackButtonCallback extends FullScreenContentCallback {

    /**
     * The load callback argument is not kept.
     */
    public PreloadBackButtonCallback(InterstitialAdLoadCallback loadCallback) {
    }

    /**
     * After the Google ad closes, the used ad is dropped. The next network in the order is
     * preloaded before the back action runs.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("PreloadBackButtonAd", "onAdDismissedFullScreenContent: Google loadPreloadGoogleOnBackPress");
        PreloadBackButtonAd.preloadedGoogleAd = null;
        PreloadBackButtonAd.loadNextPreloadAd(null);
        BackButtonAd.onBackPress(null);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.logAds("PreloadBackButtonAd", "onAdFailedToShowFullScreenContent: Google loadPreloadGoogleOnBackPress");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("PreloadBackButtonAd", "onAdShowedFullScreenContent: Google loadPreloadGoogleOnBackPress");
    }
}
