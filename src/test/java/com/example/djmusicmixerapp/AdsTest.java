/*
 * Drives the app's ad, rate and notification logic end to end under Robolectric. Results are
 * checked through shared preferences, ad log lines, dialogs and started intents. Each test serves
 * a config through AppRunner and StartTest.config, launches the app and walks it to a screen,
 * usually through mainScreen. giftTap and bannerVisibility each make one counted visit, and adLog
 * reads the lines the app logged under a loader tag. AppRunner is reset before and after every
 * test, so counters and served config do not carry from one test into the next.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_ads_manage.AppOpenManager;
import com.example.djmusicmixerapp.dj_ads_notification.MyReceiver;
import com.example.djmusicmixerapp.dj_ads_notification.NotificationService;
import com.example.djmusicmixerapp.dj_trendingapp.DJ_TrendingAppScreen;
import com.genius.djmixer.musicmixplayer.R;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The app's ad logic through the ad SDK stand-ins, which never fill. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The application context, used for system services, intents and preferences that outlive any
     * single screen.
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

    /**
     * Serves a config that always starts with get_started set to 0, followed by the caller's flags
     * in order, then launches the app and returns the next screen it starts. Example: the flags
     * show_rate, 2 give the array get_started, 0, show_rate, 2.
     */
    static MainActivity mainScreen(String... flags) throws Exception {
        String[] all = new String[flags.length + 2];
        all[0] = "get_started";
        all[1] = "0";
        System.arraycopy(flags, 0, all, 2, flags.length);
        AppRunner.serve(StartTest.config(all));
        AppRunner.launch();
        return AppRunner.next();
    }

    /**
     * Gives the messages logged under the tag, in logged order. The list is empty when nothing was
     * logged, which the tests take to mean that no load was attempted.
     */
    static List<String> adLog(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Taps the gift button (a screen change through AdManager.showFullscreenAd) and waits for the screen. */
    static Intent giftTap(MainActivity main) throws Exception {
        AppRunner.click(main, R.id.iv_gift);
        // nextIntent returns the intent the tap led to, so callers can check which screen the
        // change opened.
        return AppRunner.nextIntent();
    }

    @Test
    public void everyNthScreenChangeAsksTheNextNetworkThenFallsBackAndGoesOn() throws Exception {
        // ads_priority_new 2 makes every second screen change due for a full-screen ad. The
        // networks are tried in the order g then f, and a is tried after a failed load.
        MainActivity main = mainScreen("ads_priority_new", "2", "ads_sequence_new", "g,f",
                "is_interstitial_fail", "a", "is_adslog", "1");

        assertEquals(DJ_TrendingAppScreen.class.getName(), giftTap(main).getComponent().getClassName());
        // The first change is not due, so nothing is logged and the counter stands at 1, one step
        // toward the next due change.
        assertEquals(1, AdManager.getPrefInt(main, "FullscreenAdPriority", -1));
        assertTrue(adLog("FullscreenAdLoader").isEmpty());

        // the second change is due: AdMob first, behind the loading dialog; no fill, then the
        // is_interstitial_fail network, then the screen change goes on
        AppRunner.click(main, R.id.iv_gift);
        Dialog loading = ShadowDialog.getLatestDialog();
        Intent next = AppRunner.nextIntent();
        assertEquals(DJ_TrendingAppScreen.class.getName(), next.getComponent().getClassName());
        // The loading dialog is closed by the time the screen change goes on, even though no ad
        // filled.
        assertFalse(loading.isShowing());
        // After a due change the counter wraps back to 0, and the position moves past g to the
        // sequence's second entry.
        assertEquals(0, AdManager.getPrefInt(main, "FullscreenAdPriority", -1));
        assertEquals(1, AdManager.getPrefInt(main, "FullscreenAdPosition", -1));
        List<String> log = adLog("FullscreenAdLoader");
        assertEquals(2, log.size());
        assertTrue(log.get(0), log.get(0).startsWith("load failed g"));
        assertTrue(log.get(1), log.get(1).startsWith("load failed a"));

        giftTap(main);
        giftTap(main);
        assertEquals(2, AdManager.getPrefInt(main, "FullscreenAdPosition", -1));
        // Of changes three and four only the fourth is due. It asks f, the network at position 1,
        // and the position moves to 2.
        assertTrue(adLog("FullscreenAdLoader").get(2).startsWith("load failed f"));
        // past the end of the sequence it starts again at its first network
        giftTap(main);
        giftTap(main);
        assertEquals(1, AdManager.getPrefInt(main, "FullscreenAdPosition", -1));
        // Position 2 equals the sequence length, so the sixth change asks g again and leaves the
        // position at 1. Log index 3 is not checked.
        assertTrue(adLog("FullscreenAdLoader").get(4).startsWith("load failed g"));
    }

    @Test
    public void preloadModeLoadsAheadAndStillGoesOn() throws Exception {
        // Priority 1 makes every change due. is_preload_ads 1 switches to loading ads ahead, and
        // the change still goes on with no fill.
        MainActivity main = mainScreen("ads_priority_new", "1", "ads_sequence_new", "f,g", "is_preload_ads", "1");
        assertEquals(DJ_TrendingAppScreen.class.getName(), giftTap(main).getComponent().getClassName());
        // After one change the show position is 0 while the preload position is already 1. Loading
        // runs one network ahead of showing, and both move on by one per change.
        assertEquals(0, AdManager.getPrefInt(main, "Show_Pre_Load_FullscreenAdPosition", -1));
        assertEquals(1, AdManager.getPrefInt(main, "Pre_Load_FullscreenAdPosition", -1));
        // A dialog was created during the change, since getLatestDialog is not null here, but it
        // is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        giftTap(main);
        assertEquals(1, AdManager.getPrefInt(main, "Show_Pre_Load_FullscreenAdPosition", -1));
        assertEquals(2, AdManager.getPrefInt(main, "Pre_Load_FullscreenAdPosition", -1));
    }

    /** Opens My mixes from the main screen: a screen that asks for a banner. */
    static int bannerVisibility(MainActivity main) throws Exception {
        AppRunner.click(main, R.id.btn_my_mixes);
        // Each call opens a new My mixes screen, so each call counts as one banner visit.
        Activity mixes = AppRunner.next();
        return mixes.findViewById(R.id.adsLayout).getVisibility();
    }

    @Test
    public void everyNthBannerAsksTheNextNetworkAndHidesTheAreaWithoutFill() throws Exception {
        MainActivity main = mainScreen("banner_priority", "2", "show_banner", "g,f", "is_adslog", "1");
        // Visit 1 is not due: the area stays visible and the position stays 0, with no network
        // asked.
        assertEquals(android.view.View.VISIBLE, bannerVisibility(main));
        assertEquals(0, AdManager.getPrefInt(main, "BannerAdPosition", -1));
        // Visit 2 is due and asks g. With no fill the area is hidden and the position moves to 1.
        assertEquals(android.view.View.GONE, bannerVisibility(main));
        assertEquals(1, AdManager.getPrefInt(main, "BannerAdPosition", -1));
        assertTrue(adLog("BannerAdLoader").get(0).startsWith("no ad from g"));
        bannerVisibility(main);
        bannerVisibility(main);
        assertTrue(adLog("BannerAdLoader").get(1).startsWith("no ad from f"));
        bannerVisibility(main);
        bannerVisibility(main);
        // After g and f the position wraps, so visit 6 asks g again and the position is back at 1.
        assertEquals(1, AdManager.getPrefInt(main, "BannerAdPosition", -1));
        assertTrue(adLog("BannerAdLoader").get(2).startsWith("no ad from g"));
    }

    @Test
    public void nativePlacesCountVisitsWithTheSplashAndAskTheNetworksInTurn() throws Exception {
        // The launch counts as native visit 1, which is why the loop numbers its visits from 2.
        AppRunner.serve(StartTest.config("get_started", "1", "ads_priority_new", "0", "show_native", "f,g",
                "native_priority", "2", "is_adslog", "1"));
        AppRunner.launch();
        AppRunner.next();
        // Nothing is asked during the launch, since visit 1 is not due under native_priority 2.
        assertTrue(adLog("BannerAdLoader").isEmpty());
        List<Integer> shown = new ArrayList<>();
        for (int visit = 2; visit <= 6; visit++) {
            Activity trending = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(),
                    com.example.djmusicmixerapp.ads.trandinapp.TradingAppActivity.class));
            shown.add(trending.findViewById(R.id.adsLayout).getVisibility());
        }
        List<String> log = adLog("BannerAdLoader");
        // With native_priority 2, visits 2, 4 and 6 are due, giving three requests that walk f, g,
        // f. Native requests are logged under the BannerAdLoader tag.
        assertEquals(3, log.size());
        assertTrue(log.get(0), log.get(0).startsWith("no ad from f"));
        assertTrue(log.get(1), log.get(1).startsWith("no ad from g"));
        assertTrue(log.get(2), log.get(2).startsWith("no ad from f"));
        // Visit 2 asked and got no fill, so its area is GONE. Visit 3 was not due and keeps its
        // area VISIBLE.
        assertEquals(android.view.View.GONE, (int) shown.get(0));
        assertEquals(android.view.View.VISIBLE, (int) shown.get(1));
    }

    @Test
    public void launchIntentHonoursItsExtras() throws Exception {
        MainActivity main = mainScreen();
        Intent onBack = new Intent().putExtra("ON_BACK", true);
        // ON_BACK makes launchIntent finish the current screen without starting anything.
        AdManager.launchIntent(main, onBack);
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity other = AppRunner.start(new Intent(app, DJ_TrendingAppScreen.class));
        AdManager.launchIntent(other, new Intent(app, MainActivity.class).putExtra("START_ACTIVITY_RESULT", true));
        // START_ACTIVITY_RESULT starts the target for a result with request code 1 and keeps the
        // caller open.
        assertEquals(1, shadowOf(other).getNextStartedActivityForResult().requestCode);
        assertFalse(other.isFinishing());
        AdManager.launchIntent(other, new Intent(app, MainActivity.class));
        // With no extras the start is plain and the caller stays open. FINISH_SCREEN, checked
        // next, also finishes the caller.
        assertNotNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
        AdManager.launchIntent(other, new Intent(app, MainActivity.class).putExtra("FINISH_SCREEN", true));
        assertTrue(other.isFinishing());
    }

    @Test
    public void ratePromptEveryNthCallUntilRated() throws Exception {
        // show_rate 2 shows the prompt on every second call, so the first call shows nothing.
        MainActivity main = mainScreen("show_rate", "2");
        AdManager.showRateDialog(main);
        assertNull(ShadowDialog.getLatestDialog());
        AdManager.showRateDialog(main);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btnNoThanks).performClick();
        assertFalse(rate.isShowing());
        // Declining closes the prompt and leaves RATE_APP at 0, so the prompt keeps coming back on
        // due calls.
        assertEquals(0, AdManager.getPrefInt(main, "RATE_APP", 0));

        AdManager.showRateDialog(main);
        AdManager.showRateDialog(main);
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn5StareRate).performClick();
        // Five stars stores RATE_APP 1 and opens the store app's page by its package.
        assertEquals(1, AdManager.getPrefInt(main, "RATE_APP", 0));
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
        assertFalse(rate.isShowing());

        AdManager.showRateDialog(main);
        AdManager.showRateDialog(main);
        // Once RATE_APP is 1 even a due call builds no new dialog, so the latest dialog is still
        // the one that was rated.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    /** An app-open ad as the SDK would hand one over; the stand-in itself never fills. */
    static class LoadedAppOpenAd extends AppOpenAd {
        /**
         * Kept so the test can fire the dismiss callback itself.
         */
        FullScreenContentCallback callback;
        /**
         * The activity passed to show, or null until the app shows the ad.
         */
        Activity shownOn;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBack() throws Exception {
        AppRunner.serve(StartTest.config("get_started", "0", "app_open", "1", "google_app_open", "server-app-open"));
        AppRunner.launch();
        org.robolectric.android.controller.ActivityController<? extends Activity> splash = AppRunner.last;
        MainActivity main = AppRunner.next();
        org.robolectric.android.controller.ActivityController<? extends Activity> mainScreen = AppRunner.last;
        // Destroying the splash leaves the main screen as the app's only live activity before the
        // background and return steps.
        splash.pause().stop().destroy();

        // the load at start reported no fill, so nothing is held yet
        assertNull(AppOpenManager.appOpenAd);
        LoadedAppOpenAd ad = new LoadedAppOpenAd();
        // The ad is set straight into AppOpenManager's static field, as if a load had filled.
        AppOpenManager.appOpenAd = ad;
        mainScreen.pause().stop();
        // Going to the background alone does not show the ad; it is shown only on the return.
        assertNull(ad.shownOn);
        mainScreen.restart().resume();
        assertSame(main, ad.shownOn);
        assertTrue(AppOpenManager.isShowingAd);

        // Dismissal clears both the held ad and the showing flag, so a later return would need a
        // fresh load.
        ad.callback.onAdDismissedFullScreenContent();
        assertNull(AppOpenManager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void notificationsAreScheduledAndPostedOncePerSlot() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The slots are the current hour and the next one, wrapping at midnight: at hour 23 the
        // time string is 23|0. Slot 0 is therefore the current hour.
        MainActivity main = mainScreen("is_notification", "1", "noti_text", "Mix tonight",
                "noti_time", hour + "|" + ((hour + 1) % 24));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Starting the main screen schedules job 121 and an alarm that repeats every 10 hours, or
        // 36,000,000 ms.
        assertEquals(121, jobs.getAllPendingJobs().get(0).getId());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(10 * 3600 * 1000L, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        NotificationService job = Robolectric.setupService(NotificationService.class);
        // The job runs with null parameters. It posts one notification carrying noti_text and
        // marks slot 0 done in the TIME_SLOT JSON, while slot 1 stays undone.
        job.onStartJob(null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Mix tonight", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        JSONArray slots = new JSONArray(AdManager.getPrefString(app, "TIME_SLOT", "[]"));
        assertTrue(slots.getJSONObject(0).getBoolean("noti_done"));
        assertFalse(slots.getJSONObject(1).getBoolean("noti_done"));

        notifications.cancelAll();
        // A second run in the same hour posts nothing because slot 0 is already done, even though
        // the first notification was cancelled.
        job.onStartJob(null);
        assertEquals(0, shadowOf(notifications).size());

        // the alarm's receiver schedules the job again
        jobs.cancelAll();
        // With no job pending, the alarm's receiver puts job 121 back.
        new MyReceiver().onReceive(app, new Intent(app, MyReceiver.class));
        assertEquals(121, jobs.getAllPendingJobs().get(0).getId());
    }

    @Test
    public void noNotificationWhenTheConfigTurnsThemOff() throws Exception {
        mainScreen("is_notification", "0", "noti_text", "Mix tonight", "noti_time", "0|12");
        Robolectric.setupService(NotificationService.class).onStartJob(null);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        // The default passed here is an empty string, so reading [] shows that the app stored an
        // empty slot list rather than leaving the key unset.
        assertEquals("[]", AdManager.getPrefString(app, "TIME_SLOT", ""));
    }
}
