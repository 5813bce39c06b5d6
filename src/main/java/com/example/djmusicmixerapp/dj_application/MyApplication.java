/*
 * Application entry point that keeps a static handle to itself and, when the process starts,
 * initializes three ad SDKs in turn: Audience Network, Google Mobile Ads and AppLovin with MAX
 * mediation. Initialization does not wait for any SDK, and the Google and AppLovin completion
 * callbacks only write a log line.
 */
package com.example.djmusicmixerapp.dj_application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other work, so the static handle is filled as soon as the process's
        // Application object exists.
        instance = this;

        initAds(this);
    }

    /** Starts the ad SDKs (also the other version's splash, when its config turns the ads log on). */
    public static void initAds(Context context) {
        AudienceNetworkAds.initialize(context);

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("MyApplication", "onInitializationComplete Google: ");
            }
        });

        // The mediation provider is set on the shared SDK instance before initializeSdk, so
        // AppLovin starts with MAX already chosen.
        AppLovinSdk.getInstance(context).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.getInstance(context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized
                Log.e("MyApplication", "onSdkInitialized AppLovin: ");
            }
        });

    }
}
