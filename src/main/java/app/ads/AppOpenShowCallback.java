/*
 * Full-screen callback for the app-open ad shown at start. Whether the ad is closed or fails to
 * show, it logs and opens the target's intent from the target's activity through
 * AdManager.launchIntentDelayed, so the next screen opens in both cases.
 */
package app.ads;

import static app.ads.AdManager.launchIntentDelayed;
import static app.ads.AdManager.logAds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenShowCallback extends FullScreenContentCallback {

    public final AdManager.AppOpenTarget target;

    public AppOpenShowCallback(AdManager.AppOpenTarget target) {
        this.target = target;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        logAds("OnlyAdsCallMethod", "AppOpenAd: close ad app_open_onstart");
        launchIntentDelayed(target.activity, target.intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        logAds("OnlyAdsCallMethod", "AppOpenAd: Fail 1 app_open_onstart");
        launchIntentDelayed(target.activity, target.intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
