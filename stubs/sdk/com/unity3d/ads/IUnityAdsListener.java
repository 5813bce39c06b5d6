/* Stand-in for Unity Ads 3.x's IUnityAdsListener (stubs/, README): a listener hears onUnityAdsError ("no fill") and, from show, onUnityAdsFinish(ERROR). */
package com.unity3d.ads;

public interface IUnityAdsListener {

    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
