/*
 * Decides, from the shared AdConfig and from counters kept in SharedPreferences, when the app
 * shows banner, native, fullscreen and app-open ads and the rate dialog, and which network serves
 * each one. Each show method raises a counter for its kind of ad and acts only on the call that
 * reaches the configured frequency. It then takes the next entry of a comma-separated network
 * sequence, whose stored position rotates across calls. Network names map to ad ids taken from
 * string resources or from the config, and an '@'-separated id list yields one id at random.
 * Fullscreen and app-open paths pass the caller's Intent to the loaders, so the next screen opens
 * after the ad, or at once when no ad is due. The class also schedules the notification job and
 * alarm, rebuilds notification time slots from preferences, and holds shared helpers for
 * preferences, logging, the loading dialog and the update prompt.
 */
package app.ads;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import ads.banner.BannerAdLoader;

import app.ads.fullscreen.FallbackAdLoader;
import app.ads.fullscreen.FullscreenAdLoader;
import app.ads.fullscreen.UnityLoadListener;
import app.ads.fullscreen.UnityLoadTimeoutTimer;
import app.ads.fullscreen.UnityShowTimer;
import app.ads.preload.PreloadedAds;

import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_ads_notification.MyReceiver;
import com.example.djmusicmixerapp.dj_ads_notification.NotificationService;
import com.example.djmusicmixerapp.dj_trendingapp.DJ_SplashScreen;
import com.genius.djmixer.musicmixplayer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field and method is static, so all screens share one config, one loading dialog and one
 * countdown timer.
 */
public class AdManager {

    /**
     * Stays null until setAdConfig is called. With a null config the show methods fall through to
     * launching the intent or to doing nothing, but loadAppOpenAdRetry reads it directly and needs
     * it to be set.
     */
    public static AdConfig adConfig;
    /**
     * The single loading dialog shared by all screens. showLoadingDialog replaces it and
     * dismissLoadingDialog hides it, so a new dialog drops the reference to any earlier one.
     */
    public static Dialog loadingDialog;
    /**
     * Reset to false when showFullscreenAd starts a Unity load; nothing else in this class reads
     * or writes it.
     */
    public static boolean isUnityAdLoading = false;
    /**
     * Holds at most one timer started by this class. Each start in showFullscreenAd first goes
     * through cancelCountDownTimer, so this class never leaves a show timer and a load timeout
     * running together.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Set to true when showFullscreenAd has to initialize Unity and wait for a load instead of
     * showing a ready ad; nothing in this class resets it.
     */
    public static boolean isUnityAdRequested = false;



    /**
     * Builds a store-listing web URL but pins the intent to the Play Store package, so only that
     * app can open it. If the Play Store app is absent, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    public static void openStoreListing(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }

    /**
     * Reads from 'my_pref_av', the same file that setPrefInt writes and that every ad counter and
     * position uses.
     */
    public static int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Keeps pendingCount in a separate 'counters' file rather than 'my_pref_av', so it must be
     * read back with getPendingCount. commit writes synchronously before returning.
     */
    public static void setPendingCount(Context context, int pendingCount) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("counters", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("pendingCount", pendingCount).commit();
    }

    /**
     * Makes sure job 121 on NotificationService is pending, and when it has to schedule that job
     * it also sets the repeating MyReceiver alarm. If job 121 is already pending, the method
     * returns before it touches the alarm.
     */
    public static void scheduleNotificationJob(Context context) {

        ComponentName componentName;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();

        boolean running = false;
        // Walks this app's pending jobs in list order. Each job seen before job 121 is cancelled,
        // and the walk stops at job 121, so any jobs listed after it are left alone. With no
        // pending jobs the loop exits at once and scheduling goes ahead.
        Iterator<JobInfo> it = allPendingJobs.iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }

            JobInfo next = it.next();

            if (next.getId() == 121) {
                running = true;
                break;
            }

            // Logged with Log.e directly rather than through logAds, so these lines appear
            // whatever showLogs says.
            Log.e("OnlyAdsCallMethod", "Job_Service_Off: " + next.getId());
            jobScheduler.cancel(next.getId());
        }

        if (running) {
            logAds("AdsCallMethod", "JobService already running: ");
            return;
        }

        componentName = new ComponentName(context, NotificationService.class);

        // Minimum latency and override deadline are both 5000 ms, and no other constraints are
        // set, so the job becomes due about five seconds after it is scheduled.
        JobInfo.Builder builder = new JobInfo.Builder(121, componentName);
        builder.setMinimumLatency(5000);
        builder.setOverrideDeadline(5000);

        // A second lookup of the scheduler, this time by class; it returns the same system service
        // used above.
        JobScheduler jobScheduler2 = context.getSystemService(JobScheduler.class);
        jobScheduler2.schedule(builder.build());


        AlarmManager alarmManager;
        PendingIntent pendingIntent;
        Calendar calendar;
        // The alarm time is today at 06:30, keeping the current seconds and milliseconds because
        // only the hour and minute are set. If that time has already passed, the repeating alarm
        // fires right away. After that it repeats every 1000 × 3600 × 10 = 36,000,000 ms, which is
        // every ten hours, and RTC_WAKEUP wakes the device.
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same receiver intent give an equal PendingIntent on each call, so
        // a later setRepeating replaces this alarm instead of adding a second one.
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, MyReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 30);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000L * 3600 * 10, pendingIntent);
    }

    /**
     * Must run before any show method makes a choice. The object is stored as is, not copied, so
     * later changes to its fields, such as appOpenRetried, are seen by every caller.
     */
    public static void setAdConfig(AdConfig config) {
        AdManager.adConfig = config;
    }

    /**
     * Turns the '|'-separated hours in NOTI_TIME into consecutive from/to slots in the TIME_SLOT
     * JSON array, and the last slot wraps back to the first hour. For '8|12|18' it writes slot 0
     * as 8→12, slot 1 as 12→18 and slot 2 as 18→8.
     */
    public static void updateNotificationTimeSlots(Context context) {
        String timeStr = context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getString("NOTI_TIME", "");
        String[] timeArray = timeStr.split("\\|");
        // split drops trailing empty strings, so the length is zero only when NOTI_TIME holds
        // nothing but '|' characters. An empty NOTI_TIME gives one empty entry, which parseFloat
        // rejects, and the catch below leaves TIME_SLOT unchanged.
        if (timeArray.length > 0) {
            try {

                // Existing slots are updated in place by index. Entries beyond the number of hours
                // are kept as they were, so a stored array of five slots with three hours keeps
                // slots 3 and 4.
                JSONArray jsonTimeSlotArray = new JSONArray(context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getString("TIME_SLOT", "[]"));
                JSONObject jsonTimeSlot;
                for (int i = 0; i < timeArray.length; i++) {
                    if (i + 1 < timeArray.length) {
                        float from = Float.parseFloat(timeArray[i]);
                        float to = Float.parseFloat(timeArray[i + 1]);

                        // An existing slot keeps its noti_done value, but optString reads it back
                        // as text, so it is stored again as a string such as 'true'. A new slot
                        // starts with boolean false.
                        jsonTimeSlot = jsonTimeSlotArray.optJSONObject(i);
                        if (jsonTimeSlot != null) {
                            jsonTimeSlot.put("fromhour", from);
                            jsonTimeSlot.put("tohour", to);
                            jsonTimeSlot.put("noti_done", jsonTimeSlot.optString("noti_done"));
                            jsonTimeSlotArray.put(i, jsonTimeSlot);

                        } else {
                            jsonTimeSlot = new JSONObject();
                            jsonTimeSlot.put("fromhour", from);
                            jsonTimeSlot.put("tohour", to);
                            jsonTimeSlot.put("noti_done", false);
                            jsonTimeSlotArray.put(i, jsonTimeSlot);
                        }
                    } else {
                        // The last hour runs to timeArray[0], which closes the cycle. With a
                        // single hour such as '9', this yields one slot, 9→9.
                        float from = Float.parseFloat(timeArray[i]);
                        float to = Float.parseFloat(timeArray[0]);

                        jsonTimeSlot = jsonTimeSlotArray.optJSONObject(i);
                        if (jsonTimeSlot != null) {
                            jsonTimeSlot.put("fromhour", from);
                            jsonTimeSlot.put("tohour", to);
                            jsonTimeSlot.put("noti_done", jsonTimeSlot.optString("noti_done"));
                            jsonTimeSlotArray.put(i, jsonTimeSlot);

                        } else {
                            jsonTimeSlot = new JSONObject();
                            jsonTimeSlot.put("fromhour", from);
                            jsonTimeSlot.put("tohour", to);
                            jsonTimeSlot.put("noti_done", false);
                            jsonTimeSlotArray.put(i, jsonTimeSlot);
                        }
                    }
                }
                // Reached only when every hour parsed; any parse or JSON failure skips this write.
                setPrefString(context, "TIME_SLOT", jsonTimeSlotArray.toString());
                logAds("AdsCallMethod", "showNotificationSlotFound: ");
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The previous dialog is dismissed on the calling thread, while the new one is built and shown
     * on the UI thread. Once the posted block runs, loadingDialog refers to the new dialog. The
     * user cannot cancel it, so callers close it with dismissLoadingDialog.
     */
    public static void showLoadingDialog(Activity activity) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        activity.runOnUiThread(() -> {
            loadingDialog = new Dialog(activity);
            // The transparent window background leaves only the ads_loading_dialog layout visible.
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setContentView(R.layout.ads_loading_dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        });
    }

    /**
     * Shows a banner in R.id.adsLayout on every bannerAdFrequency-th call, taking the network from
     * the next entry of bannerAdSequence.
     */
    public static void showBannerAd(Activity activity) {

        boolean isShowBannerAd = false;
        // Counter pattern shared with the rate, fullscreen and native methods. The stored count is
        // raised by one. Reaching the frequency shows the ad and resets the count to 0, going past
        // it (after the frequency was lowered) resets without showing, and any smaller count is
        // stored. With frequency 3, the calls store 1 and 2, then show on the third and start
        // again.
        if (adConfig != null && adConfig.bannerAdFrequency > 0) {

            int prevPos = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("BannerAdPriority", 0);
            int bannerPriority = prevPos + 1;
            logAds("OnlyAdsCallMethod", "getBannerPriority: " + bannerPriority);
            int frequency = adConfig.bannerAdFrequency;

            if (bannerPriority == frequency) {
                isShowBannerAd = true;
                setPrefInt(activity, "BannerAdPriority", 0);
            } else if (bannerPriority > frequency) {
                isShowBannerAd = false;
                setPrefInt(activity, "BannerAdPriority", 0);
            } else {
                isShowBannerAd = false;
                setPrefInt(activity, "BannerAdPriority", bannerPriority);
            }

        }

        // When it is not banner time, the layout is left as it is and keeps whatever it showed
        // before.
        if (isShowBannerAd) {

            LinearLayout bannerView = activity.findViewById(R.id.adsLayout);
            // If the device is offline, or the sequence is null, blank or '0', the layout is
            // hidden.
            if (isNetworkAvailable(activity) && adConfig != null && adConfig.bannerAdSequence != null && adConfig.bannerAdSequence.trim().length() > 0 && !adConfig.bannerAdSequence.equals("0")) {
                String adSequence = adConfig.bannerAdSequence.toLowerCase();
                String nextAds = "";

                if (adSequence != null && !adSequence.equals("")) {
                    // Entries are lower-cased but not trimmed, so 'g, f' yields ' f', which
                    // matches no network and hides the layout.
                    String[] sequence = adSequence.split(",");

                    if (sequence != null && sequence.length > 0) {

                        int lastAdPosition = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("BannerAdPosition", 0);

                        // Rotates through the sequence using the stored BannerAdPosition. With
                        // 'g,f', positions 0 and 1 pick g and then f. At position 2 the index is
                        // out of range, so it wraps to entry 0 and stores 1. A larger position
                        // left over from a longer earlier sequence also wraps to entry 0.
                        if (lastAdPosition < sequence.length) {
                            nextAds = sequence[lastAdPosition];
                            logAds("OnlyAdsCallMethod", "getNextBannerAd Load: " + nextAds);
                            setPrefInt(activity, "BannerAdPosition", ++lastAdPosition);
                        } else {
                            nextAds = sequence[0];
                            setPrefInt(activity, "BannerAdPosition", 1);
                            logAds("OnlyAdsCallMethod", "getNextBannerAd Load: " + nextAds);
                        }
                    }
                }

                // The names of AdNetwork.g and AdNetwork.gs both go to the AdMob banner loader,
                // and those of f and fs both go to the Facebook native banner loader. Within each
                // pair, only the id source chosen by getGoogleBannerId or
                // getFacebookNativeBannerId differs.
                if (nextAds.equals(AdNetwork.g.name())) {
                    BannerAdLoader.loadAdmobBanner(bannerView, activity, getGoogleBannerId(activity, AdNetwork.g.name()), AdNetwork.g.name());
                } else if (nextAds.equals(AdNetwork.f.name())) {
                    BannerAdLoader.loadFacebookNativeBanner(bannerView, activity, getFacebookNativeBannerId(activity, AdNetwork.f.name()), AdNetwork.f.name());
                } else if (nextAds.equals(AdNetwork.gs.name())) {
                    BannerAdLoader.loadAdmobBanner(bannerView, activity, getGoogleBannerId(activity, AdNetwork.gs.name()), AdNetwork.gs.name());
                } else if (nextAds.equals(AdNetwork.fs.name())) {
                    BannerAdLoader.loadFacebookNativeBanner(bannerView, activity, getFacebookNativeBannerId(activity, AdNetwork.fs.name()), AdNetwork.fs.name());
                } else {
                    logAds("BannerAdMethod", "showBannerSequnceAd: No Match Sequnce");
                    bannerView.setVisibility(View.GONE);
                }
            } else {
                logAds("BannerAdMethod", "showBannerSequnceAd: Empty Sequnce");
                bannerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Update prompt that the user cannot cancel by back or an outside tap; its positive button
     * opens this app's own store listing.
     */
    public static void showUpdateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Update App");
        String message = "A new version of " + activity.getResources().getString(R.string.app_name) + " is available. Please update to latest version";
        builder.setMessage(message);
        builder.setCancelable(false);
        AlertDialog.Builder positiveButton = builder.setPositiveButton("Update App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                openStoreListing(activity, activity.getPackageName());
            }
        });

        // With forceUpdate 1 no Cancel button is added, so the dialog can only be left through the
        // store. Otherwise Cancel dismisses it and moves on with openNextScreen. A null config
        // counts as not forced.
        if (adConfig == null || adConfig.forceUpdate != 1) {
            positiveButton.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    openNextScreen(activity);
                }
            });
        }
        positiveButton.create().show();
    }

    /**
     * Writes msg under tag only when showLogs is '1'. Otherwise each call still writes the fixed
     * 'showToast Hidden' line under OnlyAdsCallMethod, so a call always produces one log line.
     */
    public static void logAds(String tag, String msg) {

        if (adConfig != null && adConfig.showLogs != null && adConfig.showLogs.equals("1")) {
            Log.e(tag, msg);
        } else {
            Log.e("OnlyAdsCallMethod", "showToast Hidden");
        }
    }

    /**
     * Shows the rate dialog on every rateDialogFrequency-th call until RATE_APP holds a non-zero
     * value, using the same counter pattern as showBannerAd.
     */
    public static void showRateDialog(Activity activity) {
        boolean isShowRate = false;

        if (adConfig != null && adConfig.rateDialogFrequency > 0) {

            int lastRatePosition = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("RateAlertPosition", 0);
            int ratePriority = lastRatePosition + 1;
            int frequency = adConfig.rateDialogFrequency;

            if (ratePriority == frequency) {
                isShowRate = true;
                setPrefInt(activity, "RateAlertPosition", 0);
            } else if (ratePriority > frequency) {
                isShowRate = false;
                setPrefInt(activity, "RateAlertPosition", 0);
            } else {
                isShowRate = false;
                setPrefInt(activity, "RateAlertPosition", ratePriority);
            }

            logAds("OnlyAdsCallMethod", "showPriorityBaseRateDialog: getShow_rate " + adConfig.rateDialogFrequency + " ->> " + ratePriority + "  RATE CLICK " + activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("RATE_APP", 0));

            // The counter keeps advancing even after rating is done; RATE_APP blocks only the
            // dialog itself.
            int isRateDone = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("RATE_APP", 0);
            if (isShowRate && isRateDone == 0) {
                // Back and outside taps cannot close this dialog, so it closes only through its
                // two buttons, whose listeners are given the dialog.
                final Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dj_rate_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);


                TextView btn5StareRate = dialog.findViewById(R.id.btn5StareRate);
                TextView btnNoThanks = dialog.findViewById(R.id.btnNoThanks);

                btn5StareRate.setOnClickListener(new RateClickListener(activity, dialog));
                btnNoThanks.setOnClickListener(new DismissClickListener(dialog));

                dialog.show();
            } else {
                logAds("OnlyAdsCallMethod", "showRateDialog: One Time Rate Done");
            }
        } else {
            logAds("OnlyAdsCallMethod", "showRateDialog: Show_rate not Match");
        }

    }

    /**
     * Opens intent with a fullscreen ad in front of it on every fullscreenAdFrequency-th call.
     * Every other call, and every case without a usable config or network entry, launches the
     * intent at once through launchIntent.
     */
    public static void showFullscreenAd(Activity activity, Intent intent) {
        boolean isShowFullscreenAd = false;

        if (adConfig != null && adConfig.fullscreenAdFrequency > 0) {
            int lastFullscreenPosition = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("FullscreenAdPriority", 0);
            int fullscreenPriority = lastFullscreenPosition + 1;
            logAds("OnlyAdsCallMethod", "getRandomNumber: " + fullscreenPriority);
            int frequency = adConfig.fullscreenAdFrequency;
            if (fullscreenPriority == frequency) {
                isShowFullscreenAd = true;
                setPrefInt(activity, "FullscreenAdPriority", 0);
            } else if (fullscreenPriority > frequency) {
                isShowFullscreenAd = false;
                setPrefInt(activity, "FullscreenAdPriority", 0);
            } else {
                isShowFullscreenAd = false;
                setPrefInt(activity, "FullscreenAdPriority", fullscreenPriority);
            }
        }

        // Not ad time: the screen changes immediately and no sequence position is advanced.
        if (isShowFullscreenAd == false) {
            launchIntent(activity, intent);
            return;
        }

        // Local handles for each network name, used by the load path below; the preload path
        // compares against AdNetwork directly.
        AdNetwork unityAd = AdNetwork.u;
        AdNetwork applovinServerAd = AdNetwork.as;
        AdNetwork applovinLocalAd = AdNetwork.a;
        AdNetwork facebookServerAd = AdNetwork.fs;
        AdNetwork facebookLocalAd = AdNetwork.f;
        AdNetwork googleServerAd = AdNetwork.gs;
        AdNetwork googleLocalAd = AdNetwork.g;

        // A null or blank sequence skips both the preload path and the load-on-demand path and
        // just launches the intent.
        if (adConfig != null && adConfig.fullscreenAdSequence != null && adConfig.fullscreenAdSequence.trim().length() > 0) {

            // Preload mode shows an ad that PreloadedAds already holds if it is ready. If it is
            // not, it starts the next preload and falls back to FallbackAdLoader behind the
            // loading dialog.
            if (adConfig.preloadFullscreenAd.equals("1")) {
                PreloadedAds.activity = activity;
                PreloadedAds.intent = intent;
                String adSequence = adConfig.fullscreenAdSequence.toLowerCase();
                String nextAds = "";

                if (adSequence != null && !adSequence.equals("")) {
                    String[] sequence = adSequence.split(",");

                    if (sequence != null && sequence.length > 0) {

                        // This path only reads Show_Pre_Load_FullscreenAdPosition and never writes
                        // it here. The load path below, by contrast, advances FullscreenAdPosition
                        // on each pick.
                        int lastAdPosition = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("Show_Pre_Load_FullscreenAdPosition", 0);

                        if (lastAdPosition < sequence.length) {
                            nextAds = sequence[lastAdPosition];
                            logAds("OnlyAdsCallMethod", "getShowPreLoadFullscreenLoadAd Load: " + nextAds);
                        } else {
                            nextAds = sequence[0];
                            logAds("OnlyAdsCallMethod", "getShowPreLoadFullscreenLoadAd Load: " + nextAds);

                        }

                    }
                }

                // The ready check differs by network. The AdMob ad counts as ready when it is
                // non-null, the Facebook ad also needs isAdLoaded, the AppLovin ad needs isReady,
                // and Unity needs its 'video' placement ready.
                if (nextAds.equals(AdNetwork.g.name())) {

                    if (PreloadedAds.admobInterstitialAd != null) {
                        PreloadedAds.admobInterstitialAd.show(activity);
                    } else {
                        PreloadedAds.loadNext(activity);
                        showLoadingDialog(activity);
                        FallbackAdLoader.loadAndShow(activity, intent, nextAds);
                    }

                } else if (nextAds.equals(AdNetwork.f.name())) {
                    if (PreloadedAds.facebookInterstitialAd != null && PreloadedAds.facebookInterstitialAd.isAdLoaded()) {
                        PreloadedAds.facebookInterstitialAd.show();
                    } else {
                        PreloadedAds.loadNext(activity);
                        showLoadingDialog(activity);
                        FallbackAdLoader.loadAndShow(activity, intent, nextAds);
                    }
                } else if (nextAds.equals(AdNetwork.gs.name())) {

                    if (PreloadedAds.admobInterstitialAd != null) {
                        PreloadedAds.admobInterstitialAd.show(activity);
                    } else {
                        PreloadedAds.loadNext(activity);
                        showLoadingDialog(activity);
                        FallbackAdLoader.loadAndShow(activity, intent, nextAds);
                    }

                } else if (nextAds.equals(AdNetwork.fs.name())) {
                    if (PreloadedAds.facebookInterstitialAd != null && PreloadedAds.facebookInterstitialAd.isAdLoaded()) {
                        PreloadedAds.facebookInterstitialAd.show();
                    } else {
                        PreloadedAds.loadNext(activity);
                        showLoadingDialog(activity);
                        FallbackAdLoader.loadAndShow(activity, intent, nextAds);
                    }
                } else if (nextAds.equals(AdNetwork.a.name())) {
                    if (PreloadedAds.applovinInterstitialAd != null && PreloadedAds.applovinInterstitialAd.isReady()) {
                        PreloadedAds.applovinInterstitialAd.showAd();
                    } else {
                        PreloadedAds.loadNext(activity);
                        showLoadingDialog(activity);
                        FallbackAdLoader.loadAndShow(activity, intent, nextAds);
                    }
                } else if (nextAds.equals(AdNetwork.as.name())) {

                    if (PreloadedAds.applovinInterstitialAd != null && PreloadedAds.applovinInterstitialAd.isReady()) {
                        PreloadedAds.applovinInterstitialAd.showAd();
                    } else {
                        PreloadedAds.loadNext(activity);
                        showLoadingDialog(activity);
                        FallbackAdLoader.loadAndShow(activity, intent, nextAds);
                    }
                } else if (nextAds.equals(AdNetwork.u.name())) {
                    // A ready Unity ad is shown straight away with PreloadedAds' show listener,
                    // without the loading dialog or the timer used on the load path.
                    if (UnityAds.isReady("video")) {
                        UnityAds.show(activity, "video", PreloadedAds.unityShowListener);
                    } else {
                        PreloadedAds.loadNext(activity);
                        showLoadingDialog(activity);
                        FallbackAdLoader.loadAndShow(activity, intent, nextAds);
                    }
                } else {
                    // A name that matches no network still refreshes the preload, then opens the
                    // screen without an ad.
                    PreloadedAds.loadNext(activity);
                    launchIntent(activity, intent);
                }
                return;
            }


            // The target screen and intent are stored in FullscreenAdLoader's static fields before
            // loading; the Unity branch below reads them back from there.
            FullscreenAdLoader.activity = activity;
            FullscreenAdLoader.intent = intent;
            String adSequence = adConfig.fullscreenAdSequence.toLowerCase();
            String nextAds = "";

            if (adSequence != null && !adSequence.equals("")) {
                String[] sequence = adSequence.split(",");

                if (sequence != null && sequence.length > 0) {

                    int lastAdPosition = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("FullscreenAdPosition", 0);

                    if (lastAdPosition < sequence.length) {
                        nextAds = sequence[lastAdPosition];
                        logAds("OnlyAdsCallMethod", "getNextFullscreenLoadAd Load: " + nextAds);
                        setPrefInt(activity, "FullscreenAdPosition", ++lastAdPosition);
                    } else {
                        nextAds = sequence[0];
                        setPrefInt(activity, "FullscreenAdPosition", 1);
                        logAds("OnlyAdsCallMethod", "getNextFullscreenLoadAd Load: " + nextAds);
                    }

                }
            }

            // The local and server variants of each network share a loader and differ only in the
            // id source chosen by the matching get…FullscreenId method. nextAds is passed on as
            // the network name.
            if (nextAds.equals(googleLocalAd.name())) {
                FullscreenAdLoader.loadAdmob(activity, intent, getGoogleFullscreenId(activity, googleLocalAd.name()), nextAds);
            } else if (nextAds.equals(googleServerAd.name())) {
                FullscreenAdLoader.loadAdmob(activity, intent, getGoogleFullscreenId(activity, googleServerAd.name()), nextAds);
            } else if (nextAds.equals(facebookLocalAd.name())) {
                FullscreenAdLoader.loadFacebook(activity, intent, getFacebookFullscreenId(activity, facebookLocalAd.name()), nextAds);
            } else if (nextAds.equals(facebookServerAd.name())) {
                FullscreenAdLoader.loadFacebook(activity, intent, getFacebookFullscreenId(activity, facebookServerAd.name()), nextAds);
            } else if (nextAds.equals(applovinLocalAd.name())) {
                FullscreenAdLoader.loadApplovin(activity, intent, getApplovinFullscreenId(activity, applovinLocalAd.name()), nextAds);
            } else if (nextAds.equals(applovinServerAd.name())) {
                FullscreenAdLoader.loadApplovin(activity, intent, getApplovinFullscreenId(activity, applovinServerAd.name()), nextAds);
            } else if (nextAds.equals(unityAd.name())) {


                // Unity needs a non-blank unityGameId; without one, the intent is launched at
                // once.
                if (adConfig != null && adConfig.unityGameId != null && adConfig.unityGameId.trim().length() > 0) {
                    // A ready 'video' placement is shown behind the loading dialog through
                    // UnityShowTimer. The timer runs for 3000 ms in 1000 ms ticks and starts after
                    // any running timer has been cancelled.
                    if (UnityAds.isReady("video")) {
                        showLoadingDialog(activity);
                        cancelCountDownTimer();
                        logAds("LoadDialogAd", "Show UnityAds: >>>>>>");
                        countDownTimer = new UnityShowTimer(3000, 1000, activity).start();
                    } else {
                        // Otherwise Unity is initialized here with the config's game id and test
                        // mode off. A 30,000 ms UnityLoadTimeoutTimer guards the wait, and a
                        // UnityLoadListener is registered for this screen, intent and network
                        // name.
                        isUnityAdRequested = true;
                        if (adConfig != null && adConfig.unityGameId != null && adConfig.unityGameId.trim().length() > 0) {
                            showLoadingDialog(FullscreenAdLoader.activity);
                            isUnityAdLoading = false;
                            cancelCountDownTimer();
                            countDownTimer = new UnityLoadTimeoutTimer(30 * 1000, 1000).start();
                            logAds("LoadDialogAd", "loadUnityAd:>>>>>> ");
                            UnityAds.initialize(FullscreenAdLoader.activity.getApplicationContext(), AdManager.adConfig.unityGameId, false);

                            UnityAds.addListener(new UnityLoadListener(activity, intent, nextAds));
                        } else {
                            logAds("LoadDialogAd", "loadUnityAd: no ad id found");
                            launchIntent(FullscreenAdLoader.activity, FullscreenAdLoader.intent);
                        }
                    }
                } else {
                    launchIntent(activity, intent);
                }
            } else {
                launchIntent(activity, intent);
            }

        } else {
            launchIntent(activity, intent);
        }
    }

    /**
     * Loads an AdMob app-open ad for openAdId and shows it as soon as it loads. A null or blank
     * id, or a load failure, goes to loadAppOpenAdRetry, which may try once more before opening
     * the intent.
     */
    public static void showAppOpenAd(final Activity activity, final Intent intent, String openAdId) {

        if (openAdId != null && openAdId.trim().length() > 0) {
            logAds("OnlyAdsCallMethod", "AppOpenAd: 3409");
            // The anonymous callback is an AppOpenTarget, so it carries activity and intent. It
            // passes itself to AppOpenShowCallback, which gives that callback the same screen and
            // intent.
            AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenTarget(activity, intent) {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    logAds("OnlyAdsCallMethod", "AppOpenAd: Fail 2 app_open_onstart");
                    loadAppOpenAdRetry(activity, intent);
                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {

                    logAds("OnlyAdsCallMethod", "AppOpenAd: Loaded ad app_open_onstart");
                    // The full-screen callback is attached before show, so it receives the dismiss
                    // and failure events of this ad.
                    ad.setFullScreenContentCallback(new AppOpenShowCallback(this));
                    ad.show(activity);
                }
            };
            AppOpenAd.load(activity, openAdId, new AdRequest.Builder().build(), 1, callback);
        } else {
            loadAppOpenAdRetry(activity, intent);
        }
    }

    /**
     * Allows one retry per config object. The first call sets appOpenRetried and reloads, and
     * every later call shows a debug toast and launches the intent after 500 ms. adConfig must be
     * set before this is called.
     */
    public static void loadAppOpenAdRetry(Activity activity, Intent intent) {

        if (adConfig.appOpenRetried) {
            // The toast appears only when showLogs is '1'; the delayed launch happens either way.
            showToast(activity, "Two time fail");
            logAds("OnlyAdsCallMethod", "AppOpenAd: Two time fail");
            launchIntentDelayed(activity, intent);
        } else {
            adConfig.appOpenRetried = true;
            // The retry id depends on appOpenAdNetwork, not on the id that failed. The name of
            // AdNetwork.g takes the admob_app_open_id resource, that of gs takes
            // serverAppOpenAdId, and any other value gives up and launches after 500 ms. Because
            // the flag is set before reloading, a failure of this retry lands in the first branch.
            if (adConfig.appOpenAdNetwork.trim().length() > 0 && adConfig.appOpenAdNetwork.equals(AdNetwork.g.name())) {
                logAds("OnlyAdsCallMethod", "AppOpenAd: second time load: 3412");
                AdManager.showAppOpenAd(activity, intent, pickAdmobAppOpenId(activity.getResources().getString(R.string.admob_app_open_id)));
            } else if (adConfig != null && adConfig.appOpenAdNetwork.trim().length() > 0 && adConfig.appOpenAdNetwork.equals(AdNetwork.gs.name())) {
                logAds("OnlyAdsCallMethod", "AppOpenAd: second time load: 3413");
                AdManager.showAppOpenAd(activity, intent, pickAdmobAppOpenId(adConfig.serverAppOpenAdId));
            } else {
                launchIntentDelayed(activity, intent);
            }
        }
    }

    /**
     * Uses the same showLogs '1' switch as logAds, and likewise logs 'showToast Hidden' when it is
     * off.
     */
    public static void showToast(Context context, String msg) {

        if (adConfig != null && adConfig.showLogs != null && adConfig.showLogs.equals("1")) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("OnlyAdsCallMethod", "showToast Hidden");
        }
    }

    /**
     * commit writes synchronously, so the counter read by the next call is already saved even if
     * the process ends right after.
     */
    public static void setPrefInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Setting the field to null after cancel lets code treat null as meaning no timer is running.
     */
    public static void cancelCountDownTimer() {
        if (AdManager.countDownTimer != null) {
            AdManager.countDownTimer.cancel();
            AdManager.countDownTimer = null;
        }
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
            return 9;
        }
    }

    /**
     * Maps the name of AdNetwork.a to the applovin_interstitial_id resource and that of as to the
     * config's applovinInterstitialId, and any other name falls back to the resource. The chosen
     * string then goes through pickApplovinId, so an '@'-joined list yields one id.
     */
    public static String getApplovinFullscreenId(Activity activity, String network) {

        if (network.equals(AdNetwork.a.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Local ID");
            return pickApplovinId(activity.getResources().getString(R.string.applovin_interstitial_id));
        } else if (network.equals(AdNetwork.as.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Server ID");
            return pickApplovinId(adConfig.applovinInterstitialId);
        } else {
            logAds("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Local ID");
            return pickApplovinId(activity.getResources().getString(R.string.applovin_interstitial_id));
        }
    }

    /**
     * Returns the Settings.Secure android_id, or the literal 'Device Issue' when the setting is
     * null.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        return androidId != null ? androidId : "Device Issue";
    }

    /**
     * Same mapping for Facebook interstitials: f reads the resource, fs reads
     * facebookInterstitialId, and anything else reads the resource.
     */
    public static String getFacebookFullscreenId(Activity activity, String network) {
        if (network.equals(AdNetwork.f.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Local ID");
            return pickFacebookInterstitialId(activity.getResources().getString(R.string.facebook_interstitial_id));
        } else if (network.equals(AdNetwork.fs.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Server ID");
            return pickFacebookInterstitialId(adConfig.facebookInterstitialId);
        } else {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Local ID");
            return pickFacebookInterstitialId(activity.getResources().getString(R.string.facebook_interstitial_id));
        }
    }

    public static String getFacebookNativeId(Activity activity, String network) {
        if (network.equals(AdNetwork.f.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            return pickFacebookNativeId(activity.getResources().getString(R.string.facebook_native_id));
        } else if (network.equals(AdNetwork.fs.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Server ID");
            return pickFacebookNativeId(adConfig.facebookNativeId);
        } else {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            return pickFacebookNativeId(activity.getResources().getString(R.string.facebook_native_id));
        }
    }

    /**
     * The name of AdNetwork.fs takes facebookNativeBannerId from the config; f and any unknown
     * name use the facebook_native_banner_id resource.
     */
    public static String getFacebookNativeBannerId(Activity activity, String network) {
        if (network.equals(AdNetwork.f.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookNativeBanner Local ID");
            return pickFacebookNativeBannerId(activity.getResources().getString(R.string.facebook_native_banner_id));
        } else if (network.equals(AdNetwork.fs.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookNativeBanner Server ID");
            return pickFacebookNativeBannerId(adConfig.facebookNativeBannerId);
        } else {
            logAds("OnlyAdsCallMethod", "Ad ID Type:FacebookNativeBanner Local ID");
            return pickFacebookNativeBannerId(activity.getResources().getString(R.string.facebook_native_banner_id));
        }
    }

    /**
     * The name of AdNetwork.g reads admob_banner_id, that of gs reads the config's admobBannerId,
     * and anything else falls back to the resource.
     */
    public static String getGoogleBannerId(Activity activity, String network) {
        if (network.equals(AdNetwork.g.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleBanner Local ID");
            return pickAdmobBannerId(activity.getResources().getString(R.string.admob_banner_id));
        } else if (network.equals(AdNetwork.gs.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleBanner Server ID");
            return pickAdmobBannerId(adConfig.admobBannerId);
        } else {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleBanner Local ID");
            return pickAdmobBannerId(activity.getResources().getString(R.string.admob_banner_id));
        }
    }

    public static String getGoogleFullscreenId(Activity activity, String network) {
        if (network.equals(AdNetwork.g.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleFullscreen Local ID");
            return pickAdmobInterstitialId(activity.getResources().getString(R.string.admob_interstitial_id));
        } else if (network.equals(AdNetwork.gs.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleFullscreen Server ID");
            return pickAdmobInterstitialId(adConfig.admobInterstitialId);
        } else {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleFullscreen Local ID");
            return pickAdmobInterstitialId(activity.getResources().getString(R.string.admob_interstitial_id));
        }
    }

    /**
     * Native ids follow the same pattern: gs reads admobNativeId from the config, and every other
     * name reads the admob_native_id resource.
     */
    public static String getGoogleNativeId(Activity activity, String network) {
        if (network.equals(AdNetwork.g.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleNative Local ID");
            return pickAdmobNativeId(activity.getResources().getString(R.string.admob_native_id));
        } else if (network.equals(AdNetwork.gs.name())) {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleNative Server ID");
            return pickAdmobNativeId(adConfig.admobNativeId);
        } else {
            logAds("OnlyAdsCallMethod", "Ad ID Type:GoogleNative Local ID");
            return pickAdmobNativeId(activity.getResources().getString(R.string.admob_native_id));
        }
    }

    /**
     * Picks one '|'-separated entry of NOTI_TEXT uniformly at random. An empty NOTI_TEXT yields
     * one empty entry, so the result is an empty string. The default title is used only when the
     * text is made solely of '|' characters, since split then returns no entries.
     */
    public static String getRandomNotificationText(Context context) {
        String text;
        String notiText = context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getString("NOTI_TEXT", "");
        String[] texts = notiText.split("\\|");
        if (texts.length > 0) {
            text = texts[new Random().nextInt(texts.length)];
        } else {
            text = context.getResources().getString(R.string.notification_default_title);
        }
        return text;
    }

    /**
     * Reads pendingCount from the 'counters' file, returning 0 when nothing has been stored.
     */
    public static int getPendingCount(Context context) {
        return context.getSharedPreferences("counters", Context.MODE_PRIVATE).getInt("pendingCount", 0);
    }

    /**
     * With 'id1@id2@id3', one of the three ids is returned at random, and null or a single id
     * comes back unchanged. Because split drops trailing empty parts, 'id1@' has one part and is
     * returned as is, with the '@' still on it.
     */
    public static String pickApplovinId(String adIds) {
        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    /**
     * Same '@' selection as pickApplovinId; all eight pick methods have identical bodies and
     * differ only in name.
     */
    public static String pickFacebookInterstitialId(String adIds) {

        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    public static String pickFacebookNativeId(String adIds) {

        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    public static String pickFacebookNativeBannerId(String adIds) {

        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    public static String pickAdmobAppOpenId(String adIds) {

        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    public static String pickAdmobBannerId(String adIds) {

        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    public static String pickAdmobInterstitialId(String adIds) {

        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    public static String pickAdmobNativeId(String adIds) {

        if (adIds != null && adIds.split("@").length > 1) {
            String[] ids = adIds.split("@");
            adIds = ids[new Random().nextInt(ids.length)];
        }
        return adIds;
    }

    /**
     * Hour from 0 to 23 in the device's default time zone, parsed from a string formatted with
     * 'HH'.
     */
    public static int getCurrentHour24() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(sdf.format(new Date()));
        logAds("AdsCallMethod", "getcurrentHour24Format: " + hour);
        return hour;
    }

    /**
     * A network that is still connecting counts as available, so a load may start before the
     * connection is fully up.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Picks DJ_SplashScreen when showTrendingSplash is '1' and MainActivity otherwise. With
     * appOpenAdEnabled 1 the launch goes through an app-open ad; otherwise the screen starts and
     * this one finishes. With a null config nothing happens.
     */
    public static void openNextScreen(Activity activity) {
        if (adConfig != null && adConfig.showTrendingSplash.equals("1")) {
            Intent intent = new Intent(activity, DJ_SplashScreen.class);
            if (adConfig.appOpenAdEnabled == 1) {
                showAppOpenAd(activity, intent, adConfig.appOpenAdId);
            } else {
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (adConfig != null) {
            Intent intent = new Intent(activity, MainActivity.class);

            if (adConfig.appOpenAdEnabled == 1) {
                showAppOpenAd(activity, intent, adConfig.appOpenAdId);
            } else {
                activity.startActivity(intent);
                activity.finish();
            }

        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread. The start runs 500 ms later,
     * after the caller has returned, and this screen finishes right after it.
     */
    public static void launchIntentDelayed(final Activity activity, Intent intent) {
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    public void run() {
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }, 500);
    }

    /**
     * Extras are checked in this order: ON_BACK only finishes, START_ACTIVITY_RESULT starts for
     * result with request code REQUEST_CODE (default 1) and keeps this activity, and otherwise the activity starts and
     * finishes only if FINISH_SCREEN is set. A null intent does nothing.
     */
    public static void launchIntent(Activity activity, Intent intent) {
        if (intent != null) {
            if (intent.getBooleanExtra("ON_BACK", false)) {
                activity.finish();
            } else if (intent.getBooleanExtra("START_ACTIVITY_RESULT", false)) {
                activity.startActivityForResult(intent, intent.getIntExtra("REQUEST_CODE", 1));
            } else {
                activity.startActivity(intent);
                if (intent.getBooleanExtra("FINISH_SCREEN", false)) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Loads a native ad into layoutNativeAd, small or big, on every nativeCount-th visit of the screens
     * that show one, from the next network of nativeSequence; the layout is hidden when nothing
     * fills.
     */
    public static void showNativeAd(Activity activity, LinearLayout layoutNativeAd, boolean small) {
        boolean isAdTime = false;

        // The NativeAdPriority counter follows the same pattern as showBannerAd. With nativeCount
        // 2, calls alternate between storing 1 and showing with a reset to 0.
        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.nativeCount > 0) {
                int NativeAdPriority = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("NativeAdPriority", 0);

                NativeAdPriority += 1;

                AdManager.logAds("OnlyAdsCallMethod", "getNativePriority: " + NativeAdPriority);

                int getCurPriority = NativeAdPriority;
                int nativePriority = AdManager.adConfig.nativeCount;

                if (getCurPriority == nativePriority) {
                    //Show Ads
                    isAdTime = true;
                    AdManager.setPrefInt(activity, "NativeAdPriority", 0);
                } else {
                    //Not Show Ads
                    isAdTime = false;
                    if (getCurPriority > nativePriority) {
                        AdManager.setPrefInt(activity, "NativeAdPriority", 0);
                    } else {
                        AdManager.setPrefInt(activity, "NativeAdPriority", getCurPriority);
                    }
                }
            } else {
                isAdTime = false;
            }
        } else {
            isAdTime = false;
        }

        // When it is not ad time, layoutNativeAd is left unchanged.
        if (isAdTime) {
            boolean showAd = false;
            if (AdManager.isNetworkAvailable(activity)) {
                if (AdManager.adConfig != null && AdManager.adConfig.nativeSequence != null && AdManager.adConfig.nativeSequence.trim().length() > 0
                        && !AdManager.adConfig.nativeSequence.equals("0")) {
                    showAd = true;
                }
            }

            if (showAd) {
                String getNativeAd = AdManager.adConfig.nativeSequence.toLowerCase();
                String nextAds = "";

                if (getNativeAd != null && !getNativeAd.equals("")) {
                    String[] nativeSeq = getNativeAd.split(",");

                    if (nativeSeq != null && nativeSeq.length > 0) {
                        // NativeAdPosition rotates the same way BannerAdPosition does: once past
                        // the end it wraps to entry 0 and stores 1.
                        int getNativeAdPriority = activity.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE).getInt("NativeAdPosition", 0);

                        if (getNativeAdPriority < nativeSeq.length) {
                            nextAds = nativeSeq[getNativeAdPriority];
                            AdManager.logAds("OnlyAdsCallMethod", "getNextNativeAd Load: " + nextAds);
                            AdManager.setPrefInt(activity, "NativeAdPosition", getNativeAdPriority + 1);
                        } else {
                            nextAds = nativeSeq[0];
                            AdManager.setPrefInt(activity, "NativeAdPosition", 1);
                            AdManager.logAds("OnlyAdsCallMethod", "getNextNativeAd Load: " + nextAds);
                        }
                    }
                }

                // small is passed through unchanged to the loader. The g and gs names load AdMob
                // native ads and f and fs load Facebook native ads, each with the id from
                // getGoogleNativeId or getFacebookNativeId.
                if (nextAds.equals(AdNetwork.g.name())) {
                    BannerAdLoader.loadAdmobNative(layoutNativeAd, activity, AdManager.getGoogleNativeId(activity, AdNetwork.g.name()), small, AdNetwork.g.name());
                } else if (nextAds.equals(AdNetwork.gs.name())) {
                    BannerAdLoader.loadAdmobNative(layoutNativeAd, activity, AdManager.getGoogleNativeId(activity, AdNetwork.gs.name()), small, AdNetwork.gs.name());
                } else if (nextAds.equals(AdNetwork.f.name())) {
                    BannerAdLoader.loadFacebookNative(layoutNativeAd, activity, AdManager.getFacebookNativeId(activity, AdNetwork.f.name()), small, AdNetwork.f.name());
                } else if (nextAds.equals(AdNetwork.fs.name())) {
                    BannerAdLoader.loadFacebookNative(layoutNativeAd, activity, AdManager.getFacebookNativeId(activity, AdNetwork.fs.name()), small, AdNetwork.fs.name());
                } else {
                    AdManager.logAds("NativeAdMethod", "showNativeSequnceAd: No Match Sequnce");
                    layoutNativeAd.setVisibility(View.GONE);
                }
            } else {
                AdManager.logAds("NativeAdMethod", "showNativeSequnceAd: Empty Sequnce");
                layoutNativeAd.setVisibility(View.GONE);
            }
        }
    }

    /** Whether song lists get native ad rows: native ads are on (a sequence other than "0"). */
    public static boolean isListAdEnabled() {
        return adConfig != null && adConfig.nativeSequence.trim().length() > 0 && !adConfig.nativeSequence.equals("0");
    }

    /** Whether a song list starts with a native ad row. */
    public static boolean isListHeaderAdEnabled() {
        return adConfig != null && adConfig.nativeEnabled;
    }

    /** Loads the next fullscreen ad ahead for the screen when the config preloads (is_preload_ads "1"). */
    public static void preloadFullscreenAd(Activity activity) {
        if (adConfig != null && adConfig.preloadFullscreenAd.equals("1")) {
            PreloadedAds.loadNext(activity);
        }
    }

    /** Shows or hides the status bar over the screen. */
    public static void setStatusBarVisible(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * An app-open load callback that keeps the screen it opens from and the intent to launch once
     * the ad closes or fails to show (AppOpenShowCallback).
     */
    public abstract static class AppOpenTarget extends AppOpenAd.AppOpenAdLoadCallback {
        public final Activity activity;
        public final Intent intent;

        public AppOpenTarget(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }
    }
}
