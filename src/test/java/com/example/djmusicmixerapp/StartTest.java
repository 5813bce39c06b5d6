/*
 * Drives the app's launch path end to end under Robolectric and checks where each branch lands.
 * Each test serves a config, built by config or taken from the bundled config file, through
 * AppRunner, launches, and then reads the next started intent or activity and the AdConfig kept in
 * AdManager.adConfig. Other branches come from the served flags or from how the server is set up:
 * a failed or unparsable fetch, no network, an update dialog, an app-open ad with a retry, or
 * leaving the splash early. AppRunner.reset runs before and after every test, so each test starts
 * from a reset runner and leaves one behind.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_activity.MusicStyleActivity;
import com.example.djmusicmixerapp.dj_trendingapp.DJ_SplashScreen;
import com.example.djmusicmixerapp.dj_trendingapp.DJ_TrendingAppScreen;
import com.genius.djmixer.musicmixplayer.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ConfigServer;

/** The start path: the config splash, the trending splash and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The application context, taken in setUp after the reset and used for preferences, string
     * resources and intents.
     */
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

    /** A config with the given flags; values are strings unless they parse as int. */
    static String config(String... keyValues) throws Exception {
        // Arguments must come in key, value pairs, because a trailing key with no value makes
        // keyValues[i + 1] throw ArrayIndexOutOfBoundsException. For example,
        // config("get_started", "1", "mode", "abc") yields Flags
        // {"get_started":{"value":1},"mode":{"value":"abc"}}. "-3" also becomes an int because the
        // pattern allows a leading minus, while "1.5" stays a string.
        JSONObject flags = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String value = keyValues[i + 1];
            flags.put(keyValues[i], new JSONObject().put("value", value.matches("-?\\d+") ? (Object) Integer.parseInt(value) : value));
        }
        // Every config carries the same two trending apps, which is why the trending splash grid
        // and the gift screen each show two items.
        return new JSONObject().put("Flags", flags)
                .put("Trending_Apps", new org.json.JSONArray("[{\"app_id\":\"com.example.one\"},{\"app_id\":\"com.example.two\"}]"))
                .toString();
    }

    @Test
    public void fetchedConfigReachesItsReadersAndOpensTheMainScreen() throws Exception {
        // Both ad counters start non-zero, so the zero checks near the end can only pass if the
        // fetch reset them.
        AdManager.setPrefInt(app, "FullscreenAdPriority", 2);
        AdManager.setPrefInt(app, "BannerAdPosition", 1);
        ConfigServer server = AppRunner.serve(ConfigServer.configFile());
        // Flags are copied from the bundled file and three of them are overridden with the string
        // "0". Because they are written with put directly, they stay strings instead of going
        // through config's int parsing.
        JSONObject flags = new JSONObject(ConfigServer.configFile()).getJSONObject("Flags");
        flags.put("get_started", new JSONObject().put("value", "0"));
        flags.put("google_app_open_check", new JSONObject().put("value", "0"));
        flags.put("unity_game_id_check", new JSONObject().put("value", "0"));
        // The edited body replaces the served one after serve has returned but before launch makes
        // the request, so the fetch sees the overridden flags.
        server.body = new JSONObject(ConfigServer.configFile()).put("Flags", flags).toString();

        AppRunner.launch();
        Intent next = AppRunner.nextIntent();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The request path is passed as the failure message, so a mismatch prints what was
        // actually requested.
        assertTrue(server.lastRequest, server.lastRequest.startsWith(
                "/ads/config?package=com.genius.djmixer.musicmixplayer&device_id=5e1f00d5a1c3b2e7"));
        // Each value below comes from the bundled config file as served; fullscreenAdFrequency
        // reads 2 here, against 3 when the fetch fails.
        AdConfig c = AdManager.adConfig;
        assertEquals(2, c.fullscreenAdFrequency);
        assertEquals("g,f,u", c.fullscreenAdSequence);
        assertEquals(3, c.rateDialogFrequency);
        assertEquals("g,f", c.bannerAdSequence);
        assertEquals(1, c.bannerAdFrequency);
        assertEquals("g,f", c.nativeSequence);
        assertEquals(1, c.nativeCount);
        assertEquals("server-admob-banner", c.admobBannerId);
        assertEquals("server-admob-native", c.admobNativeId);
        assertEquals("server-admob-interstitial", c.admobInterstitialId);
        assertEquals("server-fb-native-banner", c.facebookNativeBannerId);
        assertEquals("server-fb-native", c.facebookNativeId);
        assertEquals("server-fb-interstitial", c.facebookInterstitialId);
        assertEquals("server-applovin-interstitial", c.applovinInterstitialId);
        // the *_check "0" flags pick the bundled ids; the server's app-open id stays for the "gs" retry
        assertEquals(app.getString(R.string.admob_app_open_id), c.appOpenAdId);
        assertEquals("server-admob-app-open", c.serverAppOpenAdId);
        assertEquals(app.getString(R.string.unity_game_id), c.unityGameId);
        assertEquals("1", c.appOpen);
        assertEquals("g", c.appOpenAdNetwork);
        assertEquals("a", c.interstitialFail);
        assertEquals("0", c.preloadFullscreenAd);
        assertEquals("0", c.showTrendingSplash);
        assertEquals(1, c.popupAds.length());
        assertEquals(3, c.gridItems.length());
        // the ad counters start again on every fetched config
        assertEquals(0, AdManager.getPrefInt(app, "FullscreenAdPriority", -1));
        assertEquals(0, AdManager.getPrefInt(app, "BannerAdPosition", -1));
        assertEquals("8|14|20", AdManager.getPrefString(app, "NOTI_TIME", ""));
    }

    @Test
    public void getStartedOpensTheTrendingSplashWhoseButtonOpensTheMainScreen() throws Exception {
        // With get_started on and show_start_tutorial off, the trending splash's button goes
        // straight to the main screen; TutorialTest turns the tutorial on to reach
        // SlidingSplashActivity instead.
        AppRunner.serve(config("get_started", "1", "ads_priority_new", "0", "show_start_tutorial", "0"));
        AppRunner.launch();
        DJ_SplashScreen splash = AppRunner.next();

        RecyclerView grid = splash.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        AppRunner.click(splash, R.id.tv_get_started);
        Intent next = AppRunner.nextIntent();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTrendingSplashBackInANewProcessWithoutConfigStillOpensTheMainAndExitScreens() throws Exception {
        // Started directly, with no config served or fetched, so the grid has no trending apps to
        // show.
        DJ_SplashScreen splash = (DJ_SplashScreen) AppRunner.start(new Intent(app, DJ_SplashScreen.class));
        assertEquals(0, ((RecyclerView) splash.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        AppRunner.click(splash, R.id.tv_get_started);
        Intent main = AppRunner.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Pressing back on the main screen opens the exit screen, whose trending list is also
        // empty without a config.
        AppRunner.start(main).onBackPressed();
        Activity exit = AppRunner.next();
        assertEquals(0, ((RecyclerView) exit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aTrendingSplashBackWithoutConfigStillOpensTheTutorialThatWasOn() throws Exception {
        // The tutorial flag is stored as a preference before the start, so the route into the
        // tutorial comes from it and not from any config.
        AdManager.setPrefInt(app, "showTutorial", 1);
        AppRunner.click(AppRunner.start(new Intent(app, DJ_SplashScreen.class)), R.id.tv_get_started);
        AppRunner.click(AppRunner.next(), R.id.iv_next);
        assertTrue(AppRunner.next() instanceof MusicStyleActivity);
    }

    @Test
    public void notificationsOnWithoutHoursStillOpenTheMainScreen() throws Exception {
        // Notifications switched on with no notification hours in the flags must not stop the
        // launch.
        AppRunner.serve(config("is_notification", "1"));
        AppRunner.launch();
        assertEquals(MainActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeTheConfigArrivesOpensNothing() throws Exception {
        // The server's delay holds the config response back, so back can be pressed on the splash
        // while the fetch is still pending.
        AppRunner.serve(config("get_started", "0")).delay = 1000;
        // Built straight from the package's launcher intent, so the test holds the splash itself
        // and can press back on it before any result arrives.
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        splash.onBackPressed();
        // Polls 100 times with a 20 ms sleep, about two seconds of real time, and runs queued work
        // each round; no activity may start in any round, even after the delayed response lands.
        for (int i = 0; i < 100; i++) {
            AppRunner.idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            Thread.sleep(20);
        }
        // The config is still stored after the splash is gone; only the navigation is dropped.
        assertNotNull(AdManager.adConfig);
    }

    @Test
    public void appOpenAdAtStartWithoutFillStillOpensTheMainScreen() throws Exception {
        // The app-open ad is requested at start with a server id and "gs" as the failure mode.
        // With no ad filled, the retry flag is set and the splash still moves on to the main
        // screen.
        AppRunner.serve(config("app_open_onstart", "1", "google_app_open", "server-app-open", "is_app_open_fail", "gs"));
        Activity splash = AppRunner.launch();
        Intent next = AppRunner.nextIntent();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AdManager.adConfig.appOpenRetried);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // An app_version_code of 99, together with is_update 1, is taken as a newer build and
        // brings up the update dialog.
        AppRunner.serve(config("is_update", "1", "app_version_code", "99"));
        Activity splash = AppRunner.launch();
        // The dialog can appear only after the config has been fetched, so the test polls for it
        // instead of checking once.
        waitForDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The positive button opens the app's store page through the com.android.vending package.
        // The same dialog's negative button is then tried, and it leads on to the main screen
        // while the splash finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configNotFetchedFallsBackToTheBundledIds() throws Exception {
        // A 500 status leaves the app on the ids bundled as string resources and on the default
        // sequences and frequencies.
        ConfigServer server = AppRunner.serve("{}");
        server.status = 500;
        AppRunner.launch();
        assertEquals(MainActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        AdConfig c = AdManager.adConfig;
        assertEquals(3, c.fullscreenAdFrequency);
        assertEquals("g,f,u", c.fullscreenAdSequence);
        assertEquals("1", c.appOpen);
        assertEquals(app.getString(R.string.admob_interstitial_id), c.admobInterstitialId);
        assertEquals(app.getString(R.string.facebook_native_id), c.facebookNativeId);
        assertEquals(app.getString(R.string.admob_app_open_id), c.appOpenAdId);

        // Reset before the second launch so it starts over instead of reusing the first run's
        // config.
        AppRunner.reset();
        // A truncated JSON body must fall back the same way as a failed request.
        AppRunner.serve("{\"Flags\": ");
        AppRunner.launch();
        assertEquals(MainActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        assertEquals("g,f,u", AdManager.adConfig.fullscreenAdSequence);
    }

    @Test
    public void withoutNetworkTheDialogsCloseButtonLeaves() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash shows a dialog instead of fetching. Its close button
        // dismisses it and finishes the splash, and no config is ever stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = AppRunner.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        assertEquals(null, AdManager.adConfig);
    }

    @Test
    public void mainScreenGiftAndExitScreens() throws Exception {
        AppRunner.serve(config("get_started", "0", "ads_priority_new", "0"));
        AppRunner.launch();
        MainActivity main = AppRunner.next();
        // Once created, the main screen exposes itself through the static instance field.
        assertNotNull(MainActivity.instance);

        AppRunner.click(main, R.id.iv_gift);
        Intent gift = AppRunner.nextIntent();
        // The gift entry marks its intent with FROM_GIFT. The trending screen opened this way
        // hides its bottom bar and shows both configured apps, and its back button finishes it.
        assertTrue(gift.getBooleanExtra("FROM_GIFT", false));
        DJ_TrendingAppScreen giftScreen = (DJ_TrendingAppScreen) AppRunner.start(gift);
        assertEquals(View.GONE, giftScreen.findViewById(R.id.ly_bottom).getVisibility());
        assertEquals(2, giftScreen.adapter.getItemCount());
        AppRunner.click(giftScreen, R.id.iv_back);
        assertTrue(giftScreen.isFinishing());

        // Back on the main screen opens the same trending screen class as an exit screen, without
        // a back button. Rating opens the store package, and closing finishes both the exit screen
        // and the main screen beneath it.
        main.onBackPressed();
        DJ_TrendingAppScreen exit = AppRunner.next();
        assertEquals(View.GONE, exit.findViewById(R.id.iv_back).getVisibility());
        AppRunner.click(exit, R.id.btnRate);
        assertEquals("com.android.vending", AppRunner.nextIntent().getPackage());
        AppRunner.click(exit, R.id.closeApp);
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }

    /**
     * Waits up to 200 rounds of queued work plus a 20 ms sleep, about four seconds, and stops as
     * soon as the latest dialog is showing. It returns quietly on timeout, so the caller's own
     * checks report the failure.
     */
    static void waitForDialog() throws InterruptedException {
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            AppRunner.idle();
            Thread.sleep(20);
        }
    }
}
