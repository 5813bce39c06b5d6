/*
 * Drives the drum kits end to end through the real screens: instrumentsTile walks from launch
 * through the main screen and Instruments to a tile, kit then opens one kit and waits until its
 * drums exist and their SoundPool samples report loaded, and hit, drum and icon let the tests
 * strike drums and read back which sound played or which icon shows. The tests cover the tiles,
 * how a hit picks a sound, recording and timed playback of takes, the take files under drumsDir,
 * the guards on save and play, the backing song picker and back. Every test shares static app
 * state, so each one begins and ends with AppRunner.reset.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.play_instrument.activity.SelectSongActivity;
import com.example.djmusicmixerapp.play_instrument.drum_record.DrumImageView;
import com.example.djmusicmixerapp.play_instrument.drums.DrumsPlayerActivity;
import com.genius.djmixer.musicmixplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import q4.RecordEvent;

/** The drum kits, from the main screen's Instruments entry. */
@RunWith(RobolectricTestRunner.class)
public class DrumKitTest {

    @Before
    public void setUp() {
        // Clears the app's static fields so state left by an earlier test cannot leak into this
        // one.
        AppRunner.reset();
    }

    @After
    public void tearDown() {
        // Resetting again afterwards also closes this test's config server.
        AppRunner.reset();
    }

    /** Main screen, Instruments, then the tile of a screen under it (the drums or launchpads tile). */
    static Activity instrumentsTile(int tile) throws Exception {
        // The config always carries these two flags; the launch then goes launcher screen, main
        // screen, Instruments screen and tile screen, each reached through AppRunner.next.
        AppRunner.serve(StartTest.config("get_started", "0", "ads_priority_new", "0"));
        AppRunner.launch();
        Activity main = AppRunner.next();
        AppRunner.click(main, R.id.btn_instruments);
        Activity instruments = AppRunner.next();
        AppRunner.click(instruments, tile);
        return AppRunner.next();
    }

    /** A kit opened from its tile, its drums measured and their samples loaded. */
    static DrumsPlayerActivity kit(int tile) throws Exception {
        Activity select = instrumentsTile(R.id.iv_drums);
        AppRunner.click(select, tile);
        DrumsPlayerActivity kit = AppRunner.next();
        // Called by hand since the test never gives the window focus, and drumViews stays null
        // until the kit has been set up after it.
        kit.onWindowFocusChanged(true);
        long end = System.currentTimeMillis() + 10000;
        // Polls the main looper for up to ten real seconds; if drumViews is still null the loop
        // below fails with a NullPointerException.
        while (kit.drumViews == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // ShadowSoundPool never reports a load by itself, so each drum's sample, and its alternate
        // when altSoundResId is not -1, is marked loaded here; the basic kit test then sees
        // sampleLoaded true.
        ShadowSoundPool pool = shadowOf(kit.drumSounds.soundPool);
        for (DrumImageView drum : kit.drumViews) {
            pool.notifyResourceLoaded(drum.soundResId, true);
            if (drum.altSoundResId != -1) {
                pool.notifyResourceLoaded(drum.altSoundResId, true);
            }
        }
        AppRunner.idle();
        return kit;
    }

    /** A finger coming down on the touch view at this part of a drum (0 top, 1 bottom). */
    static void hit(DrumsPlayerActivity kit, int drum, double part) {
        // Sends the events to the kit's shared touchView, not the drum itself, so the kit must map
        // the point to a drum from its bounds; part 0.3 on a drum 100 px tall starting at 200
        // lands at y 230.
        DrumImageView view = kit.drumViews[drum];
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                view.bounds.centerX(), (float) (view.bounds.top + part * view.bounds.height()), 0);
        kit.touchView.dispatchTouchEvent(down);
        // The up event at 0,0 ends the gesture so the next hit starts with a fresh down.
        kit.touchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Finds a drum by the raw sound it plays, so tests do not depend on the kit's drum order; a
     * missing sound fails the test.
     */
    static int drum(DrumsPlayerActivity kit, int soundResId) {
        for (int i = 0; i < kit.drumViews.length; i++) {
            if (kit.drumViews[i].soundResId == soundResId) {
                return i;
            }
        }
        throw new AssertionError("no such drum");
    }

    static int icon(ImageView view) {
        // The resource id the shown drawable was created from, which the tests compare with the
        // expected icon.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static File drumsDir(Activity activity) {
        // Take files live in the app's own Music folder, in a subfolder named after app_name plus
        // "/Drums".
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), activity.getString(R.string.app_name) + "/Drums");
    }

    @Test
    public void eachTileOpensItsKit() throws Exception {
        Activity select = instrumentsTile(R.id.iv_drums);
        // tiles, types and drums are read by the same index: the tile, the drumType it must set
        // and the number of drum views in drumHolder.
        int[] tiles = {R.id.iv_basic_drums, R.id.iv_ludwing_drum, R.id.iv_electronic_drums, R.id.iv_concert_drums,
                R.id.iv_jazz_drums, R.id.iv_double_drums, R.id.iv_africa_drums};
        String[] types = {"basic_drums", "ludwing_drum", "electronic_drums", "concert_drums", "jazz_drums", "double_drums", "africa_drums"};
        int[] drums = {7, 7, 6, 6, 5, 9, 6};
        for (int i = 0; i < tiles.length; i++) {
            // The selection screen stays open, so each tile is clicked on the same activity and
            // each opened kit is taken from AppRunner.next.
            AppRunner.click(select, tiles[i]);
            DrumsPlayerActivity kit = AppRunner.next();
            assertEquals(types[i], kit.drumType);
            assertEquals(drums[i], kit.drumHolder.getChildCount());
            // Checks the last child, so the count is made of drum views right to the end of the
            // holder.
            assertTrue(kit.drumHolder.getChildAt(drums[i] - 1) instanceof DrumImageView);
        }
    }

    @Test
    public void aDrumPlaysItsSoundItsLowerPartTheAlternateAndTheToggleAnimatesHits() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_basic_drums);
        assertTrue(kit.sampleLoaded);
        ShadowSoundPool pool = shadowOf(kit.drumSounds.soundPool);
        int snare = drum(kit, R.raw.basic_snare);

        // A hit at 0.3 of the height plays the main sample only; 0.9 plays the rim alternate.
        hit(kit, snare, 0.3);
        assertTrue(pool.wasResourcePlayed(R.raw.basic_snare));
        assertFalse(pool.wasResourcePlayed(R.raw.basic_snare_rim));
        hit(kit, snare, 0.9);
        assertTrue(pool.wasResourcePlayed(R.raw.basic_snare_rim));
        pool.clearPlayed();
        // The kick is hit low but has no alternate, so it still plays its own sample.
        hit(kit, drum(kit, R.raw.basic_kick), 0.9);
        assertTrue(pool.wasResourcePlayed(R.raw.basic_kick));
        // With the toggle off, a hit leaves no animation on the drum.
        assertEquals(null, kit.drumViews[snare].getAnimation());

        AppRunner.click(kit, R.id.iv_toggle_on_off);
        assertEquals(R.drawable.drum_toggle_on, icon(kit.toggleButton));
        hit(kit, snare, 0.3);
        assertNotNull(kit.drumViews[snare].getAnimation());
        AppRunner.click(kit, R.id.iv_toggle_on_off);
        assertEquals(R.drawable.drum_toggle_off, icon(kit.toggleButton));
        // Turning the toggle off again must restore the plain play listener as the touch view's
        // listener.
        assertTrue(kit.touchListener == kit.playListener);
    }

    @Test
    public void hitBelowSixtyPercentOfADrumWithAnAlternatePlaysTheAlternate() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_basic_drums);
        DrumImageView snare = kit.drumViews[drum(kit, R.raw.basic_snare)];
        // The split lies at 60 % of the height from the top: a drum with top 100 and height 200
        // gives limit 220, where y 220 still returns the main sound with hitState 0 and y 221
        // returns the alternate with hitState 1.
        int limit = (int) (snare.top + 0.6 * snare.height);
        assertEquals(snare.soundId, snare.pickSound(limit));
        assertEquals(0, snare.hitState);
        assertEquals(snare.altSoundId, snare.pickSound(limit + 1));
        assertEquals(1, snare.hitState);
        DrumImageView kick = kit.drumViews[drum(kit, R.raw.basic_kick)];
        assertEquals(-1, kick.altSoundResId);
        // A drum without an alternate returns its main sound even on its last pixel row.
        assertEquals(kick.soundId, kick.pickSound(kick.top + kick.height - 1));
        assertEquals(0, kick.hitState);
    }

    @Test
    public void aRecordedTakePlaysBackItsHitsWithTheirTimingAndTheButtonResets() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_jazz_drums);
        int snare = drum(kit, R.raw.jazz_snare);
        int kick = drum(kit, R.raw.jazz_kick);
        AppRunner.click(kit, R.id.iv_record_start_stop);
        assertEquals(R.drawable.drum_record_stop, icon(kit.recordButton));
        hit(kit, snare, 0.9);
        // A real sleep, so the recorded gap between the two hits comes out at 300 ms or more.
        Thread.sleep(300);
        hit(kit, kick, 0.2);
        AppRunner.click(kit, R.id.iv_record_start_stop);
        assertEquals(R.drawable.drum_record_start, icon(kit.recordButton));

        // A take stores on each event the time until the next one, taken from the recorder's raw
        // timestamps, and the last event carries -1.
        List<RecordEvent> take = kit.playback.events;
        assertEquals(2, take.size());
        assertEquals(snare, take.get(0).drumIndex);
        assertEquals(1, take.get(0).hitState);
        long delay = take.get(0).time;
        assertEquals(kit.recorder.rawEvents.get(1).time - kit.recorder.rawEvents.get(0).time, delay);
        assertTrue(delay >= 300);
        assertEquals(-1, take.get(1).time);

        ShadowSoundPool pool = shadowOf(kit.drumSounds.soundPool);
        pool.clearPlayed();
        // Playback plays the first event at once and posts the next after the stored delay on the
        // main looper.
        kit.findViewById(R.id.iv_record_play_pause).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.jazz_snare_brush));
        assertFalse(pool.wasResourcePlayed(R.raw.jazz_kick));
        assertEquals(R.drawable.drum_pause_record, icon(kit.recordPlayButton));
        // One millisecond short of the delay the kick has not played; the last millisecond makes
        // it play, and playback ends with the play icon back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
        assertFalse(pool.wasResourcePlayed(R.raw.jazz_kick));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(pool.wasResourcePlayed(R.raw.jazz_kick));
        assertFalse(kit.playback.playing);
        assertEquals(R.drawable.drum_play_record, icon(kit.recordPlayButton));
    }

    @Test
    public void aSavedTakeIsListedAndLoadingItMakesItTheTakeThatPlays() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_africa_drums);
        AppRunner.click(kit, R.id.iv_record_start_stop);
        hit(kit, drum(kit, R.raw.africa_djembe), 0.9);
        hit(kit, drum(kit, R.raw.africa_shaker), 0.1);
        AppRunner.click(kit, R.id.iv_record_start_stop);
        List<RecordEvent> saved = kit.playback.events;
        AppRunner.click(kit, R.id.iv_save);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = ((TextView) dialog.findViewById(R.id.tv_record_name)).getText().toString();
        // The file name is the kit type followed by a four-digit group and five two-digit groups.
        assertTrue(name, name.matches("africa_drums_\\d{4}(_\\d\\d){5}"));
        List<String> lines = Files.readAllLines(new File(drumsDir(kit), name).toPath());
        // Each line of the file is drumIndex#hitState#time, so the djembe hit low saves hitState 1
        // and the final shaker line ends with -1.
        assertEquals(Arrays.asList(saved.get(0).drumIndex + "#1#" + saved.get(0).time,
                saved.get(1).drumIndex + "#0#-1"), lines);
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());

        // Dropping the current take proves that the events checked next come from the file.
        kit.playback.events = null;
        AppRunner.click(kit, R.id.iv_record_list);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // The ListView has no layout here, so its rows are created by hand before reading the
        // first one.
        shadowOf(list).populateItems();
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_take_name)).getText().toString());
        shadowOf(list).performItemClick(0);
        // Picking a row loads that file as the current take, events, hit states and delays equal
        // to the saved ones.
        assertEquals("Record Loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(2, kit.playback.events.size());
        for (int i = 0; i < 2; i++) {
            RecordEvent loaded = kit.playback.events.get(i);
            assertArrayEquals(new long[]{saved.get(i).drumIndex, saved.get(i).hitState, saved.get(i).time},
                    new long[]{loaded.drumIndex, loaded.hitState, loaded.time});
        }
        shadowOf(kit.drumSounds.soundPool).clearPlayed();
        AppRunner.click(kit, R.id.iv_record_play_pause);
        // The loaded take starts with the djembe's low hit, so its slap sample plays.
        assertTrue(shadowOf(kit.drumSounds.soundPool).wasResourcePlayed(R.raw.africa_djembe_slap));
    }

    @Test
    public void loadingATakeWhileAnotherPlaysStopsItFirst() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_basic_drums);
        AppRunner.click(kit, R.id.iv_record_start_stop);
        for (int i = 0; i < 3; i++) {
            hit(kit, drum(kit, R.raw.basic_snare), 0.3);
            Thread.sleep(20);
        }
        AppRunner.click(kit, R.id.iv_record_start_stop);
        File dir = drumsDir(kit);
        dir.mkdirs();
        // A one-event take holding only a kick is written straight into the take folder.
        Files.write(new File(dir, "basic_drums_2024_05_01_18_30_00").toPath(), (drum(kit, R.raw.basic_kick) + "#0#-1\n").getBytes());
        // The three-snare take starts playing before the list is opened and the file is loaded
        // over it.
        kit.findViewById(R.id.iv_record_play_pause).performClick();
        kit.findViewById(R.id.iv_record_list).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(0);
        // A second of looper time runs any snare hits still posted; none may keep playing, and the
        // play icon shows again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(kit.playback.playing);
        assertEquals(R.drawable.drum_play_record, icon(kit.recordPlayButton));

        ShadowSoundPool pool = shadowOf(kit.drumSounds.soundPool);
        pool.clearPlayed();
        AppRunner.click(kit, R.id.iv_record_play_pause);
        // The next play uses the loaded file: the kick sounds and no snare does.
        assertTrue(pool.wasResourcePlayed(R.raw.basic_kick));
        assertFalse(pool.wasResourcePlayed(R.raw.basic_snare));
    }

    @Test
    public void theListShowsOnlyThisKitsTakes() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_basic_drums);
        AppRunner.click(kit, R.id.iv_record_list);
        // With no take files the list shows a toast instead of a dialog.
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());

        File dir = drumsDir(kit);
        dir.mkdirs();
        Files.write(new File(dir, "basic_drums_2024_05_01_18_30_00").toPath(), "0#0#-1\n".getBytes());
        Files.write(new File(dir, "double_drums_2024_05_01_18_31_00").toPath(), "8#0#-1\n".getBytes());
        // Another kit's take, a name outside the take pattern and a folder must all be left out of
        // recordFiles.
        Files.write(new File(dir, "basic_drums_notes.txt").toPath(), "x".getBytes());
        new File(dir, "basic_drums_2024_05_01_18_32_00").mkdir();
        AppRunner.click(kit, R.id.iv_record_list);
        assertEquals(1, kit.recordFiles.length);
        assertEquals("basic_drums_2024_05_01_18_30_00", kit.recordFiles[0].getName());
    }

    @Test
    public void saveNeedsAFinishedTakeWithHits() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_basic_drums);
        AppRunner.click(kit, R.id.iv_save);
        // Save is refused when no take exists, when the take has no hits, and while recording
        // runs, each with its own toast.
        assertEquals("Please Record Something First!", ShadowToast.getTextOfLatestToast());
        AppRunner.click(kit, R.id.iv_record_start_stop);
        AppRunner.click(kit, R.id.iv_record_start_stop);
        AppRunner.click(kit, R.id.iv_save);
        assertEquals("Please Record Something First!", ShadowToast.getTextOfLatestToast());
        AppRunner.click(kit, R.id.iv_record_play_pause);
        // Play also needs a take with hits to be loaded or recorded.
        assertEquals("Please Load or Record a Sample First", ShadowToast.getTextOfLatestToast());

        AppRunner.click(kit, R.id.iv_record_start_stop);
        hit(kit, 0, 0.2);
        AppRunner.click(kit, R.id.iv_save);
        assertEquals("Please Stop Recording First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackingSongIsPickedThenPlaysAndPauses() throws Exception {
        List<String> paths = AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Bass Drop", "Low End", "Heavy"});
        DrumsPlayerActivity kit = kit(R.id.iv_concert_drums);
        ImageView play = kit.findViewById(R.id.iv_song_play_pause);
        play.performClick();
        // Before a song is picked, play only shows a toast and keeps the play icon.
        assertEquals("Please Add a Song First", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.party_play, icon(play));

        AppRunner.click(kit, R.id.iv_add_song);
        ShadowActivity.IntentForResult started = shadowOf(kit).getNextStartedActivityForResult();
        // The picker is started for a result with request code 333, so the test starts it itself
        // and hands the result back with receiveResult.
        assertEquals(333, started.requestCode);
        Intent pick = started.intent;
        assertEquals(SelectSongActivity.class.getName(), pick.getComponent().getClassName());
        SelectSongActivity picker = (SelectSongActivity) AppRunner.start(pick);
        RecyclerView songs = picker.findViewById(R.id.rv_song);
        assertEquals(2, songs.getAdapter().getItemCount());
        // Two songs were added; the picker's first row is Bass Drop, and its result path is the
        // second one added, so the picker's order is not the order of addition.
        assertEquals("Bass Drop", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_song_title)).getText().toString());
        songs.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(paths.get(1), shadowOf(picker).getResultIntent().getStringExtra("track_path"));

        // Robolectric does not deliver the picker's result by itself, so it is passed to the kit
        // by hand with the same intent.
        shadowOf(kit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppRunner.idle();
        assertEquals("Song is Loaded, Please Press a Play Button", ShadowToast.getTextOfLatestToast());
        // Each press of the play button flips between playing and paused, with the icon following.
        play.performClick();
        assertTrue(kit.songPlayer.mediaPlayer.isPlaying());
        assertEquals(R.drawable.party_pause, icon(play));
        play.performClick();
        assertFalse(kit.songPlayer.mediaPlayer.isPlaying());
        assertEquals(R.drawable.party_play, icon(play));
    }

    @Test
    public void backLeavesTheKit() throws Exception {
        DrumsPlayerActivity kit = kit(R.id.iv_double_drums);
        AppRunner.click(kit, R.id.iv_back);
        // The back button finishes the kit screen.
        assertTrue(kit.isFinishing());
    }
}
