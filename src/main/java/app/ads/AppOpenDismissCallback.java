package app.ads;

import static app.ads.AdManager.adConfig;

import android.util.Log;

import c.d.b.a.a.l;

import com.example.djmusicmixerapp.dj_ads_manage.AppOpenManager;

public class AppOpenDismissCallback extends l {

    public final AppOpenManager appOpenManager;

    public AppOpenDismissCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    /**
     * Clears the shared ad and the showing flag so a new app-open ad may show. It then switches
     * interstitial and banner off and fetches the next ad.
     */
    @Override
    public void a() {
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        adConfig.interstitialEnabled = false;
        adConfig.bannerEnabled = false;
        Log.e("AppOpenManager", "10 fetchAd: onAdDismissed App Open");
        appOpenManager.fetchAd(adConfig.openAppId);
    }

    /**
     * Called when fullscreen content failed to show.
     */
    @Override
    public void b(c.d.b.a.a.a_2 adError) {
        // On a show failure the ad is dropped and no new one is fetched.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }

    @Override
    public void d() {
    }

}
