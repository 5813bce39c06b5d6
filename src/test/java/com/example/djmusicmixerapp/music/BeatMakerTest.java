/*
 * Exercises the beat maker screen under Robolectric's media shadows: loop slots on layered players
 * with per-layer volume, sound pads grouped into kits, the tab panels, songs picked through the
 * music library for two track slots, and session recording. Every test seeds the songs in setUp
 * and then opens the screen. Library-driven tests start the library for a result, tap a row, and
 * hand that result back with handBack. Asset-backed players are compared through DataSource keys
 * built from each asset's start offset, because the setUp transform names file-descriptor sources
 * that way.
 */
package com.example.djmusicmixerapp.music;

import static com.example.djmusicmixerapp.music.Library.tab;
import static com.example.djmusicmixerapp.music.Library.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.AppRunner;
import com.example.djmusicmixerapp.beatmaker.BeatMakerActivity;
import com.example.djmusicmixerapp.music_library.activity.AlbumSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.MusicLibraryActivity;
import com.example.djmusicmixerapp.view.SlidingUpPanelLayout.PanelState;
import com.genius.djmixer.musicmixplayer.R;

import fragments.AlbumsFragment;
import fragments.SongsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import playback.PlaybackQueue;

/** The beat maker, from the main screen's "Beat maker" entry. */
@RunWith(RobolectricTestRunner.class)
public class BeatMakerTest {

    Context app;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        app = RuntimeEnvironment.getApplication();
        // Songs are added before any screen opens; the tests below rely on four of them, with
        // Sunrise at position 3 of the songs tab.
        Library.addSongs();
        // asset players are told apart by where their file starts in the package
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
    }

    @After
    public void tearDown() {
        // The transform is reset after each test so it does not leak into other test classes.
        DataSource.reset();
        AppRunner.reset();
    }

    BeatMakerActivity beatMaker() throws Exception {
        return Library.open(R.id.btn_beat_maker);
    }

    /**
     * Builds the key that the setUp transform gives to an asset opened by file descriptor: the
     * same prefix plus the asset's start offset. Two assets therefore match only if they start at
     * the same place.
     */
    DataSource asset(String name) throws Exception {
        return DataSource.toDataSource("asset@" + app.getAssets().openFd(name).getStartOffset());
    }

    @Test
    public void aSlotTogglesItsLoopAtItsLayersVolume() throws Exception {
        BeatMakerActivity beatMaker = beatMaker();
        // volumeSeekbars[1] is the bass layer's control, and its progress is set before the slot
        // is tapped, so the new player starts at 6 / maxVolume.
        beatMaker.volumeSeekbars[1].setProgress(6);
        AppRunner.click(beatMaker, R.id.iv_loop_bass2);
        MediaPlayer bass = beatMaker.bassPlayer;
        assertTrue(bass.isPlaying());
        assertTrue(bass.isLooping());
        assertEquals(asset("loop_bass2.mp3"), shadowOf(bass).getDataSource());
        assertEquals(6f / beatMaker.maxVolume, shadowOf(bass).getLeftVolume(), 0.001);

        // Calling the listener directly, as a user change, retunes the playing bass player to 3 /
        // maxVolume.
        beatMaker.onProgressChanged(beatMaker.volumeSeekbars[1], 3, true);
        assertEquals(3f / beatMaker.maxVolume, shadowOf(bass).getLeftVolume(), 0.001);

        // A second slot in the same layer replaces the player's source. Tapping that same slot
        // again stops the layer, leaving bassPlayer null and bassSelectedId 0.
        AppRunner.click(beatMaker, R.id.iv_loop_bass4);
        assertEquals(asset("loop_bass4.mp3"), shadowOf(beatMaker.bassPlayer).getDataSource());
        AppRunner.click(beatMaker, R.id.iv_loop_bass4);
        assertNull(beatMaker.bassPlayer);
        assertEquals(0, beatMaker.bassSelectedId);
    }

    @Test
    public void padsPlayTheirKitsSoundsAndTheKitsWrap() throws Exception {
        BeatMakerActivity beatMaker = beatMaker();
        AppRunner.click(beatMaker, R.id.ly_hat2);
        assertEquals(asset("beat_pad/hat2.ogg"), shadowOf(beatMaker.drumPlayer).getDataSource());

        // Previous from Drum Kit lands on Synth, and next then steps from Synth to Drum Kit to
        // Pluck, each step showing only that kit's own panel.
        AppRunner.click(beatMaker, R.id.iv_previous_pad);
        assertEquals("Synth", beatMaker.currentPadText.getText().toString());
        assertEquals(View.VISIBLE, beatMaker.synthPanel.getVisibility());
        assertEquals(View.GONE, beatMaker.drumKitPanel.getVisibility());
        // Guards the two comparisons below: the two synth assets must have different offsets, or
        // the checks could not tell them apart.
        assertNotEquals(asset("beat_pad/synth_c3.ogg"), asset("beat_pad/synth_d1.ogg"));
        AppRunner.click(beatMaker, R.id.ly_synth_c3);
        assertEquals(asset("beat_pad/synth_c3.ogg"), shadowOf(beatMaker.drumPlayer).getDataSource());
        AppRunner.click(beatMaker, R.id.ly_synth_d1);
        assertEquals(asset("beat_pad/synth_d1.ogg"), shadowOf(beatMaker.drumPlayer).getDataSource());

        AppRunner.click(beatMaker, R.id.iv_next_pad);
        assertEquals("Drum Kit", beatMaker.currentPadText.getText().toString());
        AppRunner.click(beatMaker, R.id.iv_next_pad);
        assertEquals("Pluck", beatMaker.currentPadText.getText().toString());
        assertEquals(View.VISIBLE, beatMaker.pluckPanel.getVisibility());
    }

    @Test
    public void aPadTappedAfterItsLastSoundEndedReleasesThatPlayer() throws Exception {
        BeatMakerActivity beatMaker = beatMaker();
        AppRunner.click(beatMaker, R.id.ly_kick1);
        MediaPlayer finished = beatMaker.drumPlayer;
        // Four minutes of looper time is far past the kick sample, so its player has completed
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(finished.isPlaying());
        // The next pad releases the finished player, which reaches END, and starts a fresh
        // drumPlayer.
        AppRunner.click(beatMaker, R.id.ly_clap2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        assertTrue(beatMaker.drumPlayer.isPlaying());
    }

    @Test
    public void tabsSwitchThePanelsInPlace() throws Exception {
        BeatMakerActivity beatMaker = beatMaker();
        // Tab switches only swap panel visibility; the activity stays open.
        AppRunner.click(beatMaker, R.id.tv_mix);
        assertFalse(beatMaker.isFinishing());
        assertEquals(View.VISIBLE, beatMaker.mixPanel.getVisibility());
        assertEquals(View.GONE, beatMaker.loopPanel.getVisibility());
        AppRunner.click(beatMaker, R.id.tv_pad);
        assertEquals(View.VISIBLE, beatMaker.padPanel.getVisibility());
        assertEquals(View.GONE, beatMaker.mixPanel.getVisibility());
        AppRunner.click(beatMaker, R.id.tv_loop);
        assertEquals(View.VISIBLE, beatMaker.loopPanel.getVisibility());
    }

    /** Opens the library from the beat maker; returns it, started for result 222. */
    MusicLibraryActivity library(BeatMakerActivity beatMaker, int buttonId) throws Exception {
        AppRunner.click(beatMaker, buttonId);
        // The library must be started for a result with request code 222; the test then starts it
        // itself from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(beatMaker).getNextStartedActivityForResult();
        assertEquals(222, started.requestCode);
        return (MusicLibraryActivity) AppRunner.start(started.intent);
    }

    /**
     * Passes from's own intent as the request intent, so that receiveResult can match it against
     * what `to` started for a result. This means from must have been started from that intent, and
     * it must already be finishing.
     */
    static void handBack(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRunner.idle();
    }

    @Test
    public void thePickedSongAndItsListPlayInTheSongPanel() throws Exception {
        BeatMakerActivity beatMaker = beatMaker();
        MusicLibraryActivity library = library(beatMaker, R.id.iv_music);
        // The library shows five tabs and opens on page 2. Row 3 of its songs tab is Sunrise, and
        // picking it queues all four songs at position 3.
        assertEquals(5, library.tabAdapter.getItemCount());
        assertEquals(2, library.viewPager.getCurrentItem());
        tap(tab(library, SongsFragment.class).recyclerView, 3);
        handBack(library, beatMaker);

        assertEquals(4, PlaybackQueue.songs.size());
        assertEquals(3, PlaybackQueue.position);
        assertEquals("Sunrise", beatMaker.nameOne.getText().toString());
        assertTrue(beatMaker.songPlayer.isPlaying());
        // The song slot shows the picked title and its 3:00 length, and starts playing.
        assertEquals("3:00", beatMaker.totalDurationText.getText().toString());

        // Next and previous on the second slot step through the same queue: first to Bass Drop,
        // then back to Sunrise.
        AppRunner.click(beatMaker, R.id.iv_play_next_two);
        assertEquals("Bass Drop", beatMaker.nameTwo.getText().toString());
        AppRunner.click(beatMaker, R.id.iv_play_previous_one);
        assertEquals("Sunrise", beatMaker.nameTwo.getText().toString());
        AppRunner.click(beatMaker, R.id.iv_song_play_pause_one);
        assertFalse(beatMaker.songPlayer.isPlaying());
        // A seek to 90000 ms, halfway through the three-minute song, is applied to the paused
        // player.
        beatMaker.onProgressChanged(beatMaker.trackOneSeekBar, 90000, true);
        AppRunner.idle();
        assertTrue(beatMaker.songPlayer.getCurrentPosition() >= 90000);
        // Add song expands the sliding panel, and back then collapses it instead of leaving the
        // screen.
        AppRunner.click(beatMaker, R.id.ly_add_song);
        assertEquals(PanelState.EXPANDED, beatMaker.slidingPanel.getPanelState());
        beatMaker.onBackPressed();
        assertEquals(PanelState.COLLAPSED, beatMaker.slidingPanel.getPanelState());
        assertFalse(beatMaker.isFinishing());
    }

    @Test
    public void aSongThatCannotBeOpenedIsDroppedAndSaidSo() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // Opening Sunrise's file in the public Music folder throws an IOException. The create
        // listener records every player shadow, so the last one, made for that song, can be
        // checked.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(music, "Sunrise.mp3").getPath()), new IOException("unreadable"));
        List<ShadowMediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        BeatMakerActivity beatMaker = beatMaker();
        MusicLibraryActivity library = library(beatMaker, R.id.iv_music);
        tap(tab(library, SongsFragment.class).recyclerView, 3);
        handBack(library, beatMaker);
        // The failed player is released to END and a toast reports it. Play/pause then does not
        // show the pause icon, while next on the same slot loads and plays Bass Drop.
        assertEquals("Song Could Not Be Loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowMediaPlayer.State.END, made.get(made.size() - 1).getState());

        AppRunner.click(beatMaker, R.id.iv_song_play_pause_one);
        assertNotEquals(R.drawable.slider_pause, shadowOf(beatMaker.playPauseOne.getDrawable()).getCreatedFromResId());
        AppRunner.click(beatMaker, R.id.iv_play_next_one);
        assertEquals("Bass Drop", beatMaker.nameOne.getText().toString());
        assertTrue(beatMaker.songPlayer.isPlaying());
    }

    @Test
    public void theLibraryHandsOnAnAlbumScreensResultAndRemembersItsTab() throws Exception {
        BeatMakerActivity beatMaker = beatMaker();
        MusicLibraryActivity library = library(beatMaker, R.id.ly_add_song);
        // Tapping tab 0 stores it as LAST_SELECTED_PAGE; the default of 2 in the read tells a
        // stored 0 from a missing value.
        tap(library.tabRecyclerView, 0);
        assertEquals(0, AdManager.getPrefInt(app, "LAST_SELECTED_PAGE", 2));
        tap(tab(library, AlbumsFragment.class).recyclerView, 0);
        // The album row starts AlbumSongsActivity for a result with request code 111.
        ShadowActivity.IntentForResult started = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(111, started.requestCode);
        AlbumSongsActivity album = (AlbumSongsActivity) AppRunner.start(started.intent);
        tap(album.recyclerView, 1);
        // The result passes back through two hops, album to library and library to beat maker. The
        // queue becomes the album's two songs, and row 1, Sunrise, is loaded in the first slot.
        handBack(album, library);
        handBack(library, beatMaker);
        assertEquals("[Night Drive, Sunrise]", MusicPlayerTest.titles(PlaybackQueue.songs).toString());
        assertEquals("Sunrise", beatMaker.nameOne.getText().toString());
    }

    @Test
    public void theRecordButtonRecordsTheSessionUntilStop() throws Exception {
        BeatMakerActivity beatMaker = beatMaker();
        AppRunner.click(beatMaker, R.id.iv_recording_start);
        ShadowMediaRecorder recorder = shadowOf(beatMaker.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The recording goes to an mp3 under Download/DJ Music Mixer, named Beat Maker_ followed
        // by digits and underscores.
        assertTrue(recorder.getOutputPath().matches(".*/Download/DJ Music Mixer/Beat Maker_[0-9_]+\\.mp3"));
        assertEquals(View.VISIBLE, beatMaker.recordStopLayout.getVisibility());
        // A little over one second of real time passes, then queued work runs, and the timer reads
        // 0:01.
        Thread.sleep(1300);
        AppRunner.idle();
        assertEquals("0:01", beatMaker.recordingTimeText.getText().toString());

        // Stop releases the recorder, clears the static isRecording flag and brings back the start
        // button.
        AppRunner.click(beatMaker, R.id.ly_recording_stop);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertFalse(BeatMakerActivity.isRecording);
        assertEquals(View.VISIBLE, beatMaker.recordStartButton.getVisibility());
    }

    @Test
    public void backLeavesAndStopsARunningRecording() throws Exception {
        AppRunner.serve(Library.CONFIG);
        AppRunner.launch();
        Activity main = AppRunner.next();
        AppRunner.click(main, R.id.btn_beat_maker);
        // Built through its own controller instead of AppRunner.start, so the test can drive
        // pause, stop and destroy after back.
        ActivityController<BeatMakerActivity> controller = Robolectric.buildActivity(BeatMakerActivity.class, AppRunner.nextIntent()).setup();
        BeatMakerActivity beatMaker = controller.get();
        AppRunner.click(beatMaker, R.id.iv_recording_start);
        ShadowMediaRecorder recorder = shadowOf(beatMaker.mediaRecorder);

        // Back finishes the screen while it is recording; the recorder is released and the static
        // flag cleared by the time the lifecycle has run through destroy.
        AppRunner.click(beatMaker, R.id.iv_back_one);
        assertTrue(beatMaker.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertFalse(BeatMakerActivity.isRecording);
    }
}
