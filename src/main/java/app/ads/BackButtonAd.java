/*
 * Holds the Unity failure flag that PreloadUnityListener sets, and a back-press hook that logs
 * through logAds, catching any exception and logging its message.
 */
package app.ads;

import static app.ads.AdManager.logAds;

import android.app.Activity;

public class BackButtonAd {

    public static boolean isUnityFailAd;

    public static void onBackPress(Activity activity) {
        try {

            Activity activity_id = null;

            logAds("BackButtonAd", "onBackPress1: " + activity_id.getLocalClassName());


        } catch (Exception e) {
            logAds("BackButtonAd", "onBackPress:Exception " + e.getMessage());
        }
    }



}
