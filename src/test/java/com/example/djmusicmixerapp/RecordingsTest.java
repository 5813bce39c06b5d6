/*
 * Covers the My mixes screen: listing recorded files from the mixes folder, filtering by name,
 * playing one mix at a time, sharing, renaming and loading a mix onto a mixer deck. setUp writes
 * four files, one of them in a subfolder and one not ending in .mp3, and the screen lists three of
 * them by file name. fromMain opens the screen from the main screen, where a row tap does nothing;
 * the last test opens it from the mixer, where the tap asks for a deck. Playback goes through the
 * static RecordingsAdapter.player.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RecordingsAdapter;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.RecordingActivity;
import com.genius.djmixer.musicmixplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** My mixes: the recorded mixes under Downloads/<app name>, from the main screen and the mixer. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    /**
     * The same folder the mixer records into, taken from MixerTest.
     */
    File folder = MixerTest.mixesFolder();

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        // One mix sits in a subfolder and is still listed, while notes.txt is left out of the
        // list.
        new File(folder, "older").mkdirs();
        for (String name : new String[]{"DJ Mixer 2026_01_02_08_30_00.mp3", "Party mix.mp3", "older/Late night.mp3", "notes.txt"}) {
            // Every file gets the same small byte content; only names and locations differ.
            Files.write(new File(folder, name).toPath(), new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        }
    }

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    RecordingActivity fromMain(String... flags) throws Exception {
        // Flags go to Decks.main as key/value pairs, like the rate and banner settings in the list
        // test.
        AppRunner.click(Decks.main(flags), R.id.btn_my_mixes);
        return Decks.opened(RecordingActivity.class);
    }

    static List<String> names(RecordingActivity mixes) {
        RecyclerView list = mixes.findViewById(R.id.myMixes);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each row's songName text, which is the file name with its extension and
            // without its folder.
            names.add(((TextView) Decks.row(list, i, R.id.songName)).getText().toString());
        }
        return names;
    }

    static View row(RecordingActivity mixes, int position, int id) {
        return Decks.row(mixes.findViewById(R.id.myMixes), position, id);
    }

    @Test
    public void listsEveryMixWithTheBannerAndTheRatePrompt() throws Exception {
        RecordingActivity mixes = fromMain("show_rate", "1", "banner_priority", "1", "show_banner", "g");
        Dialog rate = ShadowDialog.getLatestDialog();
        // show_rate 1 opens the rate dialog on arrival; it is dismissed before the list is read.
        assertNotNull(rate.findViewById(R.id.btn5StareRate));
        rate.findViewById(R.id.btnNoThanks).performClick();
        // The ads layout is hidden here even though banner flags are set.
        assertEquals(View.GONE, mixes.findViewById(R.id.adsLayout).getVisibility());
        List<String> names = names(mixes);
        assertEquals(3, names.size());
        assertTrue(names.containsAll(Arrays.asList("DJ Mixer 2026_01_02_08_30_00.mp3", "Party mix.mp3", "Late night.mp3")));
        // opened from the main screen a tap on a mix picks no deck
        row(mixes, 0, R.id.LL_main).performClick();
        assertFalse(mixes.isFinishing());
        // The screen stays open and no new dialog appears, which shows the tap did nothing.
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchFiltersByNameAndOkShowsAllAgain() throws Exception {
        RecordingActivity mixes = fromMain();
        AppRunner.click(mixes, R.id.btnsearch);
        assertEquals(View.VISIBLE, mixes.searchEditText.getVisibility());
        assertEquals(View.GONE, mixes.toolbarTitle.getVisibility());
        // Matching ignores case: "NIGHT" keeps only Late night.mp3, while "mix" keeps the DJ Mixer
        // file and Party mix.mp3.
        mixes.searchEditText.setText("NIGHT");
        assertEquals(Arrays.asList("Late night.mp3"), names(mixes));
        mixes.searchEditText.setText("mix");
        assertEquals(2, names(mixes).size());
        // OK clears the filter, restoring all three rows and swapping the search field back for
        // the title.
        AppRunner.click(mixes, R.id.btnOk);
        assertEquals(3, names(mixes).size());
        assertEquals(View.GONE, mixes.searchEditText.getVisibility());
        assertEquals(View.VISIBLE, mixes.toolbarTitle.getVisibility());
    }

    @Test
    public void oneMixPlaysAtATime() throws Exception {
        RecordingActivity mixes = fromMain();
        row(mixes, 0, R.id.btn_play).performClick();
        // RecordingsAdapter.player is one static field shared by all rows. Starting another row
        // ends the old player and resets the first row's icon.
        MediaPlayer first = RecordingsAdapter.player;
        assertTrue(first.isPlaying());
        assertEquals(R.drawable.ic_push, icon(mixes, 0));
        row(mixes, 1, R.id.btn_play).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(RecordingsAdapter.player.isPlaying());
        assertEquals(R.drawable.ic_settingplay, icon(mixes, 0));
        assertEquals(R.drawable.ic_push, icon(mixes, 1));
        // Tapping the playing row pauses it: the player remains but stops playing.
        row(mixes, 1, R.id.btn_play).performClick();
        assertFalse(RecordingsAdapter.player.isPlaying());
        assertEquals(R.drawable.ic_settingplay, icon(mixes, 1));

        // leaving the screen stops the mix; back on it, the row plays again
        row(mixes, 0, R.id.btn_play).performClick();
        // Pausing and resuming the screen through Decks.opened stops the mix and resets its icon.
        Decks.opened.pause().resume();
        assertEquals(R.drawable.ic_settingplay, icon(mixes, 0));
        row(mixes, 0, R.id.btn_play).performClick();
        assertTrue(RecordingsAdapter.player.isPlaying());
    }

    @Test
    public void searchingStopsThePlayingMixAndOneThatCannotBeReadDoesNotPlay() throws Exception {
        RecordingActivity mixes = fromMain();
        row(mixes, 0, R.id.btn_play).performClick();
        MediaPlayer playing = RecordingsAdapter.player;
        AppRunner.click(mixes, R.id.btnsearch);
        // Typing a query ends the playing mix's player.
        mixes.searchEditText.setText("party");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        // The shadow throws IOException when this file is set as the data source, so the tap
        // leaves no player and keeps the play icon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(mixes.filteredSongArray.get(0)), new IOException("unreadable"));
        row(mixes, 0, R.id.btn_play).performClick();
        assertNull(RecordingsAdapter.player);
        assertEquals(R.drawable.ic_settingplay, icon(mixes, 0));
    }

    static int icon(RecordingActivity mixes, int position) {
        return Decks.image(row(mixes, position, R.id.btn_play));
    }

    @Test
    public void shareOffersTheMixAsAudio() throws Exception {
        RecordingActivity mixes = fromMain();
        row(mixes, 0, R.id.btn_Share).performClick();
        Intent chooser = AppRunner.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // a content Uri the receiving app may read, which opens the mix
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Bytes read through the content Uri match the file at fileNameList position 0, the one
        // behind row 0.
        assertArrayEquals(Files.readAllBytes(new File(mixes.fileNameList.get(0)).toPath()),
                mixes.getContentResolver().openInputStream(stream).readAllBytes());
    }

    void rename(RecordingActivity mixes, int position, String name, int button) {
        row(mixes, position, R.id.btn_Edit).performClick();
        // The rename dialog closes on both save and cancel.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ET_ChangeName)).setText(name);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameRenamesTheFileAndCancelLeavesIt() throws Exception {
        RecordingActivity mixes = fromMain();
        int party = names(mixes).indexOf("Party mix.mp3");
        // Save appends .mp3 to the typed name: "Best mix" renames Party mix.mp3 to Best mix.mp3,
        // and the row keeps its position.
        rename(mixes, party, "Best mix", R.id.btn_save);
        assertFalse(new File(folder, "Party mix.mp3").exists());
        assertTrue(new File(folder, "Best mix.mp3").exists());
        assertEquals("Best mix.mp3", names(mixes).get(party));
        rename(mixes, party, "Other", R.id.btn_cancel);
        assertTrue(new File(folder, "Best mix.mp3").exists());
        assertEquals("Best mix.mp3", names(mixes).get(party));
    }

    @Test
    public void renameToAnotherMixsNameOrOfAMixThatIsGoneFails() throws Exception {
        RecordingActivity mixes = fromMain();
        int party = names(mixes).indexOf("Party mix.mp3");
        File other = new File(folder, "DJ Mixer 2026_01_02_08_30_00.mp3");
        // Distinct bytes in the target would show any overwrite.
        Files.write(other.toPath(), new byte[]{1, 2, 3});
        // Renaming onto an existing name fails with a toast and leaves both files and the row as
        // they were.
        rename(mixes, party, "DJ Mixer 2026_01_02_08_30_00", R.id.btn_save);
        assertEquals("Rename Failed", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(other.toPath()));
        assertEquals("Party mix.mp3", names(mixes).get(party));
        // Deleting the source behind the list makes the next rename fail the same way.
        assertTrue(new File(folder, "Party mix.mp3").delete());
        rename(mixes, party, "Best mix", R.id.btn_save);
        assertEquals("Rename Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("Party mix.mp3", names(mixes).get(party));
    }

    @Test
    public void renamingAFoundMixKeepsTheFullListInStep() throws Exception {
        RecordingActivity mixes = fromMain();
        AppRunner.click(mixes, R.id.btnsearch);
        mixes.searchEditText.setText("party");
        // Row 0 of the filtered list is Party mix. The rename must also update the full list and
        // fileNameList, which shows once OK clears the filter.
        rename(mixes, 0, "Sunday", R.id.btn_save);
        AppRunner.click(mixes, R.id.btnOk);
        List<String> names = names(mixes);
        assertTrue(names.contains("Sunday.mp3"));
        assertFalse(names.contains("Party mix.mp3"));
        assertTrue(mixes.fileNameList.contains(new File(folder, "Sunday.mp3").getPath()));
    }

    @Test
    public void fromTheMixerAMixLoadsOnTheDishChosen() throws Exception {
        MixerActivity mixer = Decks.open();
        Decks.playBeat(mixer, R.id.iv_playA);
        Decks.playBeat(mixer, R.id.iv_playB);
        // Runs for deck B and then deck A, each time reopening the list from the mixer, which
        // passes Uniq_id MixerActivity.
        for (int deck = 1; deck >= 0; deck--) {
            mixer.findViewById(R.id.iv_record_list).performClick();
            RecordingActivity mixes = Decks.opened(RecordingActivity.class);
            assertEquals("MixerActivity", mixes.getIntent().getStringExtra("Uniq_id"));
            int party = names(mixes).indexOf("Party mix.mp3");
            row(mixes, party, R.id.LL_main).performClick();
            AlertDialog dish = (AlertDialog) ShadowDialog.getLatestDialog();
            // From the mixer, a row tap opens a dialog whose positive button is Dish B and whose
            // negative button is Dish A.
            TextView button = dish.getButton(deck == 1 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            assertEquals(deck == 1 ? "Dish B" : "Dish A", button.getText().toString());
            button.performClick();
            AppRunner.idle();
            Decks.returnTo(mixer, mixes);
            // selectedDeck, the deck's title, audioUrl and a playing player all follow the dish
            // chosen.
            assertEquals(deck, MixerActivity.selectedDeck);
            assertEquals("Party mix.mp3", (deck == 1 ? MixerActivity.titleB : MixerActivity.titleA).getText().toString());
            assertEquals(new File(folder, "Party mix.mp3").getPath(), mixer.audioUrl);
            assertTrue(MixerTest.deck(deck).isPlaying());
        }
        // After both rounds, each deck's loaded flag is set.
        assertTrue(MixerActivity.deckALoaded && MixerActivity.deckBLoaded);
    }
}
