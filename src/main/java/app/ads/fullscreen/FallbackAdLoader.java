/*
 * Sends the fallback network name to the matching FullscreenAdLoader method with mayFallBack
 * false, so a failed fallback cannot start another fallback. It first stores the activity and
 * intent in FullscreenAdLoader's static fields, which the Unity timers read. A Unity name with a
 * game id starts a timed wait for the ad. Any unknown name, or a Unity name without a game id,
 * closes the dialog and goes on with the screen change at once.
 */
package app.ads.fullscreen;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdManager;
import app.ads.AdNetwork;

import com.unity3d.ads.UnityAds;

/**
 * Loads and shows a fullscreen ad of one network now, while the loading dialog is up; when it
 * closes or nothing fills, the screen change goes on.
 */
public class FallbackAdLoader {

    public static void loadAndShow(Activity activity, Intent intent, String network) {
        FullscreenAdLoader.activity = activity;
        FullscreenAdLoader.intent = intent;
        if (network.equals(AdNetwork.g.name()) || network.equals(AdNetwork.gs.name())) {
            FullscreenAdLoader.admob(activity, intent, AdManager.getGoogleFullscreenId(activity, network), network, false);
        } else if (network.equals(AdNetwork.f.name()) || network.equals(AdNetwork.fs.name())) {
            FullscreenAdLoader.facebook(activity, intent, AdManager.getFacebookFullscreenId(activity, network), network, false);
        } else if (network.equals(AdNetwork.a.name()) || network.equals(AdNetwork.as.name())) {
            FullscreenAdLoader.applovin(activity, intent, AdManager.getApplovinFullscreenId(activity, network), network, false);
        } else if (network.equals(AdNetwork.u.name()) && AdManager.adConfig != null
                && AdManager.adConfig.unityGameId.trim().length() > 0) {
            AdManager.isUnityAdRequested = true;
            AdManager.cancelCountDownTimer();
            // A running timer is cancelled first, so only one runs. The new one lasts 30 * 1000 =
            // 30000 ms, ticking every 1000 ms, and its onFinish goes on with the screen change if
            // Unity has not answered by then.
            AdManager.countDownTimer = new UnityLoadTimeoutTimer(30 * 1000, 1000).start();
            UnityAds.initialize(activity.getApplicationContext(), AdManager.adConfig.unityGameId, false);
            UnityAds.addListener(new UnityLoadListener(activity, intent, network));
        } else {
            AdManager.dismissLoadingDialog();
            AdManager.launchIntent(activity, intent);
        }
    }
}
