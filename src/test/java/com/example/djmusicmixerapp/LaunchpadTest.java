/*
 * Robolectric tests that open the launchpad selection screen through DrumKitTest.instrumentsTile,
 * click its tiles to start each kit activity, and then drive pads, the add-song picker and the
 * play/pause button. A create listener registered in setUp appends every new ShadowMediaPlayer to
 * the players list. That lets last() name the newest player, so each assertion on it checks the
 * sound a click just started. AppRunner.reset is called both before and after each test. The
 * helpers kit, pick and player are shared by several tests; pick expects the kit to start
 * SelectSongActivity with request code 333 and delivers the chosen result straight back.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.play_instrument.activity.SelectSongActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.AcousticDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.DrumPadActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectricDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectroDrumsActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.HipHopDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.KickDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.PartyDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.SmartDrumsActivity;
import com.genius.djmixer.musicmixplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The launchpads, from the main screen's Instruments entry. */
@RunWith(RobolectricTestRunner.class)
public class LaunchpadTest {

    /**
     * Tile view ids on the selection screen, in the same order as the kits and titles arrays in
     * eachTileOpensItsKit, so index i in those arrays must describe TILES[i].
     */
    static final int[] TILES = {R.id.iv_drum_pad, R.id.iv_elactro_drums, R.id.iv_smart_drums, R.id.iv_party_drum,
            R.id.iv_acoustic_drum, R.id.iv_hip_hop_drum, R.id.iv_kick_drum, R.id.iv_electric_drum};

    /** Every media player the app makes, in order. */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        AppRunner.reset();
        // Every player reports a 400 ms duration and no preparation delay, whatever its source, so
        // pads and songs can start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // The list belongs to the test instance, and JUnit makes a new instance per test method;
        // only leavingAKitReleasesItsPadsAndEverySongPicked clears it between kits.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    /**
     * Clicks a tile on the selection activity and returns AppRunner.next(), which callers cast to
     * the kit class the tile is expected to open.
     */
    static Activity kit(Activity select, int tile) throws Exception {
        AppRunner.click(select, tile);
        return AppRunner.next();
    }

    /**
     * Resource id that the view's current drawable was created from, read through Robolectric's
     * drawable shadow; used to tell the play icon from the pause icon.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Throws IndexOutOfBoundsException if no player has been created yet, because size() - 1 is
     * then -1.
     */
    ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    @Test
    public void eachTileOpensItsKit() throws Exception {
        Activity select = DrumKitTest.instrumentsTile(R.id.iv_launchpads);
        Class<?>[] kits = {DrumPadActivity.class, ElectroDrumsActivity.class, SmartDrumsActivity.class, PartyDrumActivity.class,
                AcousticDrumActivity.class, HipHopDrumActivity.class, KickDrumActivity.class, ElectricDrumActivity.class};
        // A null entry skips the title check, here for the first three kits; the others must show
        // exactly this text in tv_title.
        String[] titles = {null, null, null, "Party Drum", "Acoustic Drum", "Hip-Hop Drum", "Kick Drum", "Electric Drum"};
        for (int i = 0; i < TILES.length; i++) {
            Activity kit = kit(select, TILES[i]);
            assertEquals(kits[i], kit.getClass());
            if (titles[i] != null) {
                assertEquals(titles[i], ((TextView) kit.findViewById(R.id.tv_title)).getText().toString());
            }
        }
    }

    @Test
    public void aPadPlaysItsSoundAgainFromTheStartAndDrumPadSwitchesBanks() throws Exception {
        Activity select = DrumKitTest.instrumentsTile(R.id.iv_launchpads);
        PartyDrumActivity party = (PartyDrumActivity) kit(select, R.id.iv_party_drum);
        party.findViewById(R.id.iv_party_pad3).performClick();
        ShadowMediaPlayer first = last();
        assertEquals(R.raw.party_pad3, first.getSourceResId());
        assertTrue(first.getState() == ShadowMediaPlayer.State.STARTED);
        party.findViewById(R.id.iv_party_pad3).performClick();
        // Clicking the same pad again ends the first player and starts a new one with the same raw
        // sound at position 0, instead of reusing the old player.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(R.raw.party_pad3, last().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        assertEquals(0, last().getCurrentPositionRaw());

        // The drum pad kit starts on its main bank, and iv_switch_drum_pad swaps mainLayout and
        // subLayout; pads on the sub bank have their own sounds, for example switch pad 1 plays
        // drum_pad13.
        DrumPadActivity pad = (DrumPadActivity) kit(select, R.id.iv_drum_pad);
        assertEquals(View.VISIBLE, pad.mainLayout.getVisibility());
        assertEquals(View.GONE, pad.subLayout.getVisibility());
        AppRunner.click(pad, R.id.iv_switch_drum_pad);
        assertEquals(View.GONE, pad.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, pad.subLayout.getVisibility());
        pad.findViewById(R.id.iv_drum_pad_switch1).performClick();
        assertEquals(R.raw.drum_pad13, last().getSourceResId());
        AppRunner.click(pad, R.id.iv_switch_drum_pad);
        assertEquals(View.VISIBLE, pad.mainLayout.getVisibility());
        assertEquals(View.GONE, pad.subLayout.getVisibility());
    }

    @Test
    public void everyPadOfEveryKitReachesItsOwnSound() throws Exception {
        Activity select = DrumKitTest.instrumentsTile(R.id.iv_launchpads);
        for (int tile : TILES) {
            Activity kit = kit(select, tile);
            // Read by reflection, so every kit class needs a public field named padSoundIds that
            // holds one raw id per pad, in pad order.
            int[] sounds = (int[]) kit.getClass().getField("padSoundIds").get(kit);
            List<Integer> views = new ArrayList<>();
            List<Integer> expected = new ArrayList<>();
            for (int i = 0; i < sounds.length; i++) {
                // Smart Drums and Drum Pad list their pad views in padViewIds. The other kits must
                // name their pads iv_party_pad1, iv_party_pad2 and so on, so sound index i pairs
                // with pad i + 1.
                views.add(kit instanceof SmartDrumsActivity ? ((SmartDrumsActivity) kit).padViewIds[i]
                        : kit instanceof DrumPadActivity ? ((DrumPadActivity) kit).padViewIds[i]
                        : kit.getResources().getIdentifier("iv_party_pad" + (i + 1), "id", kit.getPackageName()));
                expected.add(sounds[i]);
            }
            if (kit instanceof DrumPadActivity) {
                // Drum Pad's 12 switch pads are appended after the main pads with their own
                // sounds; switchViewIds and switchSoundIds must each hold at least 12 entries.
                for (int i = 0; i < 12; i++) {
                    views.add(((DrumPadActivity) kit).switchViewIds[i]);
                    expected.add(((DrumPadActivity) kit).switchSoundIds[i]);
                }
            }
            for (int i = 0; i < views.size(); i++) {
                kit.findViewById(views.get(i)).performClick();
                // Failure message such as "PartyDrumActivity pad 3", naming the kit and the
                // 1-based pad.
                String pad = kit.getClass().getSimpleName() + " pad " + (i + 1);
                assertEquals(pad, (int) expected.get(i), last().getSourceResId());
                assertEquals(pad, ShadowMediaPlayer.State.STARTED, last().getState());
            }
        }
    }

    @Test
    public void theBackingSongIsPickedThenPlaysAndPauses() throws Exception {
        // The returned paths are compared later with what the picker hands back to the kit.
        List<String> paths = AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"});
        Activity select = DrumKitTest.instrumentsTile(R.id.iv_launchpads);
        HipHopDrumActivity kit = (HipHopDrumActivity) kit(select, R.id.iv_hip_hop_drum);
        kit.playPauseView.performClick();
        // With no song picked yet, play/pause only shows this toast.
        assertEquals("Please Add a Song First", ShadowToast.getTextOfLatestToast());

        AppRunner.click(kit, R.id.iv_add_song);
        ShadowActivity.IntentForResult started = shadowOf(kit).getNextStartedActivityForResult();
        assertEquals(333, started.requestCode);
        SelectSongActivity picker = (SelectSongActivity) AppRunner.start(started.intent);
        ((RecyclerView) picker.findViewById(R.id.rv_song)).getChildAt(0).performClick();
        // Hands the picker's own result code and intent back to the kit, the way the system would
        // once the picker finishes; the first row must carry the first added path.
        shadowOf(kit).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(paths.get(0), kit.trackPath);
        assertEquals(R.drawable.party_play, icon(kit.playPauseView));

        kit.playPauseView.performClick();
        assertTrue(kit.trackPlayer.isPlaying());
        assertEquals(R.drawable.party_pause, icon(kit.playPauseView));
        kit.playPauseView.performClick();
        assertFalse(kit.trackPlayer.isPlaying());
        assertEquals(R.drawable.party_play, icon(kit.playPauseView));
    }

    @Test
    public void aNewSongReplacesThePlayingOneAndTheButtonFollowsEachKitsSong() throws Exception {
        List<String> paths = AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Sunrise", "Neon Waves", "City Lights"});
        Activity select = DrumKitTest.instrumentsTile(R.id.iv_launchpads);
        // These four kits keep their backing song in a player that player(kit) can reach.
        for (int tile : new int[]{R.id.iv_acoustic_drum, R.id.iv_kick_drum, R.id.iv_party_drum, R.id.iv_electric_drum}) {
            Activity kit = kit(select, tile);
            ImageView button = kit.findViewById(R.id.iv_play_pause);
            pick(kit, Activity.RESULT_OK, new Intent().putExtra("track_path", paths.get(0)));
            button.performClick();
            MediaPlayer playing = player(kit);
            assertTrue(playing.isPlaying());
            assertEquals(R.drawable.party_pause, icon(button));

            // Picking a second song while the first plays resets the button to play and leaves the
            // new player idle. Electric Drum only pauses its old player, while the other kits take
            // it to END.
            pick(kit, Activity.RESULT_OK, new Intent().putExtra("track_path", paths.get(1)));
            assertEquals(kit.getClass().getSimpleName(), R.drawable.party_play, icon(button));
            assertFalse(player(kit).isPlaying());
            if (kit instanceof ElectricDrumActivity) {
                assertFalse(playing.isPlaying());
            } else {
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
            }
            button.performClick();
            assertTrue(player(kit).isPlaying());
            // The new player's data source must be the second path, which shows the song was
            // actually replaced.
            assertEquals(DataSource.toDataSource(paths.get(1)), shadowOf(player(kit)).getDataSource());
            // A cancelled pick with null data leaves the current song playing.
            pick(kit, Activity.RESULT_CANCELED, null);
            assertTrue(player(kit).isPlaying());
        }
    }

    /** The add-song button, and the song picker's answer to it. */
    static void pick(Activity kit, int resultCode, Intent data) {
        AppRunner.click(kit, R.id.iv_add_song);
        ShadowActivity.IntentForResult started = shadowOf(kit).getNextStartedActivityForResult();
        // Checks that the add-song button starts the picker with request code 333, then delivers
        // the given result directly without running the picker.
        assertEquals(SelectSongActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(333, started.requestCode);
        shadowOf(kit).receiveResult(started.intent, resultCode, data);
        // AppRunner.idle is called so work the kit posts in response to the result can run before
        // the caller's assertions.
        AppRunner.idle();
    }

    /**
     * Electric Drum wraps its MediaPlayer in songPlayer.mediaPlayer, Kick Drum names its player
     * trackPlayer, and the rest name it songPlayer; the reflective lookup needs these fields to be
     * public.
     */
    static MediaPlayer player(Activity kit) throws Exception {
        if (kit instanceof ElectricDrumActivity) {
            return ((ElectricDrumActivity) kit).songPlayer.mediaPlayer;
        }
        return (MediaPlayer) kit.getClass().getField(kit instanceof KickDrumActivity ? "trackPlayer" : "songPlayer").get(kit);
    }

    @Test
    public void leavingAKitReleasesItsPadsAndEverySongPicked() throws Exception {
        List<String> paths = AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Sunrise", "Neon Waves", "City Lights"});
        Activity select = DrumKitTest.instrumentsTile(R.id.iv_launchpads);
        // Each row is a tile followed by two pad ids to click, normally the kit's first and last
        // pad, for example party pads 1 and 16.
        int[][] kits = {{R.id.iv_acoustic_drum, R.id.iv_party_pad1, R.id.iv_party_pad16},
                {R.id.iv_party_drum, R.id.iv_party_pad1, R.id.iv_party_pad16},
                {R.id.iv_hip_hop_drum, R.id.iv_party_pad1, R.id.iv_party_pad16},
                {R.id.iv_kick_drum, R.id.iv_party_pad1, R.id.iv_party_pad16},
                {R.id.iv_electric_drum, R.id.iv_party_pad1, R.id.iv_party_pad16},
                {R.id.iv_drum_pad, R.id.iv_drum_pad1, R.id.iv_drum_pad_switch12},
                {R.id.iv_smart_drums, R.id.rl_tom1, R.id.rl_close}};
        for (int[] pads : kits) {
            Activity kit = kit(select, pads[0]);
            // The controller for the kit just opened is kept so the test can take that kit through
            // pause, stop and destroy itself.
            ActivityController<? extends Activity> controller = AppRunner.last;
            kit.findViewById(pads[1]).performClick();
            kit.findViewById(pads[2]).performClick();
            // Only kits with an add-song button pick two songs, so both the replaced player and
            // the current one must also end up released.
            if (kit.findViewById(R.id.iv_add_song) != null) {
                pick(kit, Activity.RESULT_OK, new Intent().putExtra("track_path", paths.get(0)));
                pick(kit, Activity.RESULT_OK, new Intent().putExtra("track_path", paths.get(1)));
            }
            AppRunner.click(kit, R.id.iv_back);
            controller.pause().stop().destroy();
            // Every player created since the previous kit, pad and song players alike, must be in
            // END state; clearing afterwards means the next kit is judged only on its own players.
            for (ShadowMediaPlayer player : players) {
                assertEquals(kit.getClass().getSimpleName(), ShadowMediaPlayer.State.END, player.getState());
            }
            players.clear();
        }
    }

    @Test
    public void backLeavesTheKit() throws Exception {
        Activity select = DrumKitTest.instrumentsTile(R.id.iv_launchpads);
        Activity kit = kit(select, R.id.iv_smart_drums);
        AppRunner.click(kit, R.id.iv_back);
        // Back finishes the kit activity.
        assertTrue(kit.isFinishing());
    }
}
