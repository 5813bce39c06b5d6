package app.ads.backbutton;

import android.app.Activity;
import android.util.Log;

import app.ads.AdManager;
import app.ads.BackButtonAd;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class PreloadBackButtonCallback extends FullScreenContentCallback {

    /**
     * The screen the ad was loaded for; the next preload reads its preferences.
     */
    public final Activity activity;

    public PreloadBackButtonCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * After the Google ad closes, the used ad is dropped. The next network in the order is
     * preloaded before the back action runs.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("PreloadBackButtonAd", "onAdDismissedFullScreenContent: Google loadPreloadGoogleOnBackPress");
        PreloadBackButtonAd.preloadedGoogleAd = null;
        PreloadBackButtonAd.loadNextPreloadAd(activity);
        BackButtonAd.onBackPress(null);
    }

    /**
     * An ad that cannot show is dropped as a closed one is: the next is preloaded and the back
     * action runs.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.logAds("PreloadBackButtonAd", "onAdFailedToShowFullScreenContent: Google loadPreloadGoogleOnBackPress");
        PreloadBackButtonAd.preloadedGoogleAd = null;
        PreloadBackButtonAd.loadNextPreloadAd(activity);
        BackButtonAd.onBackPress(null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("PreloadBackButtonAd", "onAdShowedFullScreenContent: Google loadPreloadGoogleOnBackPress");
    }
}
