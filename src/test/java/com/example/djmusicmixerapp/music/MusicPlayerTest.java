/*
 * Robolectric tests that drive the music player the way a user does. Each test opens the player
 * from the main screen over the four songs that setUp adds, then taps tabs, rows, controls, row
 * menus and dialogs through the Library helpers. The checks then read the player's fields, the
 * favorites and playlists kept by PlaylistHelper, or the screen that the tap opened. Tests share
 * no state: AppRunner.reset runs before and after each one, so static fields such as
 * createPlaylistButton and the stored tab pick start over.
 */
package com.example.djmusicmixerapp.music;

import static com.example.djmusicmixerapp.music.Library.tab;
import static com.example.djmusicmixerapp.music.Library.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdManager;

import com.example.djmusicmixerapp.AppRunner;
import com.example.djmusicmixerapp.music_library.activity.AlbumSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.ArtistSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.FolderSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.GenresSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.PlaylistSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.SearchSongsActivity;
import com.example.djmusicmixerapp.music_player.MusicPlayerActivity;
import com.example.djmusicmixerapp.view.SlidingUpPanelLayout.PanelState;
import com.genius.djmixer.musicmixplayer.R;

import fragments.AlbumsFragment;
import fragments.ArtistsFragment;
import fragments.FavoritesFragment;
import fragments.FoldersFragment;
import fragments.GenresFragment;
import fragments.PlaylistsFragment;
import fragments.SongsFragment;

import java.time.Duration;
import java.util.ArrayList;

import models.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import playlists.PlaylistHelper;

import standin.MediaStoreProvider;

/** The music player, from the main screen's "Music player" entry. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    Context app;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so that the songs added next land in an empty store and get ids 1 to 4
        // in the order Library.addSongs lists them. Later tests depend on those ids, for example
        // song 2 is Sunrise and song 3 is Bass Drop.
        AppRunner.reset();
        app = RuntimeEnvironment.getApplication();
        Library.addSongs();
    }

    @After
    public void tearDown() {
        // Reset again after the test so that the launch, the served config and any static fields
        // it set are not carried into the next test.
        AppRunner.reset();
    }

    MusicPlayerActivity player() throws Exception {
        // Goes from the launcher, served Library.CONFIG, to the main screen's music player entry,
        // and returns the activity that opens.
        return Library.open(R.id.btn_music_player);
    }

    RecyclerView songsTab(MusicPlayerActivity player) {
        // The list of the Songs tab. Its assertions expect titles sorted A to Z: Bass Drop, Deep
        // Blue, Night Drive, Sunrise, at positions 0 to 3.
        return tab(player, SongsFragment.class).recyclerView;
    }

    /**
     * Keeps the list's order, so comparing toString() output also checks the order of the queue or
     * list.
     */
    static ArrayList<String> titles(ArrayList<Song> songs) {
        ArrayList<String> titles = new ArrayList<>();
        for (Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }

    @Test
    public void tabsMoveThePagerAndTheLastTabIsRemembered() throws Exception {
        MusicPlayerActivity player = player();
        // Opening the player records which instrument is in use in the shared preferences.
        assertEquals("MUSIC_PLAYER", AdManager.getPrefString(app, "INSTRUMENT_TYPE", ""));
        // There are seven tabs and the pager opens on tab 4, the Songs tab, which lists all four
        // added songs.
        assertEquals(7, player.tabAdapter.getItemCount());
        assertEquals(4, player.viewPager.getCurrentItem());
        assertEquals(4, songsTab(player).getAdapter().getItemCount());

        // Tab 5 is Playlists, the only tab checked here that shows the create-playlist button. Tab
        // 2 is Albums, which hides the button and shows the two albums, City Lights and Heavy.
        tap(player.tabList, 5);
        assertEquals(5, player.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, MusicPlayerActivity.createPlaylistButton.getVisibility());
        tap(player.tabList, 2);
        assertEquals(View.GONE, MusicPlayerActivity.createPlaylistButton.getVisibility());
        assertEquals(2, tab(player, AlbumsFragment.class).recyclerView.getAdapter().getItemCount());

        // A second start of the activity opens on tab 2, so the tab picked last was kept beyond
        // the first activity.
        MusicPlayerActivity again = (MusicPlayerActivity) AppRunner.start(new Intent(app, MusicPlayerActivity.class));
        assertEquals(2, again.viewPager.getCurrentItem());
    }

    @Test
    public void albumsArtistsFoldersGenresAndPlaylistsOpenTheirSongs() throws Exception {
        // Only Night Drive (id 1) is in the genre, and only Sunrise (id 2) is in the playlist
        // Road, so each screen shows a list that can be told apart from the others.
        MediaStoreProvider.addToGenre(app, "Electronic", 1);
        ContentValues playlist = new ContentValues();
        playlist.put("name", "Road");
        app.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist);
        PlaylistHelper.addSong(app, 1, Library.songById(app, 2));
        MusicPlayerActivity player = player();

        // Album row 1 is Heavy, which opens its two songs by title. Artist row 1 is Neon Waves
        // with both of its songs.
        tap(tab(player, AlbumsFragment.class).recyclerView, 1);
        AlbumSongsActivity album = AppRunner.next();
        assertEquals("Heavy", album.titleView.getText().toString());
        assertEquals("[Bass Drop, Deep Blue]", titles(album.songs).toString());

        tap(tab(player, ArtistsFragment.class).recyclerView, 1);
        ArtistSongsActivity artist = AppRunner.next();
        assertEquals("Neon Waves", artist.titleView.getText().toString());
        assertEquals(2, artist.songs.size());

        tap(tab(player, GenresFragment.class).recyclerView, 0);
        GenresSongsActivity genre = AppRunner.next();
        assertEquals("[Night Drive]", titles(genre.songs).toString());

        tap(tab(player, PlaylistsFragment.class).recyclerView, 0);
        PlaylistSongsActivity road = AppRunner.next();
        assertEquals("Road", road.titleView.getText().toString());
        assertEquals("[Sunrise]", titles(road.songs).toString());

        // The Folders tab is picked in the tab list before its fragment is looked up. Every song
        // sits in one folder named "Music", which holds all four.
        tap(player.tabList, 1);
        tap(tab(player, FoldersFragment.class).recyclerView, 0);
        FolderSongsActivity folder = AppRunner.next();
        assertEquals("Music", folder.titleView.getText().toString());
        assertEquals(4, folder.songs.size());
    }

    @Test
    public void aTappedSongPlaysWithItsListAsTheQueue() throws Exception {
        MusicPlayerActivity player = player();
        // Position 2 of the sorted Songs list is Night Drive. The whole list becomes the queue and
        // currentIndex points at the tapped row. Its 180000 ms length shows as 3:00 and is also
        // the seek bar's maximum.
        tap(songsTab(player), 2);
        assertEquals("[Bass Drop, Deep Blue, Night Drive, Sunrise]", titles(player.playlist).toString());
        assertEquals(2, player.currentIndex);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("Night Drive", player.nameOne.getText().toString());
        assertEquals("Neon Waves", player.artistTwo.getText().toString());
        assertEquals("3:00", player.totalDurationText.getText().toString());
        assertEquals(180000, player.trackSeekBarOne.getMax());

        tap(tab(player, AlbumsFragment.class).recyclerView, 1);
        AlbumSongsActivity album = AppRunner.next();
        // A song tapped on the album screen closes that screen. The queue is replaced by the
        // album's songs only, and row 1 is Deep Blue.
        tap(album.recyclerView, 1);
        assertTrue(album.isFinishing());
        assertEquals("[Bass Drop, Deep Blue]", titles(player.playlist).toString());
        assertEquals("Deep Blue", player.nameTwo.getText().toString());
    }

    @Test
    public void controlsPauseStepWrapSeekAdvanceAndThePanelClosesFirstOnBack() throws Exception {
        MusicPlayerActivity player = player();
        // Starts on Sunrise, index 3, the last song. Pausing keeps the same MediaPlayer. Next
        // releases it (state END) and wraps to index 0, Bass Drop. Previous then wraps from 0 back
        // to 3, Sunrise. Two presses of the play/pause button leave the player playing.
        tap(songsTab(player), 3);
        AppRunner.click(player, R.id.iv_song_play_pause_two);
        assertFalse(player.mediaPlayer.isPlaying());
        MediaPlayer paused = player.mediaPlayer;
        AppRunner.click(player, R.id.iv_play_next_one);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        assertEquals("Bass Drop", player.nameOne.getText().toString());
        AppRunner.click(player, R.id.iv_play_previous_two);
        assertEquals("Sunrise", player.nameOne.getText().toString());
        AppRunner.click(player, R.id.iv_song_play_pause_one);
        AppRunner.click(player, R.id.iv_song_play_pause_one);
        assertTrue(player.mediaPlayer.isPlaying());

        // A user seek to 170000 ms leaves 10 s of the 180000 ms song. Idling 11 s runs past the
        // end, so completion moves on from index 3 and wraps to 0, still playing.
        player.onProgressChanged(player.trackSeekBarTwo, 170000, true);
        AppRunner.idle();
        assertTrue(player.mediaPlayer.getCurrentPosition() >= 170000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, player.currentIndex);
        assertTrue(player.mediaPlayer.isPlaying());

        // Opening the add-song panel hides the bottom panel. The first back press only collapses
        // the sliding panel; the second finishes the activity.
        AppRunner.click(player, R.id.ly_add_song);
        assertEquals(PanelState.EXPANDED, player.slidingPanel.getPanelState());
        assertEquals(View.GONE, player.bottomPanel.getVisibility());
        player.onBackPressed();
        assertEquals(PanelState.COLLAPSED, player.slidingPanel.getPanelState());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theHeartAddsAndRemovesTheSongAndTheFavoriteTabFollows() throws Exception {
        MusicPlayerActivity player = player();
        tap(songsTab(player), 2);
        // The button named iv_unfavorite adds the playing song, Night Drive, to the favorites and
        // swaps in favoriteButton. The Favorites tab at position 0 lists it.
        AppRunner.click(player, R.id.iv_unfavorite);
        assertEquals("[Night Drive]", titles(PlaylistHelper.loadFavorites(app)).toString());
        assertEquals(View.VISIBLE, player.favoriteButton.getVisibility());
        tap(player.tabList, 0);
        RecyclerView favorites = tab(player, FavoritesFragment.class).recyclerView;
        assertEquals(1, favorites.getAdapter().getItemCount());

        // iv_favorite removes it again. The Favorites tab's adapter, read a second time, drops to
        // 0 without the tab being picked again.
        AppRunner.click(player, R.id.iv_favorite);
        assertEquals(0, PlaylistHelper.loadFavorites(app).size());
        assertEquals(View.VISIBLE, player.unfavoriteButton.getVisibility());
        assertEquals(0, favorites.getAdapter().getItemCount());
    }

    @Test
    public void aPlaylistIsCreatedFilledFromARowMenuAndEmptiedInItsScreen() throws Exception {
        MusicPlayerActivity player = player();
        tap(player.tabList, 5);
        // The create button on the Playlists tab opens a name dialog. Confirming "Road trip" makes
        // a single playlist row.
        AppRunner.click(player, R.id.iv_create_playlist);
        Library.enterName("Road trip");
        RecyclerView playlists = tab(player, PlaylistsFragment.class).recyclerView;
        assertEquals(1, playlists.getAdapter().getItemCount());

        // Songs row 1 is Deep Blue. In the add-to-playlist dialog, item 1 is the existing Road
        // trip; the next test shows that item 0 asks for a new playlist's name instead.
        Library.menu(songsTab(player), 1, R.id.add_to_playlist);
        Library.pickDialogItem(1);
        tap(playlists, 0);
        PlaylistSongsActivity road = AppRunner.next();
        assertEquals("[Deep Blue]", titles(road.songs).toString());

        // Removing from a playlist asks first, and the confirm view tv_remove does the removal.
        // The now empty screen shows "Empty Playlist".
        Library.menu(road.songsRecyclerView, 0, R.id.remove_from_playlist);
        Library.latestDialog().findViewById(R.id.tv_remove).performClick();
        assertEquals(0, road.songs.size());
        assertEquals("Empty Playlist", road.emptyView.getText().toString());
    }

    @Test
    public void aPlaylistMadeFromASongsMenuIsListedInThePlaylistsTab() throws Exception {
        MusicPlayerActivity player = player();
        // Item 0 of the add-to-playlist dialog leads to a name dialog. The playlist made there
        // shows up on the Playlists tab.
        Library.menu(songsTab(player), 1, R.id.add_to_playlist);
        Library.pickDialogItem(0);
        Library.enterName("Road trip");
        tap(player.tabList, 5);
        RecyclerView playlists = tab(player, PlaylistsFragment.class).recyclerView;
        assertEquals(1, playlists.getAdapter().getItemCount());
    }

    @Test
    public void searchListsWhatMatchesTheTextAndAPickedSongPlays() throws Exception {
        MusicPlayerActivity player = player();
        AppRunner.click(player, R.id.iv_search);
        SearchSongsActivity search = AppRunner.next();
        EditText field = search.findViewById(R.id.et_search_music);
        // Matching ignores case. Each kind of match comes under a header item: "heavy" gives the
        // Albums header plus the album Heavy, which makes 2 items. "NEON" matches the artist, and
        // "dr" matches the songs Bass Drop and Night Drive.
        field.setText("heavy");
        assertEquals(2, search.items.size());
        assertEquals("Albums", search.items.get(0));
        field.setText("NEON");
        assertEquals("Artists", search.items.get(0));
        field.setText("dr");
        assertEquals("Songs", search.items.get(0));
        assertEquals("[Bass Drop, Night Drive]", titles(Library.songs(search.items)).toString());

        // The items for "dr" are Songs header, Bass Drop, Night Drive, so position 2 is Night
        // Drive. Picking it closes search and plays a queue of that one song.
        tap(search.resultList, 2);
        assertTrue(search.isFinishing());
        assertEquals("[Night Drive]", titles(player.playlist).toString());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void aTextThatMatchesNothingLeavesNoOldRowsToTap() throws Exception {
        MusicPlayerActivity player = player();
        AppRunner.click(player, R.id.iv_search);
        SearchSongsActivity search = AppRunner.next();
        EditText field = search.findViewById(R.id.et_search_music);
        field.setText("dr");
        // A text that matches nothing shows the empty view and removes the adapter, so no rows
        // from "dr" are left to tap. Row 1 for "deep" is Deep Blue, just after its Songs header.
        field.setText("zzz");
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
        assertEquals(null, search.resultList.getAdapter());
        field.setText("deep");
        assertEquals(View.GONE, search.emptyView.getVisibility());
        tap(search.resultList, 1);
        assertEquals("Deep Blue", player.nameOne.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void listScreensSendTheQueueWithoutTheAdRowsCopies() throws Exception {
        MusicPlayerActivity player = player();
        // This ad config puts ad rows into the lists. Heavy's two songs then take four list
        // entries, which is where album.songs gets its size of 4. Position 3 is Deep Blue, yet the
        // queue holds only the two songs, with no ad rows.
        AdManager.adConfig = new AdConfig();
        AdManager.adConfig.listAdInterval = 1;
        AdManager.adConfig.listAdRepeat = "1";
        AdManager.adConfig.nativeSequence = "g";
        tap(tab(player, AlbumsFragment.class).recyclerView, 1);
        AlbumSongsActivity album = AppRunner.next();
        assertEquals(4, album.songs.size());
        tap(album.recyclerView, 3);
        assertEquals("[Bass Drop, Deep Blue]", titles(player.playlist).toString());
        assertEquals("Deep Blue", player.nameOne.getText().toString());
    }

    @Test
    public void unfavouringRemovesEveryCopyAndTheHeartFollowsTheFirstTrack() throws Exception {
        // Two stored copies of Bass Drop (id 3). Sunrise, at row 3, is not a favorite. Next wraps
        // to Bass Drop, which shows as a favorite, and one tap on iv_favorite removes both copies.
        ArrayList<Song> stored = new ArrayList<>();
        stored.add(Library.songById(app, 3));
        stored.add(Library.songById(app, 3));
        PlaylistHelper.saveFavorites(app, stored);
        MusicPlayerActivity player = player();
        tap(songsTab(player), 3);
        assertEquals(View.VISIBLE, player.unfavoriteButton.getVisibility());
        AppRunner.click(player, R.id.iv_play_next_one);
        assertEquals(View.VISIBLE, player.favoriteButton.getVisibility());
        AppRunner.click(player, R.id.iv_favorite);
        assertEquals(0, PlaylistHelper.loadFavorites(app).size());
    }
}
