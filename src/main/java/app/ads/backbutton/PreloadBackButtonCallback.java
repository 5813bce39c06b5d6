package app.ads.backbutton;

import android.util.Log;

import app.ads.AdManager;
import app.ads.BackButtonAd;

import c.d.b.a.a.l;

public class PreloadBackButtonCallback extends l {

    /**
     * The load callback argument is not kept.
     */
    public PreloadBackButtonCallback(c.d.b.a.a.z.b_2 loadCallback) {
    }

    /**
     * After the Google ad closes, the used ad is dropped. The next network in the order is
     * preloaded before the back action runs.
     */
    @Override
    public void a() {
        Log.d("PreloadBackButtonAd", "onAdDismissedFullScreenContent: Google loadPreloadGoogleOnBackPress");
        PreloadBackButtonAd.preloadedGoogleAd = null;
        PreloadBackButtonAd.loadNextPreloadAd(null);
        BackButtonAd.onBackPress(null);
    }

    @Override
    public void b(c.d.b.a.a.a_2 adError) {
        AdManager.logAds("PreloadBackButtonAd", "onAdFailedToShowFullScreenContent: Google loadPreloadGoogleOnBackPress");
    }

    @Override
    public void d() {
        Log.d("PreloadBackButtonAd", "onAdShowedFullScreenContent: Google loadPreloadGoogleOnBackPress");
    }
}
