/*
 * Robolectric tests for MixerActivity, which setUp opens through Decks.open after AppRunner.reset.
 * Deck and sound-effect players are read from the static arrays MixerActivity.deckPlayers and
 * sfxPlayers, and titles and record discs from static views. leave() presses Back, confirms the
 * dialog and destroys the activity through Decks.controller. After that,
 * backAsksAndYesStopsEverything expects deckPlayers[0] and sfxPlayers[0] to be null. Time and
 * queued work move forward only through Decks.advance, Decks.run and AppRunner.idle. tearDown sets
 * the slip flags to fixed values before resetting.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.PrivacyPolicyActivity;
import com.example.djmusicmixerapp.dj_activity.SettingsActivity;
import com.example.djmusicmixerapp.dj_service.DJNotificationService;
import com.genius.djmixer.musicmixplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


/** The DJ mixer, opened from the main screen's entry. */
@RunWith(RobolectricTestRunner.class)
public class MixerTest {

    /**
     * A new mixer is opened for each test.
     */
    MixerActivity mixer;
    /**
     * Used to read the services the mixer starts and stops and to inflate notification views.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        mixer = Decks.open();
    }

    @After
    public void tearDown() {
        // Puts the slip flags back to true and the slip-active flags to false after every test,
        // whatever a slip test left behind.
        mixer.slipFlagA = mixer.slipFlagB = true;
        mixer.slipActiveA = mixer.slipActiveB = false;
        AppRunner.reset();
    }

    /**
     * Index 0 is deck A and index 1 is deck B; the entry is null once the mixer has been left.
     */
    static MediaPlayer deck(int i) {
        return MixerActivity.deckPlayers[i];
    }

    @Test
    public void opensWithBothBuiltInBeatsLoaded() {
        // A dialog must already exist when the mixer opens, or getLatestDialog would be null, but
        // it must not be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 2; i++) {
            assertTrue(deck(i).isLooping());
            assertFalse(deck(i).isPlaying());
        }
        assertEquals("Beat A", MixerActivity.titleA.getText().toString());
        assertEquals("Beat B", MixerActivity.titleB.getText().toString());
        // Both built-in beats loop and start stopped, and deck A's seek bar spans the whole beat.
        assertEquals(deck(0).getDuration(), mixer.seekDeckA.getMax());
    }

    @Test
    public void playPauseAndStopADeck() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        assertTrue(deck(0).isPlaying());
        assertEquals(R.drawable.ic_pause_song, Decks.image(mixer, R.id.iv_playA));
        // Playing a deck turns its icon to pause and starts its record disc animation.
        assertTrue(MixerActivity.recordDiscA.getAnimation().hasStarted());

        Decks.tap(mixer, R.id.iv_playA);
        assertFalse(deck(0).isPlaying());
        assertEquals(R.drawable.ic_play_song, Decks.image(mixer, R.id.iv_playA));

        Decks.playBeat(mixer, R.id.iv_playB);
        // Deck B runs for 500 ms so stop has a position to rewind; Decks.run executes the posted
        // work before the test checks the deck is back at 0.
        Decks.advance(500);
        Decks.tap(mixer, R.id.iv_stopB);
        Decks.run();
        assertFalse(deck(1).isPlaying());
        assertEquals(0, deck(1).getCurrentPosition());
        assertEquals(R.drawable.ic_play_song, Decks.image(mixer, R.id.iv_playB));
    }

    @Test
    public void scratchingTheDiscScrubsAndTheCueBarSeeks() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        View disc = mixer.findViewById(R.id.iv_record1);
        // Touches begin at the top of the disc, (r, 0), with the centre at (r, r).
        float r = disc.getWidth() / 2f;
        int start = deck(0).getCurrentPosition();
        Decks.touch(disc, MotionEvent.ACTION_DOWN, r, 0);
        assertFalse(deck(0).isPlaying());
        // Touch down pauses the deck and sets its playback speed to 5.75.
        assertEquals(5.75f, deck(0).getPlaybackParams().getSpeed(), 0.001f);
        // four moves clockwise scrub 500 ms forward
        for (int deg = 10; deg <= 40; deg += 10) {
            // Points on the rim at 10, 20, 30 and 40 degrees clockwise from the top: x = r + r sin
            // a and y = r - r cos a.
            double a = Math.toRadians(deg);
            Decks.touch(disc, MotionEvent.ACTION_MOVE, (float) (r + r * Math.sin(a)), (float) (r - r * Math.cos(a)));
        }
        assertTrue(deck(0).getCurrentPosition() >= start + 500);
        Decks.touch(disc, MotionEvent.ACTION_UP, r, 0);
        // Lifting the finger resumes play at speed 1.
        assertTrue(deck(0).isPlaying());
        assertEquals(1f, deck(0).getPlaybackParams().getSpeed(), 0.001f);

        // A user seek on deck A's bar to 30000 ms; once queued work runs, the deck must sit within
        // 100 ms of that position.
        mixer.onProgressChanged(mixer.seekDeckA, 30000, true);
        Decks.run();
        assertEquals(30000, deck(0).getCurrentPosition(), 100);
    }

    @Test
    public void crossfaderLevelsAndTempoSetVolumesAndSpeeds() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        float max = mixer.maxVolume;
        // The test expects each deck's level bar to start at 85 percent of maxVolume, truncated to
        // int. With a maxVolume of 15 that gives a level of 12, so crossfader 25 sets deck A's
        // left volume to 12 / 15 * 0.75 = 0.6 and deck B's to 12 / 15 * 0.25 = 0.2.
        int level = (int) (0.85f * max);
        mixer.crossfaderBar.setProgress(25);
        assertEquals(level / max * 0.75f, shadowOf(deck(0)).getLeftVolume(), 0.001f);
        assertEquals(level / max * 0.25f, shadowOf(deck(1)).getRightVolume(), 0.001f);
        // With level A at full, deck A's volume is just its crossfader share, 0.75.
        mixer.levelABar.setProgress((int) max);
        assertEquals(0.75f, shadowOf(deck(0)).getLeftVolume(), 0.001f);

        // Tempo 100 gives speed 1.5, and further down tempo 0 gives 0.5.
        mixer.tempoBarA.setProgress(100);
        assertEquals(1.5f, deck(0).getPlaybackParams().getSpeed(), 0.001f);
        // a paused deck keeps its tempo for the next play
        mixer.tempoBarB.setProgress(0);
        assertFalse(deck(1).isPlaying());
        Decks.playBeat(mixer, R.id.iv_playB);
        assertEquals(0.5f, deck(1).getPlaybackParams().getSpeed(), 0.001f);
    }

    @Test
    public void loopPadsAndPanels() {
        // btn_sync shows the loop panel in place of the dish.
        Decks.tap(mixer, R.id.btn_sync);
        assertEquals(View.VISIBLE, mixer.loopLayout.getVisibility());
        assertEquals(View.GONE, mixer.dishLayout.getVisibility());
        // Each of the 12 loop pads starts the sound-effect player with the same index.
        for (int i = 0; i < 12; i++) {
            Decks.tap(mixer, mixer.loopIds[i]);
            assertTrue(MixerActivity.sfxPlayers[i].isPlaying());
        }
        AppRunner.idle();
        // Tapping a loop pad that is already playing stops it and rewinds it to 0.
        Decks.tap(mixer, R.id.iv_loop3);
        assertFalse(MixerActivity.sfxPlayers[2].isPlaying());
        assertEquals(0, MixerActivity.sfxPlayers[2].getCurrentPosition());

        // btn_sound opens the sound panel, and a second tap returns to the dish.
        Decks.tap(mixer, R.id.btn_sound);
        assertEquals(View.VISIBLE, mixer.soundLayout.getVisibility());
        assertEquals(View.GONE, mixer.loopLayout.getVisibility());
        Decks.tap(mixer, R.id.btn_sound);
        assertEquals(View.VISIBLE, mixer.dishLayout.getVisibility());
    }

    @Test
    public void hotCuesStoreJumpAndClear() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        Decks.advance(1000);
        // The first tap on an empty cue stores the current position as its text and shows the
        // cue's clear button.
        mixer.findViewById(R.id.breakpoint_A1).performClick();
        TextView cue = mixer.findViewById(R.id.breakpointTime_A1);
        int stored = Integer.parseInt(cue.getText().toString());
        assertEquals(View.VISIBLE, mixer.findViewById(R.id.closeloop_A1).getVisibility());
        Decks.advance(1000);
        // A second tap jumps the deck back to the stored position and leaves the text unchanged.
        mixer.findViewById(R.id.breakpoint_A1).performClick();
        Decks.run();
        assertEquals(stored, deck(0).getCurrentPosition());
        assertEquals(String.valueOf(stored), cue.getText().toString());
        // closeloop empties the cue text.
        mixer.findViewById(R.id.closeloop_A1).performClick();
        assertEquals("", cue.getText().toString());
    }

    @Test
    public void slipPadLoopsWhileHeldAndSlipLoopRunsUntilStopped() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        Decks.advance(1000);
        View pad = mixer.findViewById(R.id.SlipA1);
        // This is the position when slip pad A1 goes down; while the pad is held, the deck must
        // still be below press + 500 after 1000 ms.
        int pressed = deck(0).getCurrentPosition();
        Decks.touch(pad, MotionEvent.ACTION_DOWN, 1, 1);
        // held: 60 ms past the press it jumps back to 60 ms before it
        Decks.advance(1000);
        assertTrue(deck(0).getCurrentPosition() < pressed + 500);
        Decks.touch(pad, MotionEvent.ACTION_UP, 1, 1);
        Decks.advance(1000);
        // Once released, the deck plays on past that mark.
        assertTrue(deck(0).getCurrentPosition() > pressed + 500);

        // slipA shows deck A's slip dialog, and slipTimeRightA raises the shown value to 2.
        mixer.findViewById(R.id.slipA).performClick();
        assertEquals(View.VISIBLE, mixer.slipDialogA.getVisibility());
        mixer.findViewById(R.id.slipTimeRightA).performClick();
        assertEquals("2", mixer.slipTimeTextA.getText().toString());
        int anchor = deck(0).getCurrentPosition();
        // slipContinueA loops from the current position, so after 3000 ms the deck is still within
        // 1500 ms of the anchor; a second click stops the loop and clears slipActiveA.
        mixer.findViewById(R.id.slipContinueA).performClick();
        Decks.advance(3000);
        assertTrue(deck(0).getCurrentPosition() < anchor + 1500);
        mixer.findViewById(R.id.slipContinueA).performClick();
        assertFalse(mixer.slipActiveA);
        Decks.advance(3000);
        assertTrue(deck(0).getCurrentPosition() > anchor + 1500);
    }

    @Test
    public void bothDecksSlipLoopsRunAtOnce() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        Decks.playBeat(mixer, R.id.iv_playB);
        // Each anchor is taken just before that deck's loop starts; both loops must still hold
        // after 3000 ms, so starting deck B's loop must not cancel deck A's.
        int anchorA = deck(0).getCurrentPosition();
        mixer.findViewById(R.id.slipContinueA).performClick();
        int anchorB = deck(1).getCurrentPosition();
        mixer.findViewById(R.id.slipContinueB).performClick();
        Decks.advance(3000);
        assertTrue(deck(0).getCurrentPosition() < anchorA + 1000);
        assertTrue(deck(1).getCurrentPosition() < anchorB + 1000);
    }

    @Test
    public void aSongThatCannotBeOpenedGivesTheDeckItsBeatAndTheNotificationSkipsAnEmptyDeck() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        // The first play started the notification service; the test builds the service from that
        // intent and runs one start command.
        ServiceController<DJNotificationService> service = Robolectric.buildService(DJNotificationService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Loading an unreadable song on deck A shows a toast, keeps the beat playing and leaves
        // the seek bar spanning the beat.
        Decks.loadUnreadable(mixer, R.id.iv_loadA);
        assertEquals("This song can't be played", ShadowToast.getTextOfLatestToast());
        assertTrue(deck(0).isPlaying());
        assertEquals(deck(0).getDuration(), mixer.seekDeckA.getMax());
        // a tap in the notification after the mixer has let its decks go
        leave();
        // Actions play1 and play2 arrive after the decks are gone; deck(0) is null and neither
        // command may throw.
        service.withIntent(new Intent(app, DJNotificationService.class).setAction("play1")).startCommand(0, 2);
        service.withIntent(new Intent(app, DJNotificationService.class).setAction("play2")).startCommand(0, 3);
        assertNull(deck(0));
    }

    @Test
    public void equalizerHasFiveBandsPerLoadedDeckAndItsPanelToggles() throws Exception {
        // Deck A has no equalizer bands until a song is loaded; loading gives each deck five
        // bands.
        assertEquals(0, mixer.bandCountA);
        Decks.load(mixer, R.id.iv_loadA, 0);
        Decks.load(mixer, R.id.iv_loadB, 1);
        assertEquals(5, mixer.bandCountA);
        assertEquals(5, mixer.bandCountB);
        // Bar progress maps to band level: 2100 gives 600 and 300 gives -1200, which fits level =
        // progress - 1500.
        mixer.eqBandBarsA[2].setProgress(2100);
        assertEquals(600, mixer.equalizerA.getBandLevel((short) 2));
        mixer.eqBandBarsB[4].setProgress(300);
        assertEquals(-1200, mixer.equalizerB.getBandLevel((short) 4));

        // btn_soundTest toggles the equalizer panel and its selected icon; closing the panel
        // brings back the dish.
        Decks.tap(mixer, R.id.btn_soundTest);
        assertEquals(View.VISIBLE, mixer.equalizerLayout.getVisibility());
        assertEquals(R.drawable.ic_equalizer_select, Decks.image(mixer, R.id.btn_soundTest));
        Decks.tap(mixer, R.id.btn_soundTest);
        assertEquals(View.GONE, mixer.equalizerLayout.getVisibility());
        assertEquals(View.VISIBLE, mixer.dishLayout.getVisibility());
    }

    static File mixesFolder() {
        // Folder where recordings must land: "DJ Music Mixer" under the public Downloads
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DJ Music Mixer");
    }

    @Test
    public void recordingAMixKeepsItsFileAndLeavingStopsIt() throws Exception {
        // With nothing playing, the record button creates no recorder.
        Decks.tap(mixer, R.id.iv_recording);
        assertNull(mixer.recorder);
        Decks.playBeat(mixer, R.id.iv_playA);
        Decks.tap(mixer, R.id.iv_recording);
        ShadowMediaRecorder recorder = Shadow.extract(mixer.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        File file = new File(recorder.getOutputPath());
        assertEquals(mixesFolder(), file.getParentFile());
        // The name holds year, month, day, hour, minute and second separated by underscores, after
        // "DJ Mixer " and before ".mp3".
        assertTrue(file.getName(), file.getName().matches("DJ Mixer \\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp3"));
        assertEquals(R.drawable.ic_record_start, Decks.image(mixer, R.id.iv_recording));
        Decks.advance(2000);
        // After 2000 ms the timer reads mm:ss, here 00:02.
        assertEquals("00:02", mixer.recordTimeText.getText().toString());

        // A second tap stops and releases the recorder and hides the timer, and the file must hold
        // data.
        Decks.tap(mixer, R.id.iv_recording);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(View.GONE, mixer.recordTimeText.getVisibility());
        assertTrue(file.length() > 0);

        // A third tap starts a new recording, which leaving the mixer must also stop, release and
        // keep on disk.
        Decks.tap(mixer, R.id.iv_recording);
        ShadowMediaRecorder second = Shadow.extract(mixer.recorder);
        leave();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, second.getState());
        assertTrue(new File(second.getOutputPath()).length() > 0);
    }

    /** Back, and Yes in the dialog that asks; the system then destroys the finished mixer. */
    void leave() {
        // Back only asks; the mixer finishes only after the positive button.
        mixer.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending work runs before the test checks that the mixer is finishing.
        AppRunner.idle();
        assertTrue(mixer.isFinishing());
        Decks.controller.pause().stop().destroy();
    }

    @Test
    public void notificationShowsBothTitlesAndItsButtonsToggleTheDecks() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        // The first play starts the notification service with extra start set to
        // show_notification, and the test builds the service from that intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("show_notification", start.getStringExtra("start"));
        ServiceController<DJNotificationService> service = Robolectric.buildService(DJNotificationService.class, start).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // Inflates the notification's RemoteViews into a frame so the two titles can be read.
        View content = shown.contentView.apply(app, new FrameLayout(mixer));
        assertEquals("Beat A", ((TextView) content.findViewById(R.id.tv_song1)).getText().toString());
        assertEquals("Beat B", ((TextView) content.findViewById(R.id.tv_song2)).getText().toString());
        // Tapping the notification body opens the mixer.
        assertEquals(MixerActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Deck 1's notification button sends action play1, which pauses the playing deck A. play2
        // starts deck B, and the mixer's icons follow both changes.
        content.findViewById(R.id.iv_play_pause1).performClick();
        Intent play1 = shadowOf(app).getNextStartedService();
        assertEquals("play1", play1.getAction());
        service.withIntent(play1).startCommand(0, 2);
        assertFalse(deck(0).isPlaying());
        assertEquals(R.drawable.ic_play_song, Decks.image(mixer, R.id.iv_playA));
        service.withIntent(new Intent(play1).setAction("play2")).startCommand(0, 3);
        assertTrue(deck(1).isPlaying());
        assertEquals(R.drawable.ic_pause_song, Decks.image(mixer, R.id.iv_playB));
    }

    @Test
    public void settingsOpenThePrivacyPolicy() throws Exception {
        // Settings opens from the mixer and the privacy policy opens from settings; each Back
        // finishes only its own screen.
        mixer.findViewById(R.id.iv_settings).performClick();
        SettingsActivity settings = Decks.opened(SettingsActivity.class);
        AppRunner.click(settings, R.id.btn_privacy_policy);
        PrivacyPolicyActivity policy = Decks.opened(PrivacyPolicyActivity.class);
        AppRunner.click(policy, R.id.btnBack);
        assertTrue(policy.isFinishing());
        AppRunner.click(settings, R.id.btnBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backAsksAndYesStopsEverything() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playA);
        mixer.findViewById(R.id.btnBack).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // No keeps the mixer open and deck A playing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(mixer.isFinishing());
        assertTrue(deck(0).isPlaying());
        // A loop is started so that leaving must also release the sound-effect players.
        Decks.tap(mixer, R.id.iv_loop1);
        MediaPlayer loop = MixerActivity.sfxPlayers[0];

        leave();
        // After leaving, the static player slots are null, the loop player is in END state and the
        // notification service has been stopped.
        assertNull(MixerActivity.deckPlayers[0]);
        assertNull(MixerActivity.sfxPlayers[0]);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
        assertEquals(DJNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
