/*
 * Full-screen callback for an app-open ad. It clears AppOpenManager's static ad and its showing
 * flag when the ad closes or fails to show.
 */
package app.ads;

import static app.ads.AdManager.adConfig;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.example.djmusicmixerapp.dj_ads_manage.AppOpenManager;

public class AppOpenDismissCallback extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenDismissCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // Dismissal also switches off interstitialEnabled and bannerEnabled in the shared
        // adConfig, and every reader of adConfig sees that.
        adConfig.interstitialEnabled = false;
        adConfig.bannerEnabled = false;
        Log.e("AppOpenManager", "10 fetchAd: onAdDismissed App Open");
        // Only dismissal requests a new ad, with appOpenAdId. A failed show leaves appOpenAd null
        // and starts no reload.
        appOpenManager.fetchAd(adConfig.appOpenAdId);
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

}
