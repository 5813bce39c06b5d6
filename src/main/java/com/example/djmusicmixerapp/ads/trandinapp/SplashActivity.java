/*
 * Fetches a remote ad and settings configuration at startup, then routes the user onward. onCreate
 * clears the static AdManager.adConfig and AppOpenManager.appOpenAd. It rebuilds the BASE_URL
 * preference from the native string, then either starts AdConfigTask or shows a no-internet dialog
 * the user cannot cancel. The task's fetchAdConfig runs on a worker thread: it issues one GET,
 * parses "Flags", "Popup_Ads" and "Trending_Apps" into an AdConfig and stores it through
 * AdManager.setAdConfig. onPostExecute runs on the main thread, resets the stored ad counters and
 * shows the update dialog or the next screen; a built-in fallback AdConfig is used when the fetch
 * failed. The succeeded field is the only result handed from the worker thread to onPostExecute.
 */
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
        // Runs once when the class is loaded, before any onCreate can call stringFromJNI; if
        // native-lib is absent this throws UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splash);

        // Because the static config is reset here, a config saved by an earlier splash in the same
        // process is never reused; it stays null until the new task stores one, or for good if the
        // device is offline.
        AdManager.adConfig = null;

        // Drops any app-open ad held statically from earlier in the process; both paths of
        // onPostExecute later build a new AppOpenManager.
        AppOpenManager.appOpenAd = null;

        // The native string carries the Base64 of the base URL in its odd positions
        String encodedStr1 = stringFromJNI();
        // A null or empty native string skips the write, so the BASE_URL stored earlier, if any,
        // is what fetchAdConfig reads back with "" as its default.
        if (encodedStr1 != null && encodedStr1.length() > 0) {
            StringBuilder sb1 = new StringBuilder();
            // Only odd indexes are kept: for a six-character input, the characters at 1, 3 and 5
            // are appended and those at 0, 2 and 4 are dropped.
            for (int cCount = 0; cCount < encodedStr1.length(); cCount++) {
                if (cCount % 2 != 0) {
                    sb1.append(encodedStr1.charAt(cCount));
                }
            }

            // StringBuilder.toString never returns null, so only the length test matters; a
            // one-character native string leaves the builder empty and nothing is stored.
            if (sb1.toString() != null && sb1.toString().length() > 0) {
                byte[] decoded = Base64.decode(sb1.toString(), Base64.DEFAULT);
                String sResult="";
                try {
                    // Java requires every platform to support UTF-8, so the catch below does not
                    // run in practice and sResult is normally the decoded text.
                    sResult = new String(decoded,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Kept in preferences rather than a field because the task reads it back with
                // getPrefString on its worker thread when it builds the request.
                AdManager.setPrefString(getApplicationContext(), "BASE_URL", sResult);
            }
        }

        // Only network presence is checked; a reachable network with a failing server is handled
        // later by the fallback config in onPostExecute.
        if (AdManager.isNetworkAvailable(SplashActivity.this)) {
            // execute() passes no parameters, and doInBackground ignores them anyway; the result
            // comes back only through the succeeded field and AdManager's static config.
            new AdConfigTask(SplashActivity.this).execute();

        } else {

            // Without network no config is fetched and no next screen is opened; back presses and
            // outside touches are disabled below, so btnClose is the dialog's only dismiss
            // control.
            final Dialog noInternetDialog = new Dialog(this);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setContentView(R.layout.dialog_no_internet);
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noInternetDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            noInternetDialog.setCanceledOnTouchOutside(false);
            noInternetDialog.setCancelable(false);

            ImageView btnClose = noInternetDialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogCloseListener(SplashActivity.this, noInternetDialog, SplashActivity.this));

            noInternetDialog.show();

        }

    }

    /**
     * This recheck covers a return to the splash screen after the update dialog has been left.
     * AdManager.adConfig is only non-null once a config has been saved in this run.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AdConfig config = AdManager.adConfig;
        // Only a strictly greater remote code counts: with isUpdate 1 and appVersionCode 42, an
        // installed code of 40 shows the dialog while 42 does not.
        if (config != null && config.isUpdate > 0 && config.appVersionCode > AdManager.getVersionCode(SplashActivity.this.getApplicationContext())) {
            AdManager.showUpdateDialog(SplashActivity.this);
        }
    }

    /**
     * The static block must have loaded native-lib before this is called; onCreate treats a null
     * or empty result as "no URL to store".
     */
    public native String stringFromJNI();

    /**
     * Non-static inner class, so it reaches the splash through SplashActivity.this as well as its
     * activity field; in the one construction in onCreate both are the same instance.
     */
    public final class AdConfigTask extends AsyncTask<String, Void, Void> {

        public Activity activity;
        /**
         * Written on the worker thread in fetchAdConfig and read in onPostExecute; AsyncTask runs
         * the two in order, so no locking is used.
         */
        public boolean succeeded = false;
        /**
         * One default client per task, created on the main thread in the constructor and used for
         * the single GET in fetchAdConfig.
         */
        public CloseableHttpClient httpClient;

        public AdConfigTask(Activity activity) {
            this.activity = activity;
            httpClient = HttpClients.createDefault();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(String... strings) {
            // Parameters are ignored; the work is all in fetchAdConfig, which reports through
            // succeeded and AdManager.setAdConfig.
            fetchAdConfig();
            return null;
        }

        /**
         * succeeded ends true only when the body parsed without a JSONException; an empty body, a
         * JSONException, a ClientProtocolException or an IOException each leave it false.
         */
        public final void fetchAdConfig() {
            try {
                Log.e("SplashActivity", "Api Call: start");
                String packageName = SplashActivity.this.getPackageName();

                // The package name is appended directly after the adsManageUrl resource, so any
                // separator or key it needs must end that resource; device_id and app_version
                // values are appended without URL encoding.
                HttpGet getRequest = new HttpGet(AdManager.getPrefString(SplashActivity.this.getApplicationContext(), "BASE_URL", "") + SplashActivity.this.getResources().getString(R.string.adsManageUrl) + packageName + "&device_id=" + AdManager.getDeviceId(SplashActivity.this.getApplicationContext()) + "&app_version=" + AdManager.getVersionCode(SplashActivity.this.getApplicationContext()));

                RequestConfig.Builder requestConfig = RequestConfig.custom();

                // Both limits are 1 * 60 * 1000 = 60000 ms: one minute to obtain a pooled
                // connection and one minute of socket inactivity; the connect timeout is left at
                // the builder default.
                requestConfig.setConnectionRequestTimeout(1 * 60 * 1000);
                // Allows at most one redirect; the chained call below sets the same value again.
                requestConfig.setMaxRedirects(1);

                requestConfig.setSocketTimeout(1 * 60 * 1000)
                        .setMaxRedirects(1);
                getRequest.setConfig(requestConfig.build());
                // Get the response
                BasicResponseHandler responseHandler = new BasicResponseHandler();
                // BasicResponseHandler returns the body for 2xx statuses and throws
                // HttpResponseException, a ClientProtocolException, for 300 and above, so error
                // statuses reach that catch.
                String response = httpClient.execute(getRequest, responseHandler);

                // Check if the response is not null
                if (response != null && response.length() > 0) {
                    try {
                        // A body that isn't a JSON object throws here before setAdConfig, so
                        // AdManager.adConfig stays null from onCreate's reset and onPostExecute
                        // takes the fallback.
                        JSONObject jsonResponse = new JSONObject(response);

                        // Starts from AdConfig's constructor defaults; only flags present in the
                        // response overwrite them.
                        AdConfig appSettings = new AdConfig();

                        // Every flag is an object whose payload sits under "value". A missing flag
                        // leaves the AdConfig default in place, and optInt/optString give 0 or
                        // "" when "value" is absent.
                        JSONObject flags = jsonResponse.optJSONObject("Flags");
                        if (flags != null) {

                            JSONObject ads_priority = flags.optJSONObject("ads_priority");
                            if (ads_priority != null) {
                                appSettings.setAdsPriority(ads_priority.optInt("value"));
                            }
                            JSONObject google_banner = flags.optJSONObject("google_banner");
                            if (google_banner != null) {
                                appSettings.setGoogleBanner(google_banner.optString("value"));
                            }
                            JSONObject show_rate = flags.optJSONObject("show_rate");
                            if (show_rate != null) {
                                appSettings.setShowRate(show_rate.optInt("value"));
                            }
                            JSONObject ads_sequence = flags.optJSONObject("ads_sequence");
                            if (ads_sequence != null) {
                                appSettings.setAdsSequence(ads_sequence.optString("value"));
                            }
                            JSONObject get_started = flags.optJSONObject("get_started");
                            if (get_started != null) {
                                appSettings.setGetStarted(get_started.optString("value"));
                            }
                            JSONObject is_update = flags.optJSONObject("is_update");
                            if (is_update != null) {
                                appSettings.setUpdate(is_update.optInt("value"));
                            }
                            JSONObject noti_text = flags.optJSONObject("noti_text");
                            if (noti_text != null) {
                                String notiText = noti_text.optString("value");
                                if (notiText == null) {
                                    notiText = "";
                                }
                                // Notification text and time go to preferences, not into AdConfig,
                                // so they persist through the review reset below and are kept
                                // across launches.
                                AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "NOTI_TEXT", notiText);
                            }
                            JSONObject noti_time = flags.optJSONObject("noti_time");
                            if (noti_time != null) {
                                String notiTime = noti_time.optString("value");
                                if (notiTime == null) {
                                    notiTime = "";
                                }
                                AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "NOTI_TIME", notiTime);
                            }
                            JSONObject is_notification = flags.optJSONObject("is_notification");
                            if (is_notification != null) {
                                String isNotification = is_notification.optString("value");
                                if (isNotification == null) {
                                    isNotification = "0";
                                }
                                appSettings.setNotification(isNotification);
                                // Written both to the config and to the IS_NOTIFICATION
                                // preference; the preference write is not undone if the review
                                // check later replaces the config.
                                AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "IS_NOTIFICATION", isNotification);

                                // optString yields "" rather than null for an absent value, so the
                                // "0" default above is not reached in that case: "" is stored and
                                // goes to the else branch, recomputing slots.
                                if (isNotification.equals("0")) {
                                    // "0" stores an empty JSON array as the slot list; any other
                                    // value recomputes slots through updateNotificationTimeSlots
                                    // on this worker thread.
                                    AdManager.setPrefString(SplashActivity.this.getApplicationContext(), "TIME_SLOT", "[]");

                                } else {
                                    AdManager.updateNotificationTimeSlots(SplashActivity.this.getApplicationContext());
                                }

                            }
                            JSONObject show_native = flags.optJSONObject("show_native");
                            if (show_native != null) {
                                appSettings.setShowNative(show_native.optString("value"));
                            }
                            JSONObject show_banner = flags.optJSONObject("show_banner");
                            if (show_banner != null) {
                                appSettings.setShowBanner(show_banner.optString("value"));
                            }
                            JSONObject show_reward = flags.optJSONObject("show_reward");
                            if (show_reward != null) {
                                show_reward.optString("value");
                            }
                            JSONObject app_open = flags.optJSONObject("app_open");
                            if (app_open != null) {
                                appSettings.setAppOpen(app_open.optString("value"));
                            }
                            JSONObject google_native = flags.optJSONObject("google_native");
                            if (google_native != null) {
                                appSettings.setGoogleNative(google_native.optString("value"));
                            }
                            JSONObject google_interstitial = flags.optJSONObject("google_interstitial");
                            if (google_interstitial != null) {
                                appSettings.setGoogleInterstitial(google_interstitial.optString("value"));
                            }
                            JSONObject google_reward = flags.optJSONObject("google_reward");
                            if (google_reward != null) {
                                google_reward.optString("value");
                            }
                            JSONObject google_app_open = flags.optJSONObject("google_app_open");
                            if (google_app_open != null) {
                                appSettings.setGoogleAppOpen(google_app_open.optString("value"));
                            }
                            JSONObject facebook_native_banner = flags.optJSONObject("facebook_native_banner");
                            if (facebook_native_banner != null) {
                                appSettings.setFacebookNativeBanner(facebook_native_banner.optString("value"));
                            }
                            JSONObject facebook_native = flags.optJSONObject("facebook_native");
                            if (facebook_native != null) {
                                appSettings.setFacebookNative(facebook_native.optString("value"));
                            }
                            JSONObject facebook_interstitial = flags.optJSONObject("facebook_interstitial");
                            if (facebook_interstitial != null) {
                                appSettings.setFacebookInterstitial(facebook_interstitial.optString("value"));
                            }

                            JSONObject app_version_code = flags.optJSONObject("app_version_code");
                            if (app_version_code != null) {
                                appSettings.setAppVersionCode(app_version_code.optInt("value"));
                            }

                            JSONObject is_preload_ads = flags.optJSONObject("is_preload_ads");
                            if (is_preload_ads != null) {
                                String preloadAds = is_preload_ads.optString("value");
                                appSettings.setPreloadAds(preloadAds);
                            }
                            JSONObject is_adslog = flags.optJSONObject("is_adslog");
                            if (is_adslog != null) {
                                String adsLog = is_adslog.optString("value");
                                appSettings.setAdsLog(adsLog);
                            }
                            JSONObject is_ads_onback = flags.optJSONObject("is_ads_onback");
                            if (is_ads_onback != null) {
                                appSettings.setAdsOnBack(is_ads_onback.optInt("value"));
                            }
                            JSONObject app_open_onstart = flags.optJSONObject("app_open_onstart");
                            if (app_open_onstart != null) {
                                appSettings.setAppOpenOnStart(app_open_onstart.optInt("value"));
                            }
                            JSONObject is_app_open_fail = flags.optJSONObject("is_app_open_fail");
                            if (is_app_open_fail != null) {
                                String appOpenFail = is_app_open_fail.optString("value");
                                appSettings.setAppOpenFail(appOpenFail);

                            }
                            // Called after the app-open setters above and before the interstitial
                            // and native flags are read; all three are called whether or not their
                            // flags were present.
                            appSettings.initAppOpenFailState();
                            appSettings.initAppOpenState();
                            appSettings.initAppOpenStartState();

                            JSONObject is_interstitial_fail = flags.optJSONObject("is_interstitial_fail");
                            if (is_interstitial_fail != null) {
                                String interstitialFail = is_interstitial_fail.optString("value");
                                appSettings.setInterstitialFail(interstitialFail);
                            }

                            JSONObject is_native_fail = flags.optJSONObject("is_native_fail");
                            if (is_native_fail != null) {
                                String nativeFail = is_native_fail.optString("value");
                                appSettings.setNativeFail(nativeFail);
                            }
                            JSONObject native_priority = flags.optJSONObject("native_priority");
                            if (native_priority != null) {
                                appSettings.setNativePriority(native_priority.optInt("value"));
                            }

                            JSONObject is_banner_fail = flags.optJSONObject("is_banner_fail");
                            if (is_banner_fail != null) {
                                String bannerFail = is_banner_fail.optString("value");
                                appSettings.setBannerFail(bannerFail);
                            }

                            JSONObject banner_priority = flags.optJSONObject("banner_priority");
                            if (banner_priority != null) {
                                appSettings.setBannerPriority(banner_priority.optInt("value"));
                            }
                            JSONObject ads_gift_ic = flags.optJSONObject("ads_gift_ic");
                            if (ads_gift_ic != null) {
                                ads_gift_ic.optString("value");
                            }

                            JSONObject is_interstitial_fail_recheck = flags.optJSONObject("is_interstitial_fail_recheck");
                            if (is_interstitial_fail_recheck != null) {
                                String interstitialFailRecheck = is_interstitial_fail_recheck.optString("value");
                                appSettings.setInterstitialFailRecheck(interstitialFailRecheck);
                            }
                            JSONObject is_ads_onback_appopen = flags.optJSONObject("is_ads_onback_appopen");
                            if (is_ads_onback_appopen != null) {
                                int adsOnBackAppOpen = is_ads_onback_appopen.optInt("value");
                                appSettings.setAdsOnBackAppOpen(adsOnBackAppOpen);
                            }
                            JSONObject appopen_ads_sequence = flags.optJSONObject("appopen_ads_sequence");
                            if (appopen_ads_sequence != null) {
                                appSettings.setAppOpenAdsSequence(appopen_ads_sequence.optString("value"));
                            }
                            JSONObject is_appopen_fail_recheck = flags.optJSONObject("is_appopen_fail_recheck");
                            if (is_appopen_fail_recheck != null) {
                                String appOpenFailRecheck = is_appopen_fail_recheck.optString("value");
                                appSettings.setAppOpenFailRecheck(appOpenFailRecheck);
                            }
                            JSONObject is_inreview = flags.optJSONObject("is_inreview");
                            if (is_inreview != null) {
                                appSettings.setInReview(is_inreview.optInt("value"));
                            }

                            JSONObject is_preload_native_ads = flags.optJSONObject("is_preload_native_ads");
                            if (is_preload_native_ads != null) {
                                String preloadNativeAds = is_preload_native_ads.optString("value");
                                appSettings.setPreloadNativeAds(preloadNativeAds);
                            }
                            JSONObject is_show_extra_native = flags.optJSONObject("is_show_extra_native");
                            if (is_show_extra_native != null) {
                                String showExtraNative = is_show_extra_native.optString("value");
                                appSettings.setShowExtraNative(showExtraNative);

                            }
                            JSONObject native_button_color = flags.optJSONObject("native_button_color");
                            if (native_button_color != null) {
                                String buttonColor = native_button_color.optString("value");
                                appSettings.setNativeButtonColor(buttonColor);

                            }

                            JSONObject native_background_color = flags.optJSONObject("native_background_color");
                            if (native_background_color != null) {
                                String backgroundColor = native_background_color.optString("value");
                                appSettings.setNativeBackgroundColor(backgroundColor);

                            } else {
                                // Unlike the other flags, a missing native_background_color sets
                                // "0" explicitly instead of leaving the AdConfig default.
                                appSettings.setNativeBackgroundColor("0");
                            }

                            JSONObject native_ad_list_pos = flags.optJSONObject("native_ad_list_pos");
                            if (native_ad_list_pos != null) {
                                appSettings.setNativeAdListPos(native_ad_list_pos.optInt("value"));
                            }


                            JSONObject show_start_tutorial = flags.optJSONObject("show_start_tutorial");
                            if (show_start_tutorial != null) {
                                // Written straight to the showTutorial int preference with the
                                // activity as context, bypassing AdConfig, so it also survives the
                                // review reset.
                                AdManager.setPrefInt(SplashActivity.this, "showTutorial", show_start_tutorial.optInt("value"));
                            }

                            JSONObject tabmenu_ad_priority = flags.optJSONObject("tabmenu_ad_priority");
                            if (tabmenu_ad_priority != null) {
                                appSettings.setTabMenuAdPriority(tabmenu_ad_priority.optInt("value"));
                            }

                        }


                        // Empty arrays are skipped, so the settings keep whatever default lists
                        // AdConfig starts with.
                        JSONArray popupAds = jsonResponse.optJSONArray("Popup_Ads");
                        if (popupAds != null && popupAds.length() > 0) {
                            appSettings.setPopupAds(popupAds);
                        }

                        JSONArray trendingApps = jsonResponse.optJSONArray("Trending_Apps");
                        if (trendingApps != null && trendingApps.length() > 0) {
                            appSettings.setTrendingApps(trendingApps);
                        }
                        Log.e("SplashActivity", "Done Responce");
                        // setAdConfig runs before the review check and before succeeded is set. A
                        // JSONException thrown past this point would still leave the settings
                        // saved.
                        AdManager.setAdConfig(appSettings);

                        // The > 0 test is implied by == 17; only 17 replaces the saved settings
                        // with a fresh default AdConfig, while e.g. 1 keeps the parsed ones. The
                        // preference writes above are not undone.
                        if (appSettings.getInReviewCode() > 0 && appSettings.getInReviewCode() == 17) {
                            Log.e("SplashActivity", "Is_inreview true -> setDefaultValue");

                            AdManager.setAdConfig(new AdConfig());
                        }
                        // Reached only after parsing completed; onPostExecute then keeps the
                        // stored config instead of building the fallback.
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

        @Override
        public final void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("SplashActivity", "onPostExecute: ");
            // The user left the splash before the config came back: no dialog, no next screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // succeeded was written on the worker thread; this method runs on the main thread, so
            // the dialog and navigation calls below are allowed.
            if (succeeded) {
                // Resets the rotating ad counters kept in preferences to 0; this path also resets
                // Pre_Load_FullscreenAdPosition, AppOpenAdPosition and RewardAdPosition, which the
                // failure path leaves as stored.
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



                // Constructed with the application instance and not kept here; on both paths it is
                // built after the config has been saved.
                new AppOpenManager(MyApplication.instance);

                // The ad SDKs are initialised here only when showLogs (is_adslog) is "1" or "2". The
                // fallback sets "0" and never initialises them.
                if (AdManager.adConfig != null && AdManager.adConfig.showLogs != null
                        && (AdManager.adConfig.showLogs.equals("1") || AdManager.adConfig.showLogs.equals("2"))) {
                    MyApplication.initAds(SplashActivity.this);

                }

                final SplashActivity splashActivity = SplashActivity.this;
                AdConfig config = AdManager.adConfig;
                // Same version test as onResume; when it shows the dialog, openNextScreen is not
                // called, and after a review reset it tests the default AdConfig's fields.
                if (config != null && config.isUpdate > 0 && config.appVersionCode > AdManager.getVersionCode(splashActivity.getApplicationContext())) {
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
                AdConfig config = new AdConfig();
                // Only the fields set below are filled; every other AdConfig field keeps its
                // constructor default, and ad unit ids come from string resources rather than the
                // server.
                config.fullscreenAdFrequency = 3;
                config.fullscreenAdSequence = "g,f,u";
                config.appOpen = "1";
                config.appOpenAdsSequence = "g,f";
                config.preloadFullscreenAd = "0";
                config.nativeSequence = "1";
                config.rewardPosition = 0;
                config.showLogs = "0";
                config.admobBannerId = splashActivity.getResources().getString(R.string.admob_banner_id);
                config.admobNativeId = splashActivity.getResources().getString(R.string.admob_native_id);
                config.admobInterstitialId = splashActivity.getResources().getString(R.string.admob_interstitial_id);
                splashActivity.getResources().getString(R.string.admob_rewarded_id);
                config.appOpenAdId = splashActivity.getResources().getString(R.string.admob_app_open_id);
                config.facebookNativeBannerId = splashActivity.getResources().getString(R.string.facebook_native_banner_id);
                config.facebookNativeId = splashActivity.getResources().getString(R.string.facebook_native_id);
                config.facebookInterstitialId = splashActivity.getResources().getString(R.string.facebook_interstitial_id);
                // Saved before AppOpenManager is built and before openNextScreen, the same order
                // as on the success path.
                AdManager.setAdConfig(config);

                new AppOpenManager(MyApplication.instance);

                AdManager.openNextScreen(splashActivity);
            }
        }
    }
}
