/*
 * Uses the shared AdManager.isUnityAdRequested flag to act only once. The first of ready or error
 * to arrive clears the flag, stops the timeout timer and closes the dialog, so neither a later
 * callback nor the timeout acts again. The same listener is passed to UnityAds.show, so the shown
 * ad's finish callback goes on with the screen change.
 */
package app.ads.fullscreen;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

/**
 * Waits for the Unity "video" placement that a screen change asked for: shows it when it is
 * ready; when it ends or Unity reports an error, the screen change goes on.
 */
public class UnityLoadListener implements IUnityAdsExtendedListener {

    public final Activity activity;
    public final Intent intent;
    public final String network;

    public UnityLoadListener(Activity activity, Intent intent, String network) {
        this.activity = activity;
        this.intent = intent;
        this.network = network;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // Readiness of any placement other than "video" is ignored.
        if (placementId.equals("video") && AdManager.isUnityAdRequested) {
            AdManager.isUnityAdRequested = false;
            AdManager.cancelCountDownTimer();
            AdManager.dismissLoadingDialog();
            UnityAds.show(activity, "video", this);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Neither the flag nor the placement is checked here, so any finish report that reaches
        // this listener launches the intent.
        AdManager.launchIntent(activity, intent);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        AdManager.logAds("UnityLoadListener", "onUnityAdsError " + network + ": " + message);
        // An error after the ad was already shown, with the flag cleared, is only logged.
        if (AdManager.isUnityAdRequested) {
            AdManager.isUnityAdRequested = false;
            AdManager.cancelCountDownTimer();
            AdManager.dismissLoadingDialog();
            AdManager.launchIntent(activity, intent);
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    @Override
    public void onUnityAdsClick(String placementId) {
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }
}
