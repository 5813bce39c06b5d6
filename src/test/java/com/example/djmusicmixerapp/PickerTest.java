/*
 * Checks how a mixer deck receives a song from the picker that its load button opens, including
 * the artists, albums and search routes that hand a pick back through the picker. Before each test
 * Decks.open supplies a mixer; picker taps a load button and returns the picker it opened.
 * Decks.returnTo passes a finishing screen's result to the screen below it. The tests also track
 * AllSongsListActivity.previewPlayer, which is replaced on each preview and cleared once a song is
 * picked.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.AlbumArtHolder;

import com.example.djmusicmixerapp.dj_activity.AlbumSongsActivity;
import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.example.djmusicmixerapp.dj_activity.ArtistSongsActivity;
import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.SearchSongActivity;
import com.genius.djmixer.musicmixplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;


/** Loading a song into a mixer deck through the picker its load buttons open. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Opened fresh in setUp after the reset; each load button tap on it starts the picker for that
     * deck.
     */
    MixerActivity mixer;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        mixer = Decks.open();
    }

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    AllSongsListActivity picker(int loadId) throws Exception {
        // The load button tapped decides which deck receives the pick: loadA feeds deck A and
        // loadB feeds deck B.
        Decks.tap(mixer, loadId);
        return Decks.opened(AllSongsListActivity.class);
    }

    static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void aPickedSongPlaysOnTheDeckThatAskedAndThePlayIconOnlyPreviews() throws Exception {
        Decks.playBeat(mixer, R.id.iv_playB);
        AllSongsListActivity picker = picker(R.id.iv_loadB);
        RecyclerView songs = picker.findViewById(R.id.rv_songs);
        assertEquals(3, songs.getAdapter().getItemCount());
        // A player already exists when the picker opens; a preview tap ends it and creates a new
        // one, so the two never run together.
        MediaPlayer unused = AllSongsListActivity.previewPlayer;
        Decks.clickRow(songs, 1, R.id.iv_play);
        assertEquals(State.END, shadowOf(unused).getState());
        MediaPlayer preview = AllSongsListActivity.previewPlayer;
        assertTrue(preview.isPlaying());
        assertFalse(picker.isFinishing());
        // AlbumArtHolder.playingPath records the previewed file, and the row's icon turns to
        // ic_push while it plays.
        assertTrue(AlbumArtHolder.playingPath.endsWith("/Bass Drop.mp3"));
        assertEquals(R.drawable.ic_push, Decks.image(Decks.row(songs, 1, R.id.iv_play)));

        // Child id 0 taps the row itself, which picks the song rather than previewing it.
        Decks.clickRow(songs, 1, 0);
        Decks.returnTo(mixer, picker);
        // Picking ends the preview player and clears the static field, so only the deck plays the
        // song.
        assertEquals(State.END, shadowOf(preview).getState());
        assertNull(AllSongsListActivity.previewPlayer);
        assertTrue(mixer.audioUrl.endsWith("/Bass Drop.mp3"));
        // All three title views on the mixer show the pick. Deck B plays it with a seek max of
        // 180000 and 5 bands, while deck A keeps its beat with 0.
        for (TextView title : new TextView[]{MixerActivity.titleB, mixer.track2Text, mixer.track2NameText}) {
            assertEquals("Bass Drop", title.getText().toString());
        }
        assertTrue(MixerTest.deck(1).isPlaying());
        assertEquals(180000, mixer.seekDeckB.getMax());
        assertEquals(5, mixer.bandCountB);
        assertEquals("Beat A", MixerActivity.titleA.getText().toString());
        assertEquals(0, mixer.bandCountA);
    }

    @Test
    public void artistsAndAlbumsOpenTheirSongsAndAPickReturnsThroughThePicker() throws Exception {
        AllSongsListActivity picker = picker(R.id.iv_loadA);
        picker.findViewById(R.id.tv_artists).performClick();
        // The artists tab moves the pager to page 1; the albums tab later moves it to page 2.
        assertEquals(1, picker.songPager.getCurrentItem());
        // Row 0 is the artist Low End, whose one song is Bass Drop; the pick travels back through
        // the picker to deck A.
        Decks.clickRow(picker.findViewById(R.id.rv_artists), 0, 0);
        ArtistSongsActivity artist = Decks.opened(ArtistSongsActivity.class);
        assertEquals("Low End", ((TextView) artist.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(1, rows(artist, R.id.rv_artist_songs));
        Decks.clickRow(artist.findViewById(R.id.rv_artist_songs), 0, 0);
        Decks.returnTo(picker, artist);
        Decks.returnTo(mixer, picker);
        assertNull(AllSongsListActivity.previewPlayer);
        assertEquals("Bass Drop", MixerActivity.titleA.getText().toString());

        picker = picker(R.id.iv_loadB);
        picker.findViewById(R.id.tv_albums).performClick();
        assertEquals(2, picker.songPager.getCurrentItem());
        // Row 1 is the album Heavy, which holds Bass Drop and Deep Blue. Its row 1 is Deep Blue,
        // which lands on deck B while deck A keeps Bass Drop.
        Decks.clickRow(picker.findViewById(R.id.rv_albums), 1, 0);
        AlbumSongsActivity album = Decks.opened(AlbumSongsActivity.class);
        assertEquals("Heavy", ((TextView) album.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals(2, rows(album, R.id.rv_album_songs));
        MediaPlayer unused = AllSongsListActivity.previewPlayer;
        // Previewing from the album screen also ends the earlier player, and the album screen
        // stays open.
        Decks.clickRow(album.findViewById(R.id.rv_album_songs), 1, R.id.iv_play);
        assertEquals(State.END, shadowOf(unused).getState());
        assertTrue(AllSongsListActivity.previewPlayer.isPlaying());
        assertFalse(album.isFinishing());
        Decks.clickRow(album.findViewById(R.id.rv_album_songs), 1, 0);
        Decks.returnTo(picker, album);
        Decks.returnTo(mixer, picker);
        assertEquals("Deep Blue", MixerActivity.titleB.getText().toString());
        assertEquals("Bass Drop", MixerActivity.titleA.getText().toString());
    }

    @Test
    public void searchFiltersTitlesAsTheUserTypes() throws Exception {
        AllSongsListActivity picker = picker(R.id.iv_loadA);
        AppRunner.click(picker, R.id.btnsearch);
        SearchSongActivity search = Decks.opened(SearchSongActivity.class);
        EditText query = search.findViewById(R.id.et_search);
        // Matching ignores case, and an empty query lists nothing here, so rows appear only while
        // text is typed.
        query.setText("DR");
        assertEquals(2, rows(search, R.id.rv_search_songs));
        query.setText("deep");
        assertEquals(1, rows(search, R.id.rv_search_songs));
        query.setText("");
        assertEquals(0, rows(search, R.id.rv_search_songs));
        query.setText("blue");
        MediaPlayer unused = AllSongsListActivity.previewPlayer;
        Decks.clickRow(search.findViewById(R.id.rv_search_songs), 0, R.id.iv_play);
        assertEquals(State.END, shadowOf(unused).getState());
        MediaPlayer preview = AllSongsListActivity.previewPlayer;
        Decks.clickRow(search.findViewById(R.id.rv_search_songs), 0, 0);
        // The search result passes through the picker before it reaches the mixer, and both
        // preview players end along the way.
        Decks.returnTo(picker, search);
        Decks.returnTo(mixer, picker);
        assertEquals(State.END, shadowOf(preview).getState());
        assertNull(AllSongsListActivity.previewPlayer);
        assertEquals("Deep Blue", MixerActivity.titleA.getText().toString());
    }

    @Test
    public void backLeavesThePickerWithoutAResult() throws Exception {
        // Deck A first loads row 0, Night Drive, so the cancel can be checked against a loaded
        // deck.
        Decks.load(mixer, R.id.iv_loadA, 0);
        MediaPlayer loaded = MixerTest.deck(0);
        AllSongsListActivity picker = picker(R.id.iv_loadA);
        MediaPlayer unused = AllSongsListActivity.previewPlayer;
        AppRunner.click(picker, R.id.btnBack);
        // Back sets RESULT_CANCELED with no data, and the mixer keeps the very same player object
        // and title.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
        Decks.returnTo(mixer, picker);
        assertSame(loaded, MixerTest.deck(0));
        assertEquals("Night Drive", MixerActivity.titleA.getText().toString());
        // the next visit's player does not leave the unused one behind
        picker(R.id.iv_loadA);
        assertEquals(State.END, shadowOf(unused).getState());
    }
}
