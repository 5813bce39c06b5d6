/*
 * Unity Ads listener that loadNextPreloadAd adds when the sequence reaches "u". It holds no ad. It
 * sets the static BackButtonAd.isUnityFailAd to false when the "video" placement becomes ready and
 * to true on any Unity error, and it only logs the other events.
 */
package app.ads.backbutton;

import static app.ads.AdManager.logAds;
import static app.ads.AdManager.showToast;

import android.app.Activity;

import app.ads.AdManager;
import app.ads.BackButtonAd;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public final class PreloadUnityListener implements IUnityAdsExtendedListener {
    /**
     * Used only to show the toast when the video placement is ready.
     */
    public final Activity activity;

    public PreloadUnityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        AdManager.logAds("PreloadBackButtonAd", "onUnityAdsClick: ");
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
        AdManager.logAds("PreloadBackButtonAd", "onUnityAdsPlacementStateChanged: " + placementId);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        logAds("PreloadBackButtonAd", "onUnityAdsReady: " + placementId);
        // Only the placement named "video" counts. When any other placement becomes ready, it is
        // logged and the flag keeps its value.
        if (placementId.equals("video")) {
            BackButtonAd.isUnityFailAd = false;
            showToast(activity, "onAdLoaded:PreloadOnBackPress Unity InterstitialAd");
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        AdManager.logAds("PreloadBackButtonAd", "onUnityAdsError: " + message);

        // An error sets the flag whatever the placement, and the flag stays true until a later
        // "video" ready event clears it.
        BackButtonAd.isUnityFailAd = true;
        AdManager.logAds("PreloadBackButtonAd", "isUnityFailAd: " + BackButtonAd.isUnityFailAd);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        AdManager.logAds("PreloadBackButtonAd", "onUnityAdsStart: ");
    }

    /**
     * Finishing a Unity ad does nothing here, so unlike the other networks it neither preloads the
     * next ad nor calls BackButtonAd.onBackPress.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }
}
