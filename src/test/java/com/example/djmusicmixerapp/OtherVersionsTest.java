package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.ads.trandinapp.TradingAppActivity;
import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.genius.djmixer.musicmixplayer.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** Screens of other versions, started by their intent: the trandinapp splash and its trending screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

    Context app;

    @Before
    public void setUp() {
        AppRunner.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    /** The trandinapp splash's config (its own key names) with two popup and three trending entries. */
    static String config(String... keyValues) throws Exception {
        JSONObject json = new JSONObject(StartTest.config(keyValues));
        json.put("Popup_Ads", new JSONArray("[{\"app_id\":\"com.example.popup.one\"},{\"app_id\":\"com.example.popup.two\"}]"));
        json.put("Trending_Apps", new JSONArray("[{\"app_id\":\"a.one\"},{\"app_id\":\"a.two\"},{\"app_id\":\"a.three\"}]"));
        return json.toString();
    }

    /** Runs the trandinapp splash with this config and returns the screen it opens. */
    static Activity splash(String config) throws Exception {
        AppRunner.serve(config);
        AppRunner.start(new Intent(RuntimeEnvironment.getApplication(),
                com.example.djmusicmixerapp.ads.trandinapp.SplashActivity.class));
        return AppRunner.next();
    }

    @Test
    public void trandinappSplashFetchesTheConfigAndOpensTheMainScreen() throws Exception {
        Activity main = splash(config("ads_priority", "0", "get_started", "0", "show_start_tutorial", "1",
                "google_app_open", "id-one@id-two", "is_app_open_fail", "gs", "appopen_ads_sequence", "g,f"));

        assertTrue(main instanceof MainActivity);
        String request = AppRunner.server.lastRequest;
        assertTrue(request, request.startsWith("/ads/config?package=" + app.getPackageName()
                + "&device_id=5e1f00d5a1c3b2e7&app_version=1"));
        assertEquals(3, AdManager.adConfig.gridItems.length());
        assertEquals("g,f", AdManager.adConfig.appOpenAdsSequence);
        assertEquals(1, AdManager.getPrefInt(app, "showTutorial", 0));
        // the "gs" retry keeps the server's ids; the app-open ads load one of them
        assertEquals("id-one@id-two", AdManager.adConfig.serverAppOpenAdId);
        assertTrue(AdManager.adConfig.appOpenAdId.matches("id-one|id-two"));
    }

    @Test
    public void inReviewKeepsTheDefaultConfig() throws Exception {
        Activity main = splash(config("ads_priority", "2", "get_started", "1", "is_inreview", "17"));
        assertTrue(main instanceof MainActivity);
        assertEquals(0, AdManager.adConfig.fullscreenAdFrequency);
        assertEquals(0, AdManager.adConfig.gridItems.length());
    }

    @Test
    public void configNotFetchedFallsBackToTheBundledIds() throws Exception {
        AppRunner.serve("{}").status = 500;
        AppRunner.start(new Intent(app, com.example.djmusicmixerapp.ads.trandinapp.SplashActivity.class));
        assertEquals(MainActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        assertEquals(3, AdManager.adConfig.fullscreenAdFrequency);
        assertEquals("g,f,u", AdManager.adConfig.fullscreenAdSequence);
        assertEquals(app.getString(R.string.admob_interstitial_id), AdManager.adConfig.admobInterstitialId);
        assertEquals(app.getString(R.string.admob_app_open_id), AdManager.adConfig.appOpenAdId);
    }

    @Test
    public void withoutNetworkTheDialogsCloseButtonLeaves() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppRunner.start(new Intent(app, com.example.djmusicmixerapp.ads.trandinapp.SplashActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void giftEntryShowsThePopupAppsAndBackLeaves() throws Exception {
        splash(config("ads_priority", "0"));
        TradingAppActivity screen = (TradingAppActivity) AppRunner.start(
                new Intent(app, TradingAppActivity.class).putExtra("FROM_GIFT", true));

        assertEquals(2, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btnClose).getVisibility());
        AppRunner.click(screen, R.id.btnBack);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void trendingEntryShowsTheTrendingAppsAndItsCloseAsksToExit() throws Exception {
        MainActivity main = (MainActivity) splash(config("ads_priority", "0"));
        TradingAppActivity screen = (TradingAppActivity) AppRunner.start(new Intent(app, TradingAppActivity.class));
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btnBack).getVisibility());

        Dialog dialog = exitDialog(screen);
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        exitDialog(screen).findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        dialog = exitDialog(screen);
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    static Dialog exitDialog(Activity screen) {
        AppRunner.click(screen, R.id.btnClose);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
