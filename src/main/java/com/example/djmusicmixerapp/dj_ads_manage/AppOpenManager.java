/*
 * Tracks every activity's lifecycle to know the current screen and when the app returns from the
 * background, then shows a preloaded AppOpenAd over it. The ad sits in a static field that fetchAd
 * fills asynchronously and showAdIfAvailable uses. isShowingAd blocks a second show while one is
 * up, and all of it is skipped unless the config's app_open is "1".
 */
package com.example.djmusicmixerapp.dj_ads_manage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.ads.AdManager;
import app.ads.AppOpenDismissCallback;

import com.example.djmusicmixerapp.dj_application.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes back to the foreground, if the config's app_open is
 * "1". The splash creates it once the config is known, while the splash is the started screen.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    public static AppOpenAd appOpenAd;
    public static boolean isShowingAd = false;

    public final MyApplication myApplication;
    public Activity currentActivity;
    /** Started screens; the splash that creates this manager is the first. */
    public int startedActivities = 1;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        if (isEnabled()) {
            fetchAd(AdManager.adConfig.appOpenAdId);
        }
    }

    public static boolean isEnabled() {
        return AdManager.adConfig != null && "1".equals(AdManager.adConfig.appOpen);
    }

    public void fetchAd(String adUnitId) {
        // Skips when an ad is already held, so only one loaded ad is kept at a time; also skips
        // when the ad unit id is null or blank.
        if (appOpenAd != null || adUnitId == null || adUnitId.trim().length() == 0) {
            return;
        }
        AppOpenAd.load(myApplication, AdManager.pickAdmobAppOpenId(adUnitId), new AdRequest.Builder().build(), 1,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load only logs. The next showAdIfAvailable call with no ad held
                        // tries again.
                        Log.e("AppOpenManager", "fetchAd: " + loadAdError.getMessage());
                    }
                });
    }

    /** Shows the loaded ad over the current screen, or asks for one when none is loaded. */
    public void showAdIfAvailable() {
        if (!isEnabled() || isShowingAd || currentActivity == null) {
            return;
        }
        if (appOpenAd == null) {
            fetchAd(AdManager.adConfig.appOpenAdId);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new AppOpenDismissCallback(this));
        // Raised before show, so a start event arriving while the ad opens returns early instead
        // of showing again.
        isShowingAd = true;
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        startedActivities++;
        // Only a start that brings the count to one means the app came back. E.g. the splash
        // counts 1; its successor's start makes 2 and the splash's stop makes 1. Leaving the app
        // stops the last screen, giving 0, so the next start gives 1 and shows the ad.
        if (startedActivities == 1) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
