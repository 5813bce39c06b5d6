package com.example.djmusicmixerapp.dj_trendingapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.banner.BannerAdLoader;
import app.ads.AdManager;
import app.ads.AdNetwork;
import com.admodule.core.adapter.AppGridAdapter;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_activity.SlidingSplashActivity;
import com.genius.djmixer.musicmixplayer.R;

/**
 * Landing screen. It can show a native ad, lists the grid items and leads on to the tutorial or
 * the main screen.
 */
public class DJ_SplashScreen extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView getStartedText;
    public AppGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dj_splash_acvtivity);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        recyclerView = findViewById(R.id.recyclerView);
        getStartedText = findViewById(R.id.tv_get_started);

        boolean isAdTime1 = false;

        // NativeAdPriority counts visits. The ad shows on every nativeCount-th visit and then the
        // counter goes back to 0. With nativeCount 3, visits 1 and 2 store 1 and 2, and visit 3
        // shows the ad and stores 0.
        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.nativeCount > 0) {
                int NativeAdPriority = getSharedPreferences("my_pref_av", MODE_PRIVATE).getInt("NativeAdPriority", 0);

                NativeAdPriority += 1;

                AdManager.logAds("OnlyAdsCallMethod", "getNativePriority: " + NativeAdPriority);

                int getCurPriority = NativeAdPriority;
                int nativePriority = AdManager.adConfig.nativeCount;

                if (getCurPriority == nativePriority) {
                    //Show Ads
                    isAdTime1 = true;
                    AdManager.setPrefInt(this, "NativeAdPriority", 0);
                } else {
                    //Not Show Ads
                    isAdTime1 = false;
                    // Resetting here copes with a stored count above a smaller nativeCount that
                    // came with a new config.
                    if (getCurPriority > nativePriority) {
                        int val = 0;
                        AdManager.setPrefInt(this, "NativeAdPriority", val);
                    } else {
                        int val = getCurPriority;
                        AdManager.setPrefInt(this, "NativeAdPriority", val);
                    }
                }
            } else {
                isAdTime1 = false;
            }
        } else {
            isAdTime1 = false;
        }

        if (isAdTime1) {
            LinearLayout layoutNativeAd = (LinearLayout) findViewById(R.id.adsLayout);

            boolean showAd = false;
            if (AdManager.isNetworkAvailable(DJ_SplashScreen.this)) {
                // A sequence of "0" switches native ads off, the same as an empty one.
                if (AdManager.adConfig != null && AdManager.adConfig.nativeSequence != null && AdManager.adConfig.nativeSequence.trim().length() > 0
                        && !AdManager.adConfig.nativeSequence.equals("0")) {
                    showAd = true;
                }
            }

            if (showAd) {
                String getNativeAd = AdManager.adConfig.nativeSequence.toLowerCase();
                String nativePriority = "";

                if (getNativeAd != null && !getNativeAd.equals("")) {
                    String[] nativeSeq = getNativeAd.split(",");

                    if (nativeSeq != null && nativeSeq.length > 0) {
                        // NativeAdPosition moves through the comma-separated networks in turn, one
                        // per shown ad. With "g,f" the shows go g, f, g, f. When the index runs
                        // past the end it starts again at entry 0 and stores 1.
                        int getNativeAdPriority = getSharedPreferences("my_pref_av", MODE_PRIVATE).getInt("NativeAdPosition", 0);

                        if (getNativeAdPriority < nativeSeq.length) {
                            nativePriority = nativeSeq[getNativeAdPriority];
                            AdManager.logAds("OnlyAdsCallMethod", "getNextNativeAd Load: " + nativePriority);
                            AdManager.setPrefInt(this, "NativeAdPosition", getNativeAdPriority + 1);
                        } else {
                            nativePriority = nativeSeq[0];
                            AdManager.setPrefInt(this, "NativeAdPosition", 1);
                            AdManager.logAds("OnlyAdsCallMethod", "getNextNativeAd Load: " + nativePriority);
                        }
                    }
                }

                // Entries are lowercased before matching. An entry that matches no AdNetwork name
                // hides the ad area.
                if (nativePriority.equals(AdNetwork.g.name())) {
                    BannerAdLoader.loadAdmobNative(layoutNativeAd, this, AdManager.getGoogleNativeId(this, AdNetwork.g.name()), false, AdNetwork.g.name());
                } else if (nativePriority.equals(AdNetwork.gs.name())) {
                    BannerAdLoader.loadAdmobNative(layoutNativeAd, this, AdManager.getGoogleNativeId(this, AdNetwork.gs.name()), false, AdNetwork.gs.name());
                } else if (nativePriority.equals(AdNetwork.f.name())) {
                    BannerAdLoader.loadFacebookNative(layoutNativeAd, this, AdManager.getFacebookNativeId(this, AdNetwork.f.name()), false, AdNetwork.f.name());
                } else if (nativePriority.equals(AdNetwork.fs.name())) {
                    BannerAdLoader.loadFacebookNative(layoutNativeAd, this, AdManager.getFacebookNativeId(this, AdNetwork.fs.name()), false, AdNetwork.fs.name());
                } else {
                    AdManager.logAds("NativeAdMethod", "showNativeSequnceAd: No Match Sequnce");
                    layoutNativeAd.setVisibility(View.GONE);
                }
            } else {
                AdManager.logAds("NativeAdMethod", "showNativeSequnceAd: Empty Sequnce");
                layoutNativeAd.setVisibility(View.GONE);
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppGridAdapter(this);
        recyclerView.setAdapter(adapter);
        // adConfig is read here with no null check, even though the ad branch above allows it to
        // be null.
        adapter.items = AdManager.adConfig.gridItems;
        adapter.notifyDataSetChanged();

        getStartedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // showTutorial set to 1 sends the user to the sliding tutorial. Any other value
                // goes to MainActivity. Both routes go through a fullscreen ad.
                if (AdManager.getPrefInt(DJ_SplashScreen.this, "showTutorial", 0) == 1) {

                    Intent intent = new Intent(DJ_SplashScreen.this, SlidingSplashActivity.class);
                    intent.putExtra("FINISH_SCREEN", true);
                    AdManager.showFullscreenAd(DJ_SplashScreen.this, intent);

                } else {

                    Intent intent = new Intent(DJ_SplashScreen.this, MainActivity.class);
                    intent.putExtra("FINISH_SCREEN", true);
                    AdManager.showFullscreenAd(DJ_SplashScreen.this, intent);
                }


            }
        });


    }
}
