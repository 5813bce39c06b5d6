/*
 * Drives the trandinapp and djmixer packages' screens under Robolectric by starting each one with
 * its intent, then asserting on views, static fields and recorded intents. AppRunner serves the ad
 * config from a test server and starts and follows activities, while Decks taps and reads mixer
 * and list views. Trandinapp tests first run the splash through splash, so AdManager holds the
 * served config before the trending screen opens. Djmixer tests load three songs with addSongs and
 * wait for the mixer's decks in djmixer.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Notification;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.example.djmusicmixerapp.ads.trandinapp.TradingAppActivity;
import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.djmixer.activity.MixerActivity;
import com.example.djmusicmixerapp.djmixer.activity.SearchSongActivity;
import com.example.djmusicmixerapp.djmixer.model.service.NotificationService;
import com.genius.djmixer.musicmixplayer.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/**
 * Screens of other versions, started by their intent: the trandinapp splash and its trending
 * screen, the djmixer mixer (with its notification) and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionsTest {

    /**
     * Application context, read in setUp after the reset; it builds intents and supplies the
     * package name and the bundled string resources.
     */
    Context app;

    @Before
    public void setUp() {
        // Reset runs on both sides of each test because the assertions read static fields that
        // outlive a single activity, such as AdManager.adConfig, MixerActivity.deckPlayers and
        // AllSongsListActivity.previewPlayer.
        AppRunner.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    /** The trandinapp splash's config (its own key names) with two popup and three trending entries. */
    static String config(String... keyValues) throws Exception {
        // Starts from StartTest's config for the given key/value pairs and adds the two list keys.
        // The counts matter: the gift entry shows 2 rows, while the trending entry and
        // AdManager.adConfig.gridItems show 3.
        JSONObject json = new JSONObject(StartTest.config(keyValues));
        json.put("Popup_Ads", new JSONArray("[{\"app_id\":\"com.example.popup.one\"},{\"app_id\":\"com.example.popup.two\"}]"));
        json.put("Trending_Apps", new JSONArray("[{\"app_id\":\"a.one\"},{\"app_id\":\"a.two\"},{\"app_id\":\"a.three\"}]"));
        return json.toString();
    }

    /** Runs the trandinapp splash with this config and returns the screen it opens. */
    static Activity splash(String config) throws Exception {
        // The config is served before the splash starts, because the splash requests it while
        // starting up (lastRequest shows that request).
        AppRunner.serve(config);
        AppRunner.start(new Intent(RuntimeEnvironment.getApplication(),
                com.example.djmusicmixerapp.ads.trandinapp.SplashActivity.class));
        // AppRunner.next returns the activity the splash went on to open, so callers can check its
        // class.
        return AppRunner.next();
    }

    @Test
    public void trandinappSplashFetchesTheConfigAndOpensTheMainScreen() throws Exception {
        // Sets ads_priority 0, show_start_tutorial 1, two app-open ids joined by '@' and the 'gs'
        // failure mode; the asserts below trace each key into AdManager.
        Activity main = splash(config("ads_priority", "0", "get_started", "0", "show_start_tutorial", "1",
                "google_app_open", "id-one@id-two", "is_app_open_fail", "gs", "appopen_ads_sequence", "g,f"));

        assertTrue(main instanceof MainActivity);
        // The path carries the package name, a device id and app_version=1 as query parameters;
        // startsWith allows more parameters to follow.
        String request = AppRunner.server.lastRequest;
        assertTrue(request, request.startsWith("/ads/config?package=" + app.getPackageName()
                + "&device_id=5e1f00d5a1c3b2e7&app_version=1"));
        // 3 is the Trending_Apps count that config adds, not the Popup_Ads count.
        assertEquals(3, AdManager.adConfig.gridItems.length());
        assertEquals("g,f", AdManager.adConfig.appOpenAdsSequence);
        // show_start_tutorial 1 ends up stored as the showTutorial preference.
        assertEquals(1, AdManager.getPrefInt(app, "showTutorial", 0));
        // the "gs" retry keeps the server's ids; the app-open ads load one of them
        assertEquals("id-one@id-two", AdManager.adConfig.serverAppOpenAdId);
        assertTrue(AdManager.adConfig.appOpenAdId.matches("id-one|id-two"));
    }

    @Test
    public void inReviewKeepsTheDefaultConfig() throws Exception {
        // is_inreview is set, so gridItems stays empty and the frequency stays 0, even though the
        // served config has three trending entries.
        Activity main = splash(config("ads_priority", "2", "get_started", "1", "is_inreview", "17"));
        assertTrue(main instanceof MainActivity);
        assertEquals(0, AdManager.adConfig.fullscreenAdFrequency);
        assertEquals(0, AdManager.adConfig.gridItems.length());
    }

    @Test
    public void configNotFetchedFallsBackToTheBundledIds() throws Exception {
        // A 500 status makes the config fetch fail; the splash still moves on to MainActivity.
        AppRunner.serve("{}").status = 500;
        AppRunner.start(new Intent(app, com.example.djmusicmixerapp.ads.trandinapp.SplashActivity.class));
        // Only the started intent is checked here, not a created MainActivity.
        assertEquals(MainActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        // The fallback values are a frequency of 3, the sequence "g,f,u" and the ad ids bundled as
        // string resources.
        assertEquals(3, AdManager.adConfig.fullscreenAdFrequency);
        assertEquals("g,f,u", AdManager.adConfig.fullscreenAdSequence);
        assertEquals(app.getString(R.string.admob_interstitial_id), AdManager.adConfig.admobInterstitialId);
        assertEquals(app.getString(R.string.admob_app_open_id), AdManager.adConfig.appOpenAdId);
    }

    @Test
    public void withoutNetworkTheDialogsCloseButtonLeaves() throws Exception {
        // With no active network the splash shows its no-connection dialog instead of going on;
        // the close button dismisses it and finishes the splash.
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
        // The splash runs first so that AdManager holds this config's popup and trending lists
        // when TradingAppActivity opens.
        splash(config("ads_priority", "0"));
        // FROM_GIFT true selects the two Popup_Ads entries and hides the close button, which
        // leaves back as the way out.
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
        // Without FROM_GIFT the screen lists the three Trending_Apps entries and hides back, so
        // close is the way out.
        TradingAppActivity screen = (TradingAppActivity) AppRunner.start(new Intent(app, TradingAppActivity.class));
        assertEquals(3, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btnBack).getVisibility());

        // Each exitDialog call taps close again and gets a new dialog; No only dismisses it, and
        // the main screen keeps running.
        Dialog dialog = exitDialog(screen);
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // Rate starts a store page intent whose data ends with this app's package name.
        exitDialog(screen).findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());

        dialog = exitDialog(screen);
        // Exit closes the dialog and finishes the MainActivity that the splash opened.
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    /**
     * Taps close on the screen and returns the newest dialog after checking that it is showing, so
     * repeated calls each get a fresh dialog.
     */
    static Dialog exitDialog(Activity screen) {
        AppRunner.click(screen, R.id.btnClose);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void addSongs() throws Exception {
        // Each array is one song: title, artist, album. The second and third songs share the album
        // Heavy. The searches below rely on these titles: "DR" matches Night Drive and Bass Drop,
        // and "deep" matches only Deep Blue.
        AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Bass Drop", "Low End", "Heavy"}, new String[]{"Deep Blue", "Ocean Floor", "Heavy"});
    }

    /** The service's notification as shown now (each one holds fresh button intents). */
    static View notification(ServiceController<NotificationService> service, Activity activity) {
        // contentView is inflated into a FrameLayout so its buttons can be clicked; a click starts
        // the service with a new intent, which the test then delivers itself.
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        return shown.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(activity));
    }

    /** The djmixer mixer, started by its intent, once its decks are set up behind the wait dialog. */
    MixerActivity djmixer() throws Exception {
        addSongs();
        MixerActivity mixer = (MixerActivity) AppRunner.start(new Intent(app, MixerActivity.class));
        // Polls up to 500 rounds of AppRunner.idle plus a 20 ms sleep, about 10 seconds in all,
        // until abVolumeSeekBar exists; the mixer is returned either way.
        for (int i = 0; i < 500 && mixer.abVolumeSeekBar == null; i++) {
            AppRunner.idle();
            Thread.sleep(20);
        }
        return mixer;
    }

    @Test
    public void djmixerMixerPlaysItsBeatsLoadsAPickedSongRecordsAndItsNotificationToggles() throws Exception {
        MixerActivity mixer = djmixer();
        // Both decks start on a looping beat before any song is loaded.
        assertTrue(MixerActivity.deckPlayers[0].isLooping() && MixerActivity.deckPlayers[1].isLooping());
        // the first play tap opens the picker; back without a song, the next one plays the beat
        Decks.tap(mixer, R.id.iv_playA);
        assertEquals(AllSongsListActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        Decks.tap(mixer, R.id.iv_playA);
        assertTrue(MixerActivity.deckPlayers[0].isPlaying());
        assertEquals(R.drawable.ic_pause_song, Decks.image(mixer, R.id.iv_playA));

        // Starting playback also starts NotificationService with start=show_notification.
        // Robolectric records that intent without running the service, so the test builds the
        // service from it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("show_notification", start.getStringExtra("start"));
        // Start ids 1, 2 and 3 follow the order of the commands delivered to this one service.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        // Deck B shows its beat's title before any song is loaded.
        assertEquals("Beat B", ((TextView) notification(service, mixer).findViewById(R.id.tv_song2)).getText().toString());
        notification(service, mixer).findViewById(R.id.iv_play_pause1).performClick();
        // Deck A's play/pause in the notification arrives as a new service intent. Delivering it
        // pauses deck A and puts the play icon back on the mixer, so the notification and the
        // screen stay in step.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        assertFalse(MixerActivity.deckPlayers[0].isPlaying());
        assertEquals(R.drawable.ic_play_song, Decks.image(mixer, R.id.iv_playA));
        notification(service, mixer).findViewById(R.id.iv_play_pause2).performClick();
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 3);
        assertTrue(MixerActivity.deckPlayers[1].isPlaying());

        // deck B, not loaded yet, opens the picker: the song picked plays on it
        Decks.tap(mixer, R.id.iv_playB);
        // Decks.opened resolves the picker the tap started. Row 1 is Bass Drop, and returnTo hands
        // the picker's result back to the mixer.
        AllSongsListActivity picker = Decks.opened(AllSongsListActivity.class);
        Decks.clickRow(picker.findViewById(R.id.rv_songs), 1, 0);
        Decks.returnTo(mixer, picker);
        assertEquals("Bass Drop", MixerActivity.song2Title.getText().toString());
        assertTrue(MixerActivity.deckPlayers[1].isPlaying());
        // With a song loaded, a play tap toggles the deck instead of opening the picker; the last
        // tap leaves deck B playing.
        Decks.tap(mixer, R.id.iv_playB);
        assertFalse(MixerActivity.deckPlayers[1].isPlaying());
        Decks.tap(mixer, R.id.iv_playB);

        Decks.tap(mixer, R.id.iv_recording);
        // The recorder shadow exposes the state and output path; the file must land in the same
        // mixes folder that the My mixes screen lists.
        ShadowMediaRecorder recorder = Shadow.extract(mixer.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File file = new File(recorder.getOutputPath());
        assertEquals(MixerTest.mixesFolder(), file.getParentFile());
        assertEquals(View.VISIBLE, mixer.findViewById(R.id.tv_time).getVisibility());
        // A second tap stops and releases the recorder and hides the timer, and the written file
        // is not empty.
        Decks.tap(mixer, R.id.iv_recording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(View.GONE, mixer.findViewById(R.id.tv_time).getVisibility());
        assertTrue(file.length() > 0);
    }

    @Test
    public void djmixerSlipLoopsRunOnBothDecksAndASongThatCannotBeOpenedGivesTheDeckItsBeat() throws Exception {
        MixerActivity mixer = djmixer();
        // Each deck's cut seek bar spans that player's duration in milliseconds.
        assertEquals(MixerActivity.deckPlayers[0].getDuration(), mixer.cutDish1SeekBar.getMax());
        Decks.playBeat(mixer, R.id.iv_playA);
        Decks.playBeat(mixer, R.id.iv_playB);
        // Playing the beats started the service; it is built from that recorded intent so a later
        // command can reach it.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Each slip loop anchors at the current position. After 3000 ms of advanced time, both
        // players are less than a second past their anchors, so they jumped back rather than
        // running on. The second clicks turn the loops off.
        int anchorA = MixerActivity.deckPlayers[0].getCurrentPosition();
        mixer.findViewById(R.id.slipContinueA).performClick();
        int anchorB = MixerActivity.deckPlayers[1].getCurrentPosition();
        mixer.findViewById(R.id.slipContinueB).performClick();
        Decks.advance(3000);
        assertTrue(MixerActivity.deckPlayers[0].getCurrentPosition() < anchorA + 1000);
        assertTrue(MixerActivity.deckPlayers[1].getCurrentPosition() < anchorB + 1000);
        mixer.findViewById(R.id.slipContinueA).performClick();
        mixer.findViewById(R.id.slipContinueB).performClick();

        // A song that cannot be opened shows a toast and leaves deck B on its beat, still playing,
        // with the seek bar max taken from the beat's duration.
        Decks.loadUnreadable(mixer, R.id.iv_loadB);
        assertEquals("This song can't be played", ShadowToast.getTextOfLatestToast());
        assertTrue(MixerActivity.deckPlayers[1].isPlaying());
        assertEquals(MixerActivity.deckPlayers[1].getDuration(), mixer.cutDish2SeekBar.getMax());
        // a tap in the notification after the mixer has let its decks go
        mixer.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the exit dialog lets the mixer release its decks. The service then gets
        // "play2", which must leave deck B's player null.
        AppRunner.idle();
        service.withIntent(new Intent(app, NotificationService.class).setAction("play2")).startCommand(0, 2);
        assertNull(MixerActivity.deckPlayers[1]);
    }

    @Test
    public void djmixerSearchFiltersAsTheUserTypesAndReturnsThePick() throws Exception {
        addSongs();
        SearchSongActivity search = (SearchSongActivity) AppRunner.start(new Intent(app, SearchSongActivity.class));
        RecyclerView list = search.findViewById(R.id.rv_search_songs);
        // With no query this search lists all three songs, unlike the search reached from the
        // picker in PickerTest.
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 2's play icon previews through the picker's static previewPlayer without leaving the
        // search.
        Decks.clickRow(list, 2, R.id.iv_play);
        assertTrue(AllSongsListActivity.previewPlayer.isPlaying());

        EditText query = search.findViewById(R.id.et_search);
        // Matching ignores case: "DR" keeps Night Drive and Bass Drop, and "deep" keeps only Deep
        // Blue, which becomes row 0.
        query.setText("DR");
        assertEquals(2, list.getAdapter().getItemCount());
        query.setText("deep");
        assertEquals(1, list.getAdapter().getItemCount());
        Decks.clickRow(list, 0, 0);
        // Picking finishes the search with RESULT_OK, the title as SongTitle and, as URL, a path
        // ending in the title plus .mp3.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("Deep Blue", shadowOf(search).getResultIntent().getStringExtra("SongTitle"));
        assertTrue(shadowOf(search).getResultIntent().getStringExtra("URL").endsWith("/Deep Blue.mp3"));
    }
}
