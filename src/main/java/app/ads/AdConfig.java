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

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        this.interstitialEnabled = interstitialEnabled;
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

    /*
     * The config's keys (SplashActivity reads them from the "Flags" object) and the field each
     * one ends in, which is the field its readers use.
     */
    /** ads_priority_new: every N-th AdManager.showFullscreenAd call shows an ad. */
    public int fullscreenAdFrequency;
    /** ads_sequence_new: the networks fullscreen ads rotate through, e.g. "g,f,u". */
    public String fullscreenAdSequence = "";
    /** show_rate: every N-th AdManager.showRateDialog call shows the rate prompt. */
    public int rateDialogFrequency;
    /** show_banner / banner_priority: the banner networks and every how many calls a banner shows. */
    public String bannerAdSequence = "";
    public int bannerAdFrequency;
    /** show_native / native_priority: the native networks and every how many visits one shows. */
    public String nativeSequence = "";
    public int nativeCount;
    /** google_banner, google_native, google_interstitial: the server's AdMob ids ("gs"). */
    public String admobBannerId = "";
    public String admobNativeId = "";
    public String admobInterstitialId = "";
    /** facebook_native_banner, facebook_native, facebook_interstitial: the server's FAN ids ("fs"). */
    public String facebookNativeBannerId = "";
    public String facebookNativeId = "";
    public String facebookInterstitialId = "";
    /** applovin_interstitial: the server's AppLovin id ("as"). */
    public String applovinInterstitialId = "";
    /** unity_game_id, or the bundled one when unity_game_id_check is "0". */
    public String unityGameId = "";
    /** google_app_open as the server sent it ("gs" retry), and the id the app-open ads use. */
    public String serverAppOpenAdId = "";
    public String appOpenAdId = "";
    /** app_open: "1" lets AppOpenManager show an app-open ad when the app comes back. */
    public String appOpen = "";
    /** app_open_onstart: 1 opens the first screen through an app-open ad. */
    public int appOpenAdEnabled;
    /** is_app_open_fail: the network ("g" or "gs") of the one retry after a failed app-open load. */
    public String appOpenAdNetwork = "";
    /** Set once the app-open retry has run for this config. */
    public boolean appOpenRetried;
    /** get_started: "1" opens the trending splash (DJ_SplashScreen) before the main screen. */
    public String showTrendingSplash = "";
    /** is_update / app_version_code: a newer version offered; forceUpdate 1 hides its Cancel. */
    public int isUpdate;
    public int appVersionCode;
    public int forceUpdate;
    /** is_preload_ads: "1" shows preloaded fullscreen ads (PreloadedAds). */
    public String preloadFullscreenAd = "";
    /** is_adslog: "1" writes the ad log and shows its toasts. */
    public String showLogs = "";
    /** is_interstitial_fail, is_native_fail, is_banner_fail: the network to try when a load fails. */
    public String interstitialFail = "";
    public String nativeFail = "";
    public String bannerFail = "";
    /** is_notification: "0" turns the ad notifications off. */
    public String notification = "";
    /** ads_gift_ic: the gift icon setting. */
    public String adsGiftIc = "";
    /** The fallback config's slot for is_ads_onback, which the fetched config does not keep. */
    public int rewardPosition;
    public boolean nativeEnabled = false;
    public boolean fullscreenEnabled = false;
    /** Popup_Ads and Trending_Apps: the app entries ({"app_id": package, ...}). */
    public JSONArray popupAds = new JSONArray();
    public JSONArray gridItems = new JSONArray();
    /**
     * The song lists' native ad rows: every listAdInterval-th row when listAdRepeat is "1", and
     * nativeAdStyle "1" puts a native ad instead of a banner on the library screens. This
     * version's config has no keys for them, so they stay off.
     */
    public int listAdInterval;
    public String listAdRepeat = "";
    public String nativeAdStyle = "";

    public void setAdsPriority(int adsPriority) {
        this.fullscreenAdFrequency = adsPriority;
    }

    public void setAdsSequence(String adsSequence) {
        this.fullscreenAdSequence = adsSequence;
    }

    public void setShowRate(int showRate) {
        this.rateDialogFrequency = showRate;
    }

    public void setShowBanner(String showBanner) {
        this.bannerAdSequence = showBanner;
    }

    public void setBannerPriority(int bannerPriority) {
        this.bannerAdFrequency = bannerPriority;
    }

    public void setShowNative(String showNative) {
        this.nativeSequence = showNative;
    }

    public void setNativePriority(int nativePriority) {
        this.nativeCount = nativePriority;
    }

    public void setGoogleBanner(String googleBanner) {
        this.admobBannerId = googleBanner;
    }

    public void setGoogleNative(String googleNative) {
        this.admobNativeId = googleNative;
    }

    public void setGoogleInterstitial(String googleInterstitial) {
        this.admobInterstitialId = googleInterstitial;
    }

    public void setFacebookNativeBanner(String facebookNativeBanner) {
        this.facebookNativeBannerId = facebookNativeBanner;
    }

    public void setFacebookNative(String facebookNative) {
        this.facebookNativeId = facebookNative;
    }

    public void setFacebookInterstitial(String facebookInterstitial) {
        this.facebookInterstitialId = facebookInterstitial;
    }

    public void setApplovinInterstitial(String applovinInterstitial) {
        this.applovinInterstitialId = applovinInterstitial;
    }

    public void setUnityGameId(String unityGameId) {
        this.unityGameId = unityGameId;
    }

    public String getUnityGameId() {
        return unityGameId;
    }

    public void setGoogleAppOpen(String googleAppOpen) {
        this.appOpenAdId = googleAppOpen;
    }

    public void setAppOpenAdUnit(String appOpenAdUnit) {
        this.serverAppOpenAdId = appOpenAdUnit;
    }

    /** The app-open id the server sent (google_app_open). */
    public String getServerAppOpenAdId() {
        return serverAppOpenAdId;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }

    public void setAppOpenOnStart(int appOpenOnStart) {
        this.appOpenAdEnabled = appOpenOnStart;
    }

    public void setAppOpenFail(String appOpenFail) {
        this.appOpenAdNetwork = appOpenFail;
    }

    public void setGetStarted(String getStarted) {
        this.showTrendingSplash = getStarted;
    }

    public void setUpdate(int update) {
        this.isUpdate = update;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setPreloadAds(String preloadAds) {
        this.preloadFullscreenAd = preloadAds;
    }

    public void setAdsLog(String adsLog) {
        this.showLogs = adsLog;
    }

    public void setInterstitialFail(String interstitialFail) {
        this.interstitialFail = interstitialFail;
    }

    public void setNativeFail(String nativeFail) {
        this.nativeFail = nativeFail;
    }

    public void setBannerFail(String bannerFail) {
        this.bannerFail = bannerFail;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setAdsGiftIc(String adsGiftIc) {
        this.adsGiftIc = adsGiftIc;
    }

    public void setNativeEnabled(boolean nativeEnabled) {
        this.nativeEnabled = nativeEnabled;
    }

    public void setFullscreenEnabled(boolean fullscreenEnabled) {
        this.fullscreenEnabled = fullscreenEnabled;
    }

    public void setPopupAds(JSONArray popupAds) {
        this.popupAds = popupAds;
    }

    public void setTrendingApps(JSONArray trendingApps) {
        this.gridItems = trendingApps;
    }

    /*
     * Keys only the other version's splash (ads/trandinapp) sends, and the app-open state it
     * derives once the app-open flags are in.
     */
    /** is_interstitial_fail_recheck, is_appopen_fail_recheck: try the fail network again. */
    public String interstitialFailRecheck = "";
    public String appOpenFailRecheck = "";
    /** is_ads_onback_appopen: an app-open ad on back. */
    public int adsOnBackAppOpen;
    /** appopen_ads_sequence: the app-open networks, e.g. "g,f". */
    public String appOpenAdsSequence = "";
    /** is_inreview: 17 while the store reviews the app (the splash then keeps the default config). */
    public int inReview;
    /** is_preload_native_ads, is_show_extra_native: "1" turns them on. */
    public String preloadNativeAds = "";
    public String showExtraNative = "";
    /** native_button_color, native_background_color: the native ad's colours. */
    public String nativeButtonColor = "";
    public String nativeBackgroundColor = "";
    /** native_ad_list_pos: the list position of the native ad; tabmenu_ad_priority: the tab menu's ad priority. */
    public int nativeAdListPos;
    public int tabMenuAdPriority;

    /** is_ads_onback: kept in its slot, rewardPosition. */
    public void setAdsOnBack(int adsOnBack) {
        this.rewardPosition = adsOnBack;
    }

    public void setInterstitialFailRecheck(String interstitialFailRecheck) {
        this.interstitialFailRecheck = interstitialFailRecheck;
    }

    public void setAppOpenFailRecheck(String appOpenFailRecheck) {
        this.appOpenFailRecheck = appOpenFailRecheck;
    }

    public void setAdsOnBackAppOpen(int adsOnBackAppOpen) {
        this.adsOnBackAppOpen = adsOnBackAppOpen;
    }

    public void setAppOpenAdsSequence(String appOpenAdsSequence) {
        this.appOpenAdsSequence = appOpenAdsSequence;
    }

    public void setInReview(int inReview) {
        this.inReview = inReview;
    }

    public int getInReviewCode() {
        return inReview;
    }

    public void setPreloadNativeAds(String preloadNativeAds) {
        this.preloadNativeAds = preloadNativeAds;
    }

    public void setShowExtraNative(String showExtraNative) {
        this.showExtraNative = showExtraNative;
    }

    public void setNativeButtonColor(String nativeButtonColor) {
        this.nativeButtonColor = nativeButtonColor;
    }

    public void setNativeBackgroundColor(String nativeBackgroundColor) {
        this.nativeBackgroundColor = nativeBackgroundColor;
    }

    public void setNativeAdListPos(int nativeAdListPos) {
        this.nativeAdListPos = nativeAdListPos;
    }

    public void setTabMenuAdPriority(int tabMenuAdPriority) {
        this.tabMenuAdPriority = tabMenuAdPriority;
    }

    /** The retry after a failed app-open load ("gs") loads the server's google_app_open id. */
    public void initAppOpenFailState() {
        serverAppOpenAdId = appOpenAdId;
    }

    /** App-open ads load one of google_app_open's "@"-joined ids, picked once per config. */
    public void initAppOpenState() {
        appOpenAdId = AdManager.pickAdmobAppOpenId(appOpenAdId);
    }

    /** The start's app-open ad (app_open_onstart) has its one retry left under this config. */
    public void initAppOpenStartState() {
        appOpenRetried = false;
    }
}
