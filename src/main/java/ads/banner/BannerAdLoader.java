/*
 * Four loaders each build an ad view for one network and format, and they share show and hide. On
 * success, show replaces whatever the LinearLayout holds with the new ad view and makes it
 * visible. On failure, hide logs the network and message through AdManager and sets the layout to
 * GONE, so it takes no space. AdmobListener and FacebookListener carry the layout and network name
 * for the failure path, and the load methods subclass them to add success handling. The network
 * argument is used only in that log text.
 */
package ads.banner;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads the inline ads (banners, and the native ads of DJ_SplashScreen) into a screen's ad area.
 * The area shows the ad once it loads, and is hidden when nothing fills.
 */
public class BannerAdLoader {

    /**
     * The banner view is created here but joins the layout only in onAdLoaded, so a failed request
     * never shows an empty view.
     */
    public static void loadAdmobBanner(LinearLayout adsLayout, Activity activity, String adUnitId, String network) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // The anonymous subclass keeps AdmobListener's failure handling and adds the success step.
        adView.setAdListener(new AdmobListener(adsLayout, network) {
            @Override
            public void onAdLoaded() {
                show(adsLayout, adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadFacebookNativeBanner(LinearLayout adsLayout, Activity activity, String placementId, String network) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, placementId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new FacebookListener(adsLayout, network) {
            @Override
            public void onAdLoaded(Ad ad) {
                // The view is rendered from the loaded ad only after it loads, at the HEIGHT_100
                // template size.
                show(adsLayout, NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }
        }).build());
    }

    public static void loadAdmobNative(LinearLayout adsLayout, Activity activity, String adUnitId, boolean small, String network) {
        new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(nativeAd -> {
                    com.google.android.gms.ads.nativead.NativeAdView adView = new com.google.android.gms.ads.nativead.NativeAdView(activity);
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    adView.addView(headline);
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(nativeAd);
                    show(adsLayout, adView);
                })
                .withAdListener(new AdmobListener(adsLayout, network))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    public static void loadFacebookNative(LinearLayout adsLayout, Activity activity, String placementId, boolean small, String network) {
        NativeAd nativeAd = new NativeAd(activity, placementId);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new FacebookListener(adsLayout, network) {
            @Override
            public void onAdLoaded(Ad ad) {
                // small picks the HEIGHT_300 template; otherwise HEIGHT_400 is used.
                show(adsLayout, NativeAdView.render(activity, nativeAd,
                        small ? NativeAdView.Type.HEIGHT_300 : NativeAdView.Type.HEIGHT_400));
            }
        }).build());
    }

    static void show(LinearLayout adsLayout, View adView) {
        // Clearing first keeps the area to a single ad when several loads target the same layout.
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
        adsLayout.setVisibility(View.VISIBLE);
    }

    static void hide(LinearLayout adsLayout, String network, String message) {
        AdManager.logAds("BannerAdLoader", "no ad from " + network + ": " + message);
        adsLayout.setVisibility(View.GONE);
    }

    /**
     * Not abstract: loadAdmobNative uses it unchanged, because there the native ad callback
     * handles success, while loadAdmobBanner subclasses it to add onAdLoaded.
     */
    static class AdmobListener extends AdListener {
        final LinearLayout adsLayout;
        final String network;

        AdmobListener(LinearLayout adsLayout, String network) {
            this.adsLayout = adsLayout;
            this.network = network;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            hide(adsLayout, network, error.getMessage());
        }
    }

    /**
     * Abstract because NativeAdListener's onAdLoaded is left to each load method; the other
     * callbacks are answered here, with the clicks, impressions and media downloads ignored.
     */
    abstract static class FacebookListener implements NativeAdListener {
        final LinearLayout adsLayout;
        final String network;

        FacebookListener(LinearLayout adsLayout, String network) {
            this.adsLayout = adsLayout;
            this.network = network;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            hide(adsLayout, network, adError.getErrorMessage());
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
