package app.ads;

import org.json.JSONArray;

/**
 * Holder for the ad settings. Every string starts empty and every flag starts false, so an unset
 * field reads as absent rather than null.
 */
public class AdConfig {

    /**
     * Comma-separated network codes, lower-cased before use and matched against AdNetwork names.
     * For example, "G,F,u" becomes g, f and u.
     */
    public String fullscreenOrder = "";
    public String googleAdId = "";
    public String interstitialId = "";
    public String openAdId = "";
    public String rewardedId = "";
    public String videoId = "";
    public String nativeId = "";
    public String appOpenId = "";
    public String splashId = "";
    public String openAppId = "";
    public String bannerAdId = "";
    public String nativeAdId = "";
    public String exitAdId = "";
    public String bannerId = "";
    public String applovinId = "";
    public String unityAdId = "";
    public String googleBannerId = "";
    public String googleAppId = "";
    public int adType;
    public int delay = 0;
    public int adDelay = 0;
    public int interstitialCount;
    public int clickCount = 0;
    public int showCount = 0;
    public int limit;

    public void setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId;
    }

    public void setOpenAdId(String openAdId) {
        this.openAdId = openAdId;
    }

    /**
     * Both arrays start empty, not null. The setters store whatever they are given, null included.
     */
    public JSONArray backButtonOrder = new JSONArray();
    public JSONArray preloadOrder = new JSONArray();

    public void setBackButtonStatus(String backButtonStatus) {
        this.backButtonStatus = backButtonStatus;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Only the exact value "1" enables back-button preloading in PreloadBackButtonAd. Any other
     * value, empty included, leaves it off.
     */
    public String backButtonStatus = "";

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setBackButtonOrder(JSONArray backButtonOrder) {
        this.backButtonOrder = backButtonOrder;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setRewardedId(String rewardedId) {
        this.rewardedId = rewardedId;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPreloadOrder(JSONArray preloadOrder) {
        this.preloadOrder = preloadOrder;
    }

    public void setUnityAdId(String unityAdId) {
        this.unityAdId = unityAdId;
    }

    public String getOpenAppId() {
        return openAppId;
    }

    public String getUnityAdId() {
        return unityAdId;
    }

    public void setApplovinId(String applovinId) {
        this.applovinId = applovinId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setFullscreenOrder(String fullscreenOrder) {
        this.fullscreenOrder = fullscreenOrder;
    }

    public void setAppOpenId(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public void setInterstitialEnabled(boolean adModelEnabled) {
        this.interstitialEnabled = adModelEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public void setAdDelay(int adDelay) {
        this.adDelay = adDelay;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public void setInterstitialCount(int interstitialCount) {
        this.interstitialCount = interstitialCount;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setExitAdId(String exitAdId) {
        this.exitAdId = exitAdId;
    }

    public void setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
    }

    public void setBannerAdId(String bannerAdId) {
        this.bannerAdId = bannerAdId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setAdmobId(String admobId) {
        this.admobId = admobId;
    }

    public String facebookId = "";
    public String admobId = "";

    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }

    /**
     * All three switches stay off until the config sets them. AppOpenDismissCallback turns
     * interstitial and banner off again after an app-open ad closes.
     */
    public boolean adsEnabled = false;
    public boolean interstitialEnabled = false;
    public boolean bannerEnabled = false;

    public void setFacebookAdId(String facebookAdId) {
        this.facebookAdId = facebookAdId;
    }

    public String facebookAdId = "";
    public String rewardId = "";

    public void setGoogleAppId(String googleAppId) {
        this.googleAppId = googleAppId;
    }

    public void setGoogleBannerId(String googleBannerId) {
        this.googleBannerId = googleBannerId;
    }


}
