/* Stand-in for Unity Ads 3.x's UnityAds (stubs/, README): no placement ever becomes ready (each listener hears "no fill"); no ad is shown. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    /**
     * Added listeners are not kept, and each gets INITIALIZE_FAILED at once, unlike Unity Ads.
     */
    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No fill"));
        }
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    /**
     * Shows nothing, and the listener gets FinishState.ERROR, unlike Unity Ads.
     */
    public static void show(Activity activity, String placementId, IUnityAdsListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onUnityAdsFinish(placementId, FinishState.ERROR));
    }

    public enum PlacementState {
        READY,
        NOT_AVAILABLE,
        DISABLED,
        WAITING,
        NO_FILL
    }

    public enum UnityAdsError {
        NOT_INITIALIZED,
        INITIALIZE_FAILED,
        INVALID_ARGUMENT,
        SHOW_ERROR,
        INTERNAL_ERROR
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }
}
