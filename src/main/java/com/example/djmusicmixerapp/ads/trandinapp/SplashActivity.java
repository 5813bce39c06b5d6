package com.example.djmusicmixerapp.ads.trandinapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.listeners.DialogCloseListener;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.dj_ads_manage.AppOpenManager;
import com.example.djmusicmixerapp.dj_application.MyApplication;
import com.genius.djmixer.musicmixplayer.R;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splash);

        // Cleared before the config request so that onResume and onPostExecute see no settings
        // from an earlier launch until this run has saved its own.
        AdManager.adConfig = null;

        // Dropped together with the settings so that no cached ad outlives the configuration it
        // was loaded under.
        AppOpenManager.appOpenAd = null;

        // The native string carries the Base64 of the base URL in its odd positions
        String encodedStr1 = stringFromJNI();
        // An empty or null native string skips the step, so any BASE_URL already stored stays in
        // place.
        if (encodedStr1 != null && encodedStr1.length() > 0) {
            StringBuilder sb1 = new StringBuilder();
            // Keeps only the characters at odd indexes. For example, "xaybzc" yields "abc". The
            // characters at even indexes are discarded.
            for (int cCount = 0; cCount < encodedStr1.length(); cCount++) {
                if (cCount % 2 != 0) {
                    sb1.append(encodedStr1.charAt(cCount));
                }
            }

            // Base64.decode throws IllegalArgumentException on malformed input. Nothing here
            // catches it, so the string must be well-formed Base64 once the filler is removed.
            if (sb1.toString() != null && sb1.toString().length() > 0) {
                byte[] decoded = Base64.decode(sb1.toString(), Base64.DEFAULT);
                String sResult="";
                try {
                    // If UTF-8 were unsupported, sResult would stay "" and an empty BASE_URL would
                    // still be stored.
                    sResult = new String(decoded,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This is stored before the task starts because fetchAdConfig reads BASE_URL back
                // from storage, not from this local.
                AdManager.setPrefString(getApplicationContext(), "BASE_URL", sResult);
            }
        }

        // Without a network the config task never runs, so onPostExecute's fallback settings are
        // not written and the app does not continue. The dialog's close listener is the only way
        // out.
        if (AdManager.isNetworkAvailable(SplashActivity.this)) {
            new AdConfigTask(SplashActivity.this).execute();

        } else {

            final Dialog noInternetDialog = new Dialog(this);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setContentView(R.layout.dialog_no_internet);
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noInternetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The dialog cannot be dismissed by touching outside it or by pressing back. It stays
            // up until btnClose is pressed.
            noInternetDialog.setCanceledOnTouchOutside(false);
            noInternetDialog.setCancelable(false);

            ImageView btnClose = noInternetDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogCloseListener(SplashActivity.this, noInternetDialog, SplashActivity.this));

            noInternetDialog.show();

        }

    }

    /**
     * This recheck covers a return to the splash screen after the update dialog has been left.
     * appSettings is only non-null once a config has been saved in this run.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AdConfig appSet = AdManager.adConfig;
        // An update prompt needs both a nonzero isUpdate flag and a server version code strictly
        // greater than the installed one. Equal versions do not prompt.
        if (appSet != null && appSet.isUpdate > 0 && appSet.appVersionCode > AdManager.getVersionCode(SplashActivity.this.getApplicationContext())) {
            AdManager.showUpdateDialog(SplashActivity.this);
        }
    }

    /**
     * Returns the padded Base64 string that onCreate unpacks. The static block must load
     * native-lib before this is called.
     */
    public native String stringFromJNI();

    /**
     * Fetches the remote ad configuration off the main thread, saves it, and then routes the
     * splash screen either onward or to the update dialog. succeeded carries the outcome from
     * doInBackground to onPostExecute.
     */
    public final class AdConfigTask extends AsyncTask<String, Void, Void> {

        public Activity activity;
        public boolean succeeded = false;
        public CloseableHttpClient httpClient;

        public AdConfigTask(Activity activity) {
            this.activity = activity;
            // One client per task instance. It is not closed here.
            httpClient = HttpClients.createDefault();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String... strings) {
            fetchAdConfig();
            return null;
        }

        /**
         * Any network failure, empty body or JSON parse error leaves succeeded false, so
         * onPostExecute falls back to the local defaults. Runtime exceptions are not caught and
         * would escape doInBackground.
         */
        public final void fetchAdConfig() {
            try {
                Log.e("SplashActivity", "Api Call: start");
                String packagename = SplashActivity.this.getPackageName();

                // The URL is the stored BASE_URL, then the adsManageUrl resource, then the package
                // name, then device_id and app_version query parameters. The resource text must
                // therefore end ready to take the package name as a parameter value. An empty
                // BASE_URL leaves only the resource as the URL.
                HttpGet getRequest = new HttpGet(AdManager.getPrefString(SplashActivity.this.getApplicationContext(), "BASE_URL", "") + SplashActivity.this.getResources().getString(R.string.adsManageUrl) + packagename + "&device_id=" + AdManager.getDeviceId(SplashActivity.this.getApplicationContext()) + "&app_version=" + AdManager.getVersionCode(SplashActivity.this.getApplicationContext()));

                RequestConfig.Builder requestConfig = RequestConfig.custom();

                // Both the pool wait and the socket read are capped at 60,000 ms (1 * 60 * 1000),
                // and at most one redirect is followed.
                requestConfig.setConnectionRequestTimeout(1 * 60 * 1000);
                requestConfig.setMaxRedirects(1);

                requestConfig.setSocketTimeout(1 * 60 * 1000)
                        .setMaxRedirects(1);
                getRequest.setConfig(requestConfig.build());
                // Get the response
                BasicResponseHandler responseHandler = new BasicResponseHandler();
                // BasicResponseHandler throws HttpResponseException, a ClientProtocolException,
                // for status codes of 300 and above. Those land in the catch below.
                String response = httpClient.execute(getRequest, responseHandler);

                // Check if the response is not null
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);

                        AdConfig appSettings = new AdConfig();

                        // Every flag is an object whose payload sits under "value". A missing flag
                        // leaves the AdConfig default in place, and optInt/optString give 0 or
                        // "" when "value" is absent.
                        JSONObject rootObj = jsonResponse.optJSONObject("Flags");
                        if (rootObj != null) {

                            JSONObject ads_priority = rootObj.optJSONObject("ads_priority");
                            if (ads_priority != null) {
                                appSettings.setAdsPriority(ads_priority.optInt("value"));
                            }
                            JSONObject google_banner = rootObj.optJSONObject("google_banner");
                            if (google_banner != null) {
                                appSettings.setGoogleBanner(google_banner.optString("value"));
                            }
                            JSONObject show_rate = rootObj.optJSONObject("show_rate");
                            if (show_rate != null) {
                                appSettings.setShowRate(show_rate.optInt("value"));
                            }
                            JSONObject ads_sequence = rootObj.optJSONObject("ads_sequence");
                            if (ads_sequence != null) {
                                appSettings.setAdsSequence(ads_sequence.optString("value"));
                            }
                            JSONObject get_started = rootObj.optJSONObject("get_started");
                            if (get_started != null) {
                                appSettings.setGetStarted(get_started.optString("value"));
                            }
                            JSONObject is_update = rootObj.optJSONObject("is_update");
                            if (is_update != null) {
                                appSettings.setUpdate(is_update.optInt("value"));
                            }
                            JSONObject noti_text = rootObj.optJSONObject("noti_text");
                            if (noti_text != null) {
                                String sNotiText = noti_text.optString("value");
                                // optString never returns null in org.json, so this guard and the
                                // two like it below have no effect.
                                if (sNotiText == null) {
                                    sNotiText = "";
                                }
                                AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "NOTI_TEXT", sNotiText);
                            }
                            JSONObject noti_time = rootObj.optJSONObject("noti_time");
                            if (noti_time != null) {
                                String sNotiTime = noti_time.optString("value");
                                if (sNotiTime == null) {
                                    sNotiTime = "";
                                }
                                AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "NOTI_TIME", sNotiTime);
                            }
                            JSONObject noti = rootObj.optJSONObject("is_notification");
                            if (noti != null) {
                                String sNoti = noti.optString("value");
                                if (sNoti == null) {
                                    sNoti = "0";
                                }
                                appSettings.setNotification(sNoti);
                                AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "IS_NOTIFICATION", sNoti);

                                // Only the exact string "0" clears the stored time slots. Any
                                // other value, including "", schedules notifications. Both
                                // notification texts are stored first.
                                if (sNoti.equals("0")) {
                                    AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "TIME_SLOT", "[]");

                                } else {
                                    AdManager.updateNotificationTimeSlots(SplashActivity.this.getApplicationContext());
                                }

                            }
                            JSONObject show_native = rootObj.optJSONObject("show_native");
                            if (show_native != null) {
                                appSettings.setShowNative(show_native.optString("value"));
                            }
                            JSONObject show_banner = rootObj.optJSONObject("show_banner");
                            if (show_banner != null) {
                                appSettings.setShowBanner(show_banner.optString("value"));
                            }
                            JSONObject show_reward = rootObj.optJSONObject("show_reward");
                            if (show_reward != null) {
                                // The reward value is read but not kept. The same holds for
                                // google_reward and ads_gift_ic.
                                show_reward.optString("value");
                            }
                            JSONObject app_open = rootObj.optJSONObject("app_open");
                            if (app_open != null) {
                                appSettings.setAppOpen(app_open.optString("value"));
                            }
                            JSONObject google_native = rootObj.optJSONObject("google_native");
                            if (google_native != null) {
                                appSettings.setGoogleNative(google_native.optString("value"));
                            }
                            JSONObject google_interstitial = rootObj.optJSONObject("google_interstitial");
                            if (google_interstitial != null) {
                                appSettings.setGoogleInterstitial(google_interstitial.optString("value"));
                            }
                            JSONObject google_reward = rootObj.optJSONObject("google_reward");
                            if (google_reward != null) {
                                google_reward.optString("value");
                            }
                            JSONObject google_app_open = rootObj.optJSONObject("google_app_open");
                            if (google_app_open != null) {
                                appSettings.setGoogleAppOpen(google_app_open.optString("value"));
                            }
                            JSONObject facebook_native_banner = rootObj.optJSONObject("facebook_native_banner");
                            if (facebook_native_banner != null) {
                                appSettings.setFacebookNativeBanner(facebook_native_banner.optString("value"));
                            }
                            JSONObject facebook_native = rootObj.optJSONObject("facebook_native");
                            if (facebook_native != null) {
                                appSettings.setFacebookNative(facebook_native.optString("value"));
                            }
                            JSONObject facebook_interstitial = rootObj.optJSONObject("facebook_interstitial");
                            if (facebook_interstitial != null) {
                                appSettings.setFacebookInterstitial(facebook_interstitial.optString("value"));
                            }

                            JSONObject app_version_code = rootObj.optJSONObject("app_version_code");
                            if (app_version_code != null) {
                                appSettings.setAppVersionCode(app_version_code.optInt("value"));
                            }

                            JSONObject IS_PRELOAD_ADS = rootObj.optJSONObject("is_preload_ads");
                            if (IS_PRELOAD_ADS != null) {
                                String sPreloadAds = IS_PRELOAD_ADS.optString("value");
                                appSettings.setPreloadAds(sPreloadAds);
                            }
                            JSONObject IS_ADSLOG = rootObj.optJSONObject("is_adslog");
                            if (IS_ADSLOG != null) {
                                String sGetPos = IS_ADSLOG.optString("value");
                                appSettings.setAdsLog(sGetPos);
                            }
                            JSONObject is_ads_onback = rootObj.optJSONObject("is_ads_onback");
                            if (is_ads_onback != null) {
                                appSettings.setAdsOnBack(is_ads_onback.optInt("value"));
                            }
                            JSONObject app_open_onstart = rootObj.optJSONObject("app_open_onstart");
                            if (app_open_onstart != null) {
                                appSettings.setAppOpenOnStart(app_open_onstart.optInt("value"));
                            }
                            JSONObject IS_APP_OPEN_FAIL = rootObj.optJSONObject("is_app_open_fail");
                            if (IS_APP_OPEN_FAIL != null) {
                                String sageCount = IS_APP_OPEN_FAIL.optString("value");
                                appSettings.setAppOpenFail(sageCount);

                            }
                            // These init calls run after the app-open flags and is_app_open_fail
                            // are set, because they derive state from them. Reordering them would
                            // read defaults instead.
                            appSettings.initAppOpenFailState();
                            appSettings.initAppOpenState();
                            appSettings.initAppOpenStartState();

                            JSONObject is_interstitial_fail = rootObj.optJSONObject("is_interstitial_fail");
                            if (is_interstitial_fail != null) {
                                String sGecode = is_interstitial_fail.optString("value");
                                appSettings.setInterstitialFail(sGecode);
                            }

                            JSONObject is_native_fail = rootObj.optJSONObject("is_native_fail");
                            if (is_native_fail != null) {
                                String sgFact = is_native_fail.optString("value");
                                appSettings.setNativeFail(sgFact);
                            }
                            JSONObject native_priority = rootObj.optJSONObject("native_priority");
                            if (native_priority != null) {
                                appSettings.setNativePriority(native_priority.optInt("value"));
                            }

                            JSONObject is_banner_fail = rootObj.optJSONObject("is_banner_fail");
                            if (is_banner_fail != null) {
                                String IS_BANNER_FAIL = is_banner_fail.optString("value");
                                appSettings.setBannerFail(IS_BANNER_FAIL);
                            }

                            JSONObject banner_priority = rootObj.optJSONObject("banner_priority");
                            if (banner_priority != null) {
                                appSettings.setBannerPriority(banner_priority.optInt("value"));
                            }
                            JSONObject ads_gift_ic = rootObj.optJSONObject("ads_gift_ic");
                            if (ads_gift_ic != null) {
                                ads_gift_ic.optString("value");
                            }

                            JSONObject is_reload_addshow = rootObj.optJSONObject("is_interstitial_fail_recheck");
                            if (is_reload_addshow != null) {
                                String sGetPos = is_reload_addshow.optString("value");
                                appSettings.setInterstitialFailRecheck(sGetPos);
                            }
                            JSONObject IS_ADS_ONBACK_APPOPEN = rootObj.optJSONObject("is_ads_onback_appopen");
                            if (IS_ADS_ONBACK_APPOPEN != null) {
                                int iGetPos = IS_ADS_ONBACK_APPOPEN.optInt("value");
                                appSettings.setAdsOnBackAppOpen(iGetPos);
                            }
                            JSONObject APPOPEN_ADS_SEQUENCE = rootObj.optJSONObject("appopen_ads_sequence");
                            if (APPOPEN_ADS_SEQUENCE != null) {
                                appSettings.setAppOpenAdsSequence(APPOPEN_ADS_SEQUENCE.optString("value"));
                            }
                            JSONObject IS_APPOPEN_FAIL_RECHECK = rootObj.optJSONObject("is_appopen_fail_recheck");
                            if (IS_APPOPEN_FAIL_RECHECK != null) {
                                String sGetPos = IS_APPOPEN_FAIL_RECHECK.optString("value");
                                appSettings.setAppOpenFailRecheck(sGetPos);
                            }
                            JSONObject is_inreview = rootObj.optJSONObject("is_inreview");
                            if (is_inreview != null) {
                                appSettings.setInReview(is_inreview.optInt("value"));
                            }

                            JSONObject is_preload_native_ads = rootObj.optJSONObject("is_preload_native_ads");
                            if (is_preload_native_ads != null) {
                                String sPreloadAds = is_preload_native_ads.optString("value");
                                appSettings.setPreloadNativeAds(sPreloadAds);
                            }
                            JSONObject is_show_extra_native = rootObj.optJSONObject("is_show_extra_native");
                            if (is_show_extra_native != null) {
                                String sGetPos = is_show_extra_native.optString("value");
                                appSettings.setShowExtraNative(sGetPos);

                            }
                            JSONObject native_button_color = rootObj.optJSONObject("native_button_color");
                            if (native_button_color != null) {
                                String sTColor = native_button_color.optString("value");
                                appSettings.setNativeButtonColor(sTColor);

                            }

                            JSONObject native_background_color = rootObj.optJSONObject("native_background_color");
                            if (native_background_color != null) {
                                String sBgColor = native_background_color.optString("value");
                                appSettings.setNativeBackgroundColor(sBgColor);

                            } else {
                                // This is the only flag that gets an explicit default when absent,
                                // so the background colour is always set to something.
                                appSettings.setNativeBackgroundColor("0");
                            }

                            JSONObject native_ad_list_pos = rootObj.optJSONObject("native_ad_list_pos");
                            if (native_ad_list_pos != null) {
                                appSettings.setNativeAdListPos(native_ad_list_pos.optInt("value"));
                            }


                            JSONObject show_start_tutorial = rootObj.optJSONObject("show_start_tutorial");
                            if (show_start_tutorial != null) {
                                AdManager.setPrefInt(SplashActivity.this, "showTutorial", show_start_tutorial.optInt("value"));
                            }

                            JSONObject tabmenu_ad_priority = rootObj.optJSONObject("tabmenu_ad_priority");
                            if (tabmenu_ad_priority != null) {
                                appSettings.setTabMenuAdPriority(tabmenu_ad_priority.optInt("value"));
                            }

                        }


                        // Empty arrays are skipped, so the settings keep whatever default lists
                        // AdConfig starts with.
                        JSONArray jsonArray = jsonResponse.optJSONArray("Popup_Ads");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            appSettings.setPopupAds(jsonArray);
                        }

                        JSONArray jsonArray_trending_app = jsonResponse.optJSONArray("Trending_Apps");
                        if (jsonArray_trending_app != null && jsonArray_trending_app.length() > 0) {
                            appSettings.setTrendingApps(jsonArray_trending_app);
                        }
                        Log.e("SplashActivity", "Done Responce");
                        // setAdConfig runs before the review check and before succeeded is set. A
                        // JSONException thrown past this point would still leave the settings
                        // saved.
                        AdManager.setAdConfig(appSettings);

                        // Only a review code of exactly 17 triggers this call. The "> 0" test is
                        // already implied.
                        if (appSettings.getInReviewCode() > 0 && appSettings.getInReviewCode() == 17) {
                            Log.e("SplashActivity", "Is_inreview true -> setDefaultValue");

                            AdManager.setAdConfig(new AdConfig());
                        }
                        succeeded = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        succeeded = false;
                        Log.e("SplashActivity", "Api Call Exception: JSONException");
                    }
                } else {
                    succeeded = false;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                succeeded = false;
                Log.e("SplashActivity", "Api Call Exception: ClientProtocolException");
            } catch (IOException e) {
                e.printStackTrace();
                succeeded = false;
                Log.e("SplashActivity", "Api Call Exception: IOException");
            }

        }

        /**
         * Runs on the main thread. Both branches reset the ad rotation counters to 0 before
         * continuing. Only the success branch also resets the pre-load, app-open and reward
         * positions.
         */
        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("SplashActivity", "onPostExecute: ");
            // The user left the splash before the config came back: no dialog, no next screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (succeeded) {
                AdManager.setPrefInt(activity, "FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(activity, "Pre_Load_FullscreenAdPosition", 0);
                AdManager.setPrefInt(activity, "FullscreenAdPriority", 0);
                AdManager.setPrefInt(activity, "BannerAdPriority", 0);
                AdManager.setPrefInt(activity, "NativeAdPriority", 0);
                AdManager.setPrefInt(activity, "FullscreenAdPosition", 0);
                AdManager.setPrefInt(activity, "AppOpenAdPosition", 0);
                AdManager.setPrefInt(activity, "RewardAdPosition", 0);
                AdManager.setPrefInt(activity, "NativeAdPosition", 0);
                AdManager.setPrefInt(activity, "BannerAdPosition", 0);



                // AppOpenManager is built in both branches after the settings are saved, so it
                // reads the configuration of this run.
                new AppOpenManager(MyApplication.instance);

                // The ad SDKs are initialised here only when showLogs (is_adslog) is "1" or "2". The
                // fallback sets "0" and never initialises them.
                if (AdManager.adConfig != null && AdManager.adConfig.showLogs != null
                        && (AdManager.adConfig.showLogs.equals("1") || AdManager.adConfig.showLogs.equals("2"))) {
                    MyApplication.initAds(SplashActivity.this);

                }

                final SplashActivity splashActivity = SplashActivity.this;
                AdConfig appSet = AdManager.adConfig;
                // This is the same update test as onResume. On success the app either shows the
                // update dialog or continues, but never both.
                if (appSet != null && appSet.isUpdate > 0 && appSet.appVersionCode > AdManager.getVersionCode(splashActivity.getApplicationContext())) {
                    AdManager.showUpdateDialog(splashActivity);
                } else {
                    AdManager.openNextScreen(splashActivity);
                }

            } else {
                final SplashActivity splashActivity = SplashActivity.this;
                AdManager.setPrefInt(splashActivity, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(splashActivity, "FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(splashActivity, "FullscreenAdPriority", 0);
                AdManager.setPrefInt(splashActivity, "BannerAdPriority", 0);
                AdManager.setPrefInt(splashActivity, "NativeAdPriority", 0);
                AdManager.setPrefInt(splashActivity, "FullscreenAdPosition", 0);
                AdManager.setPrefInt(splashActivity, "NativeAdPosition", 0);
                AdManager.setPrefInt(splashActivity, "BannerAdPosition", 0);
                // Fallback settings when the config request failed
                AdConfig appSet = new AdConfig();
                // These hard-coded values stand in for a missing server config. Ad unit ids come
                // from string resources, and the rewarded id is read but not stored.
                appSet.fullscreenAdFrequency = 3;
                appSet.fullscreenAdSequence = "g,f,u";
                appSet.appOpen = "1";
                appSet.appOpenAdsSequence = "g,f";
                appSet.preloadFullscreenAd = "0";
                appSet.nativeSequence = "1";
                appSet.rewardPosition = 0;
                appSet.showLogs = "0";
                appSet.admobBannerId = splashActivity.getResources().getString(R.string.admob_banner_id);
                appSet.admobNativeId = splashActivity.getResources().getString(R.string.admob_native_id);
                appSet.admobInterstitialId = splashActivity.getResources().getString(R.string.admob_interstitial_id);
                splashActivity.getResources().getString(R.string.admob_rewarded_id);
                appSet.appOpenAdId = splashActivity.getResources().getString(R.string.admob_app_open_id);
                appSet.facebookNativeBannerId = splashActivity.getResources().getString(R.string.facebook_native_banner_id);
                appSet.facebookNativeId = splashActivity.getResources().getString(R.string.facebook_native_id);
                appSet.facebookInterstitialId = splashActivity.getResources().getString(R.string.facebook_interstitial_id);
                AdManager.setAdConfig(appSet);

                new AppOpenManager(MyApplication.instance);

                AdManager.openNextScreen(splashActivity);
            }
        }
    }
}
