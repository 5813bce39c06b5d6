/*
 * Shows a splash screen, recovers a base URL from a native string and stores it in preferences,
 * then starts ConfigFetchTask to download an ad configuration if the network is up. The task's
 * background step builds a request from the stored URL. It parses the JSON "Flags" object into an
 * AdConfig and a few preferences, and records the outcome in fetchSucceeded. onPostExecute, on the
 * main thread, then keeps the server config or installs a built-in fallback before moving on.
 * AdManager.adConfig is the shared state: onCreate clears it, the task fills it and onResume reads
 * it for the update prompt.
 */
package com.example.djmusicmixerapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import app.listeners.DialogCloseListener;
import app.ads.AdConfig;
import app.ads.AdManager;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.dj_ads_manage.AppOpenManager;
import com.example.djmusicmixerapp.dj_application.MyApplication;
import com.genius.djmixer.musicmixplayer.R;
import com.loopj.android.http.HttpGet;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.ResponseHandler;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    static {
        // A static initializer runs once when the class loads, before any instance exists, so the
        // native stringFromJNI is bound by the time onCreate calls it.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Clearing the shared config first means onResume, which runs right after onCreate, finds
        // it null and shows no update dialog until this launch's fetch has filled it in.
        AdManager.adConfig = null;

        // commit() writes synchronously, so the false value is on disk before any later screen
        // reads "isShow" from the same "my_pref_av" file.
        getSharedPreferences("my_pref_av", MODE_PRIVATE).edit().putBoolean("isShow", false).commit();



        {
            Context context = getApplicationContext();
            // The native string carries the base URL Base64-encoded in its odd-indexed characters.
            String baseUrl = stringFromJNI();
            // Null or empty native output skips the whole block, leaving any BASE_URL stored by an
            // earlier launch in place.
            if (baseUrl != null && baseUrl.length() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < baseUrl.length(); i++) {
                    // Keeps only characters at odd positions, so a made-up input "xAyB" yields
                    // "AB"; the even positions are dropped.
                    if (i % 2 != 0) {
                        sb.append(baseUrl.charAt(i));
                    }
                }
                String hex = sb.toString();
                if (hex != null && hex.length() > 0) {
                    String ans = "";
                    // The filtered text is decoded as Base64 with default flags, and the resulting
                    // bytes are read as UTF-8 text.
                    byte[] data = Base64.decode(hex, Base64.DEFAULT);
                    try {
                        // Java guarantees UTF-8 support, so ans is in practice always replaced by
                        // the decoded text; if the catch ever ran, an empty string would be
                        // stored.
                        ans = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Stored in preferences because fetchAdConfig reads BASE_URL back from there,
                    // with "" as its default, when it builds the request.
                    AdManager.setPrefString(context, "BASE_URL", ans);
                }
            }
        }
        // With a connection the fetch starts; without one, nothing is fetched and the app cannot
        // move past the splash from here. What happens next then depends on DialogCloseListener.
        if (AdManager.isNetworkAvailable(SplashActivity.this)) {
            new SplashActivity.ConfigFetchTask(SplashActivity.this).execute();
        } else {
            Dialog noInternetDialog = new Dialog(SplashActivity.this);
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setContentView(R.layout.no_internt_dialog);
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noInternetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Both settings block dismissing the dialog by an outside tap or the back key, so the
            // close button is the only way out of it.
            noInternetDialog.setCanceledOnTouchOutside(false);
            noInternetDialog.setCancelable(false);
            ImageView btnClose = noInternetDialog.findViewById(R.id.btnClose);
            // The listener receives the activity twice, once as a context and once as the
            // activity, together with the dialog it must close.
            btnClose.setOnClickListener(new DialogCloseListener(SplashActivity.this, noInternetDialog, SplashActivity.this));
            noInternetDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground. After a successful fetch, the update dialog
        // comes back whenever the server still reports a higher version code with is_update set.
        if (AdManager.adConfig != null && AdManager.adConfig.isUpdate > 0) {
            if (AdManager.adConfig.appVersionCode > AdManager.getVersionCode(getApplicationContext())) {
                AdManager.showUpdateDialog(SplashActivity.this);
            }
        }
    }

    /**
     * Supplies the scrambled base-URL string that onCreate filters and decodes. It is implemented
     * in native-lib.
     */
    public native String stringFromJNI();


    /**
     * A non-static inner class, so getPackageName, getResources, isFinishing and the other outer
     * calls act on the SplashActivity that created it.
     */
    public class ConfigFetchTask extends AsyncTask<String, Void, Void> {

        /**
         * Set on the background thread and read in onPostExecute. AsyncTask makes writes from
         * doInBackground visible to onPostExecute, so no extra synchronization is used.
         */
        public boolean fetchSucceeded;
        /**
         * This default client is replaced inside fetchAdConfig by one configured with timeouts
         * before any request is sent.
         */
        public HttpClient httpClient = new DefaultHttpClient();
        /**
         * Holds SplashActivity.this as passed from onCreate, so it is the same object that
         * onPostExecute also reaches through SplashActivity.this.
         */
        public Activity activity;

        public ConfigFetchTask(Activity activity) {
            this.activity = activity;
        }

        /**
         * Builds the request, runs it and parses the reply. Every path ends with fetchSucceeded
         * set; only a fully parsed JSON reply sets it to true.
         */
        public Void fetchAdConfig() {
            try {
                Log.e("SplashActivity", "Api Call: start");

                String packageName = getPackageName();
                // The URL is the concatenation B + U + package + "&device_id=" + D. Here B is the
                // stored BASE_URL, U is the adsManageUrl resource and D comes from
                // AdManager.getDeviceId. An empty B leaves the URL starting with U.
                HttpGet httpGet = new HttpGet(AdManager.getPrefString(getApplicationContext(), "BASE_URL", "") + getResources().getString(R.string.adsManageUrl) +
                        packageName + "&device_id=" + AdManager.getDeviceId(getApplicationContext()));

                HttpParams parameters = new BasicHttpParams();
                // Both limits are in milliseconds, so connecting and each wait for data may each
                // take up to 60 seconds before an IOException ends the attempt.
                int timeoutConnection = 60000;
                HttpConnectionParams.setConnectionTimeout(parameters, timeoutConnection);
                int timeoutSocket = 60000;
                HttpConnectionParams.setSoTimeout(parameters, timeoutSocket);
                httpClient = new DefaultHttpClient(parameters);

                // BasicResponseHandler returns the body as a string for 2xx replies and throws an
                // HttpResponseException, a ClientProtocolException, for status 300 and above.
                // Those replies land in the catch below.
                ResponseHandler<String> handler = new BasicResponseHandler();

                String response = httpClient.execute(httpGet, handler);
                if (response != null && response.length() > 0) {
                    try {
                        // The opt* lookups that follow return null or defaults instead of
                        // throwing. A JSONException can therefore come only from this constructor,
                        // and malformed JSON leaves every preference below unwritten.
                        JSONObject jsonObject = new JSONObject(response);

                        //Parse Config
                        AdConfig adConfig = new AdConfig();

                        // Each flag is an object whose "value" field holds the setting. A missing
                        // flag leaves the matching AdConfig field at its default.
                        JSONObject flags = jsonObject.optJSONObject("Flags");
                        if (flags != null) {
                            if (flags.optJSONObject("ads_priority_new") != null) {
                                adConfig.setAdsPriority(flags.optJSONObject("ads_priority_new").optInt("value"));
                            }
                            if (flags.optJSONObject("google_banner") != null) {
                                adConfig.setGoogleBanner(flags.optJSONObject("google_banner").optString("value"));
                            }
                            if (flags.optJSONObject("show_rate") != null) {
                                adConfig.setShowRate(flags.optJSONObject("show_rate").optInt("value"));
                            }
                            if (flags.optJSONObject("ads_sequence_new") != null) {
                                adConfig.setAdsSequence(flags.optJSONObject("ads_sequence_new").optString("value"));
                            }
                            if (flags.optJSONObject("get_started") != null) {
                                adConfig.setGetStarted(flags.optJSONObject("get_started").optString("value"));
                            }
                            if(flags.optJSONObject("is_update") != null){
                                adConfig.setUpdate(flags.optJSONObject("is_update").optInt("value"));
                            }

                            if (flags.optJSONObject("noti_text") != null) {
                                String notiText = flags.optJSONObject("noti_text").optString("value");
                                if (notiText == null) {
                                    notiText = "";
                                }
                                AdManager.setPrefString(getApplicationContext(), "NOTI_TEXT", notiText);
                            }
                            if (flags.optJSONObject("noti_time") != null) {
                                String notiTime = flags.optJSONObject("noti_time").optString("value");
                                if (notiTime == null) {
                                    notiTime = "";
                                }
                                AdManager.setPrefString(getApplicationContext(), "NOTI_TIME", notiTime);
                            }

                            if (flags.optJSONObject("is_notification") != null) {
                                String isNotification = flags.optJSONObject("is_notification").optString("value");
                                if (isNotification == null) {
                                    isNotification = "0";
                                }
                                adConfig.setNotification(isNotification);
                                // IS_NOTIFICATION is written before either branch runs. A value of
                                // "0" stores an empty JSON array as TIME_SLOT; any other value
                                // asks AdManager to rebuild the time slots.
                                AdManager.setPrefString(getApplicationContext(), "IS_NOTIFICATION", isNotification);
                                if (isNotification.equals("0")) {
                                    AdManager.setPrefString(getApplicationContext(), "TIME_SLOT", "[]");
                                } else {
                                    AdManager.updateNotificationTimeSlots(getApplicationContext());
                                }
                            }

                            if (flags.optJSONObject("show_native") != null) {
                                adConfig.setShowNative(flags.optJSONObject("show_native").optString("value"));
                            }
                            if (flags.optJSONObject("show_banner") != null) {
                                adConfig.setShowBanner(flags.optJSONObject("show_banner").optString("value"));
                            }
                            if (flags.optJSONObject("show_reward") != null) {
                                String showReward = flags.optJSONObject("show_reward").optString("value");

                            }

                            if (flags.optJSONObject("app_open") != null) {
                                adConfig.setAppOpen(flags.optJSONObject("app_open").optString("value"));
                            }
                            if (flags.optJSONObject("google_native") != null) {
                                adConfig.setGoogleNative(flags.optJSONObject("google_native").optString("value"));
                            }
                            if (flags.optJSONObject("google_interstitial") != null) {
                                adConfig.setGoogleInterstitial(flags.optJSONObject("google_interstitial").optString("value"));
                            }
                            if (flags.optJSONObject("google_reward") != null) {
                                String googleReward = flags.optJSONObject("google_reward").optString("value");

                            }
                            if (flags.optJSONObject("google_app_open") != null) {
                                String googleAppOpen = flags.optJSONObject("google_app_open").optString("value");
                                // The same server string is stored both as the Google app-open id
                                // and as the app-open ad unit. google_app_open_check below may
                                // later replace the first of these.
                                adConfig.setGoogleAppOpen(googleAppOpen);
                                adConfig.setAppOpenAdUnit(googleAppOpen);
                            }
                            if (flags.optJSONObject("facebook_native_banner") != null) {
                                adConfig.setFacebookNativeBanner(flags.optJSONObject("facebook_native_banner").optString("value"));
                            }
                            if (flags.optJSONObject("facebook_native") != null) {
                                adConfig.setFacebookNative(flags.optJSONObject("facebook_native").optString("value"));
                            }
                            if (flags.optJSONObject("facebook_interstitial") != null) {
                                adConfig.setFacebookInterstitial(flags.optJSONObject("facebook_interstitial").optString("value"));
                            }
                            if (flags.optJSONObject("applovin_interstitial") != null) {
                                adConfig.setApplovinInterstitial(flags.optJSONObject("applovin_interstitial").optString("value"));
                            }
                            if (flags.optJSONObject("unity_game_id") != null) {
                                adConfig.setUnityGameId(flags.optJSONObject("unity_game_id").optString("value"));
                            }

                            if (flags.optJSONObject("google_app_open_check") != null) {

                                String googleAppOpenCheck = flags.optJSONObject("google_app_open_check").optString("value");
                                // Checked after google_app_open, so it overrides that value. "0"
                                // picks from the app's bundled admob_app_open_id resource;
                                // anything else picks from the server-supplied id returned by
                                // getServerAppOpenAdId.
                                if (googleAppOpenCheck.equals("0")) {
                                    adConfig.setGoogleAppOpen(AdManager.pickAdmobAppOpenId(getResources().getString(R.string.admob_app_open_id)));
                                } else {
                                    adConfig.setGoogleAppOpen(AdManager.pickAdmobAppOpenId(adConfig.getServerAppOpenAdId()));
                                }

                            }
                            if (flags.optJSONObject("unity_game_id_check") != null) {

                                String unityGameIdCheck = flags.optJSONObject("unity_game_id_check").optString("value");
                                // "0" replaces the server's unity_game_id with the bundled
                                // resource value; any other value keeps what the unity_game_id
                                // flag set.
                                if (unityGameIdCheck.equals("0")) {
                                    adConfig.setUnityGameId(getResources().getString(R.string.unity_game_id));
                                } else {
                                    adConfig.setUnityGameId(adConfig.getUnityGameId());
                                }

                            }

                            if (flags.optJSONObject("app_version_code") != null) {
                                adConfig.setAppVersionCode(flags.optJSONObject("app_version_code").optInt("value"));
                            }
                            if (flags.optJSONObject("is_preload_ads") != null) {
                                adConfig.setPreloadAds(flags.optJSONObject("is_preload_ads").optString("value"));
                            }
                            if (flags.optJSONObject("is_adslog") != null) {
                                adConfig.setAdsLog(flags.optJSONObject("is_adslog").optString("value"));
                            }
                            if (flags.optJSONObject("is_ads_onback") != null) {
                                int isAdsOnBack = flags.optJSONObject("is_ads_onback").optInt("value");

                            }

                            if (flags.optJSONObject("app_open_onstart") != null) {
                                int appOpenOnStart = flags.optJSONObject("app_open_onstart").optInt("value");
                                adConfig.setAppOpenOnStart(appOpenOnStart);
                            }

                            if (flags.optJSONObject("is_app_open_fail") != null) {
                                adConfig.setAppOpenFail(flags.optJSONObject("is_app_open_fail").optString("value"));
                            }

                            // All three enable switches are set to false for every successful
                            // reply, whatever the server sent, before the fail and priority flags
                            // are read.
                            adConfig.setBannerEnabled(false);
                            adConfig.setNativeEnabled(false);
                            adConfig.setFullscreenEnabled(false);

                            if (flags.optJSONObject("is_interstitial_fail") != null) {
                                adConfig.setInterstitialFail(flags.optJSONObject("is_interstitial_fail").optString("value"));
                            }

                            if (flags.optJSONObject("is_native_fail") != null) {
                                adConfig.setNativeFail(flags.optJSONObject("is_native_fail").optString("value"));
                            }
                            if (flags.optJSONObject("native_priority") != null) {
                                adConfig.setNativePriority(flags.optJSONObject("native_priority").optInt("value"));
                            }

                            if (flags.optJSONObject("is_banner_fail") != null) {
                                adConfig.setBannerFail(flags.optJSONObject("is_banner_fail").optString("value"));
                            }
                            if (flags.optJSONObject("banner_priority") != null) {
                                adConfig.setBannerPriority(flags.optJSONObject("banner_priority").optInt("value"));
                            }

                            if (flags.optJSONObject("ads_gift_ic") != null) {
                                adConfig.setAdsGiftIc(flags.optJSONObject("ads_gift_ic").optString("value"));
                            }
                            if (flags.optJSONObject("show_start_tutorial") != null) {
                                int showTutorial = flags.optJSONObject("show_start_tutorial").optInt("value");
                                // Written straight to preferences under "showTutorial" rather than
                                // into AdConfig, so it persists even after a later launch falls
                                // back to the built-in config.
                                AdManager.setPrefInt(SplashActivity.this, "showTutorial", showTutorial);
                            }

                        }

                        // Arrays are stored only when present and non-empty; an empty array leaves
                        // the AdConfig default untouched.
                        if (jsonObject.optJSONArray("Popup_Ads") != null) {
                            if (jsonObject.optJSONArray("Popup_Ads").length() > 0) {
                                adConfig.setPopupAds(jsonObject.optJSONArray("Popup_Ads"));
                            }
                        }

                        if (jsonObject.optJSONArray("Trending_Apps") != null) {
                            if (jsonObject.optJSONArray("Trending_Apps").length() > 0) {
                                adConfig.setTrendingApps(jsonObject.optJSONArray("Trending_Apps"));

                            }
                        }


                        Log.e("SplashActivity", "Done Responce");
                        // The config is published only after the whole reply has been parsed. A
                        // failed parse therefore leaves AdManager.adConfig null, as onCreate left
                        // it.
                        AdManager.setAdConfig(adConfig);
                        fetchSucceeded = true;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        fetchSucceeded = false;
                        Log.e("SplashActivity", "Api Call Exception: JSONException");
                    }

                } else {
                    fetchSucceeded = false;
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                fetchSucceeded = false;
                Log.e("SplashActivity", "Api Call Exception: ClientProtocolException");
            } catch (IOException e) {
                e.printStackTrace();
                fetchSucceeded = false;
                Log.e("SplashActivity", "Api Call Exception: IOException");
            }
            // The return value carries nothing; the outcome travels to onPostExecute only through
            // fetchSucceeded.
            return null;
        }


        @Override
        public Void doInBackground(String... strings) {
            fetchAdConfig();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("SplashActivity", "onPostExecute: ");
            // The user left the splash before the config came back: no dialog, no next screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // The success path builds AppOpenManager from the application instance after
            // AdManager.adConfig has been filled in by setAdConfig.
            if (fetchSucceeded) {

                new AppOpenManager(MyApplication.instance);

                // Resets ten rotation counters to 0, so ad positions and priorities start from the
                // beginning on every launch that reaches this point.
                AdManager.setPrefInt(activity, "FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(activity, "Pre_Load_FullscreenAdPosition", 0);
                AdManager.setPrefInt(activity, "FullscreenAdPriority", 0);
                AdManager.setPrefInt(activity, "BannerAdPriority", 0);
                AdManager.setPrefInt(activity, "NativeAdPriority", 0);
                AdManager.setPrefInt(activity, "FullscreenAdPosition", 0);
                AdManager.setPrefInt(activity, "RewardAdPosition", 0);
                AdManager.setPrefInt(activity, "NativeAdPosition", 0);
                AdManager.setPrefInt(activity, "BannerAdPosition", 0);


                if (AdManager.adConfig != null) {
                    // A showLogs value of "1" triggers the rate dialog here, before either the
                    // update dialog or the next screen is opened.
                    if (AdManager.adConfig.showLogs != null && AdManager.adConfig.showLogs.equals("1")) {
                        AdManager.showRateDialog(SplashActivity.this);
                    }
                }

                Activity currentActivity = SplashActivity.this;
                AdConfig currentConfig = AdManager.adConfig;
                // If the server reports a higher version code while is_update is set, the update
                // dialog is shown instead of moving on. The splash stays open behind it.
                if (currentConfig != null && currentConfig.isUpdate > 0) {
                    if (currentConfig.appVersionCode > AdManager.getVersionCode(currentActivity.getApplicationContext())) {
                        AdManager.showUpdateDialog(currentActivity);
                    } else {
                        AdManager.openNextScreen(currentActivity);
                    }
                } else {
                    AdManager.openNextScreen(currentActivity);
                }
            } else {
                Activity splashActivity = SplashActivity.this;
                // The fallback resets eight of the counters that the success path resets;
                // RewardAdPosition and Pre_Load_FullscreenAdPosition are not touched.
                AdManager.setPrefInt(splashActivity, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(splashActivity, "FullscreenAdPosition_OnBackpress", 0);
                AdManager.setPrefInt(splashActivity, "FullscreenAdPriority", 0);
                AdManager.setPrefInt(splashActivity, "BannerAdPriority", 0);
                AdManager.setPrefInt(splashActivity, "NativeAdPriority", 0);
                AdManager.setPrefInt(splashActivity, "FullscreenAdPosition", 0);
                AdManager.setPrefInt(splashActivity, "NativeAdPosition", 0);
                AdManager.setPrefInt(splashActivity, "BannerAdPosition", 0);
                // Built-in defaults used when the fetch or parse failed: a full-screen frequency
                // of 3, the sequences "g,f,u" and "g,f", preloading off, and ad ids from the app's
                // string resources.
                AdConfig adConfig = new AdConfig();
                adConfig.fullscreenAdFrequency = 3;
                adConfig.fullscreenAdSequence = "g,f,u";
                adConfig.appOpen = "1";
                adConfig.bannerAdSequence = "g,f";
                adConfig.preloadFullscreenAd = "0";
                adConfig.nativeSequence = "1";
                adConfig.rewardPosition = 0;
                adConfig.showLogs = "0";
                adConfig.admobBannerId = splashActivity.getResources().getString(R.string.admob_banner_id);
                adConfig.admobNativeId = splashActivity.getResources().getString(R.string.admob_native_id);
                adConfig.admobInterstitialId = splashActivity.getResources().getString(R.string.admob_interstitial_id);
                splashActivity.getResources().getString(R.string.admob_rewarded_id);
                adConfig.appOpenAdId = splashActivity.getResources().getString(R.string.admob_app_open_id);
                adConfig.facebookNativeBannerId = splashActivity.getResources().getString(R.string.facebook_native_banner_id);
                adConfig.facebookNativeId = splashActivity.getResources().getString(R.string.facebook_native_id);
                adConfig.facebookInterstitialId = splashActivity.getResources().getString(R.string.facebook_interstitial_id);
                adConfig.unityGameId = splashActivity.getResources().getString(R.string.unity_game_id);
                // Assigned directly rather than through setAdConfig. It happens before
                // AppOpenManager is created, so AdManager.adConfig is non-null when that
                // constructor runs.
                AdManager.adConfig = adConfig;

                new AppOpenManager(MyApplication.instance);

                // The fallback has no version check and always moves on to the next screen.
                AdManager.openNextScreen(splashActivity);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }
    }

}
