package com.example.djmusicmixerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdManager;
import app.adapter.RecordingsAdapter;
import app.ads.preload.PreloadedAds;
import app.state.AlbumArtHolder;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_ads_manage.AppOpenManager;
import com.example.djmusicmixerapp.music_library.activity.MusicLibraryActivity;
import com.example.djmusicmixerapp.music_library.activity.SearchSongsActivity;
import com.example.djmusicmixerapp.music_player.MusicPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import playback.PlaybackQueue;

import standin.ConfigServer;
import standin.MediaStoreProvider;

import ui.RecordingBaseActivity;

/**
 * Runs the app as its host would: serves the config, launches the launcher activity and follows
 * each screen the app starts.
 */
public final class AppRunner {

    /**
     * The config server of the current run; reset() closes it.
     */
    public static ConfigServer server;
    /** The controller of the screen started last, for tests that drive its lifecycle. */
    public static ActivityController<? extends Activity> last;

    private AppRunner() {
    }

    /** Robolectric keeps the app's static fields between tests; this clears the ones the app sets. */
    public static void reset() {
        // Closed before a new one is served.
        if (server != null) {
            server.close();
            server = null;
        }
        // Each field below goes back to its starting value, so ads, players, the queue and the
        // recording flag do not carry over between runs.
        AdManager.adConfig = null;
        AdManager.loadingDialog = null;
        AdManager.countDownTimer = null;
        AdManager.isUnityAdRequested = false;
        PreloadedAds.activity = null;
        PreloadedAds.intent = null;
        PreloadedAds.admobInterstitialAd = null;
        PreloadedAds.facebookInterstitialAd = null;
        PreloadedAds.applovinInterstitialAd = null;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        MainActivity.instance = null;
        AlbumArtHolder.selectedStyle = -1;
        MusicPlayerActivity.createPlaylistButton = null;
        MusicLibraryActivity.createPlaylistButton = null;
        SearchSongsActivity.instance = null;
        PlaybackQueue.songs = new ArrayList<>();
        PlaybackQueue.position = 0;
        RecordingBaseActivity.isRecording = false;
        AlbumArtHolder.playingPath = "";
        AlbumArtHolder.albumArt = null;
        // Fresh arrays of 2 deck and 12 effect players, all null.
        MixerActivity.deckPlayers = new MediaPlayer[2];
        MixerActivity.sfxPlayers = new MediaPlayer[12];
        MixerActivity.selectedDeck = 0;
        MixerActivity.deckALoaded = false;
        MixerActivity.deckBLoaded = false;
        AllSongsListActivity.previewPlayer = null;
        RecordingsAdapter.player = null;
        // The mixer in the djmixer package keeps its own static fields and is reset the same way.
        com.example.djmusicmixerapp.djmixer.activity.MixerActivity.deckPlayers = new MediaPlayer[2];
        com.example.djmusicmixerapp.djmixer.activity.MixerActivity.sfxPlayers = new MediaPlayer[12];
        com.example.djmusicmixerapp.djmixer.activity.MixerActivity.selectedDeck = 0;
        com.example.djmusicmixerapp.djmixer.activity.MixerActivity.deckALoaded = false;
        com.example.djmusicmixerapp.djmixer.activity.MixerActivity.deckBLoaded = false;
        // on a device the public folders (Download, Music) lie in the external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    /** Serves this config and points the app's BASE_URL setting at it. */
    public static ConfigServer serve(String json) throws IOException {
        server = new ConfigServer(json);
        // Stored as a preference, so the app's next config request goes to this server.
        AdManager.setPrefString(RuntimeEnvironment.getApplication(), "BASE_URL", server.baseUrl());
        // a device has an id (Settings.Secure.ANDROID_ID), which the config request sends
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f00d5a1c3b2e7");
        return server;
    }

    /**
     * Installs the media store stand-in with these songs ({title, artist, album} each), each a
     * short tone file under the device's Music folder that the media player can play.
     */
    public static List<String> addSongs(String[]... songs) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        MediaStoreProvider.install();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (String[] song : songs) {
            // The file is named by title, so two songs with the same title share one file and one
            // path.
            File file = new File(dir, song[0] + ".mp3");
            // Playback length does not come from these bytes; the media info provider set below
            // answers for every source.
            Files.write(file.toPath(), new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
            // 180000 ms is three minutes, the same length the media info provider reports.
            MediaStoreProvider.addSong(context, file.getPath(), song[0], song[1], song[2], 180000);
            paths.add(file.getPath());
        }
        // Any source is 180000 ms long and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        return paths;
    }

    /** Starts the manifest's launcher activity, the way the launcher does. */
    public static Activity launch() throws Exception {
        // Needs a launcher activity in the manifest.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) throws Exception {
        // Needs an intent naming its class; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, as a real start does.
        last = Robolectric.buildActivity(type, intent).setup();
        idle();
        return last.get();
    }

    /** Runs what is due on the main thread, and what is posted for the next half second. */
    public static void idle() {
        // Moves the looper's fake clock; no wall time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits for the app to start its next screen (background work included) and returns its intent. */
    public static Intent nextIntent() throws InterruptedException {
        // The deadline is wall clock, while each round moves the looper clock 100 ms; background
        // threads get real time through the sleep.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Taking the intent removes it, so each started screen is returned once.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no screen was started");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the next screen the app starts and starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        // Unchecked: a wrong T fails with ClassCastException at the caller.
        return (T) start(nextIntent());
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceName(id));
        }
        // performClick skips touch handling, unlike a tap.
        view.performClick();
        idle();
    }

    /** The first shown view under v (v included) that matches. */
    public static View find(View v, java.util.function.Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        // Depth first, children in order; the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
