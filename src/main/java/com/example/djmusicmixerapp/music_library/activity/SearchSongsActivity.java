/*
 * Runs SongLoader, AlbumLoader and ArtistLoader on the text in the search field and shows their
 * matches as one list, then passes a tapped song on to another screen. loadResults builds the
 * items list, and handleSongClick reads the same list by position, so the two must stay in step.
 * Where a chosen song goes depends on the INSTRUMENT_TYPE preference: a one-song list returned to
 * the caller, a broadcast to the music player, or the song's path, title and art returned as a
 * result. AdManager.adConfig decides between a native ad and a banner when the screen opens.
 */
package com.example.djmusicmixerapp.music_library.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import listeners.BackClickListener;
import searchui.SearchTextWatcher;

import loaders.AlbumLoader;
import loaders.ArtistLoader;
import loaders.SongLoader;

import java.util.ArrayList;

import models.Album;
import models.Artist;
import models.Song;

import app.ads.AdManager;

import playlists.PlaylistHelper;

import utils.MusicUtils;

public class SearchSongsActivity extends BaseActivity {

    /**
     * Set in onCreate to the most recently created instance; nothing in this class clears it.
     */
    public static SearchSongsActivity instance;

    public RecyclerView resultList;
    public searchadapter.SearchResultAdapter adapter;
    /**
     * Mixed list of String section headers and Song, Album and Artist objects; adapter positions
     * index straight into it.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public EditText searchField;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_songs);
        instance = this;

        // Native ad only when nativeAdStyle trims to exactly "1"; a null adConfig, a null style or
        // any other value falls back to the banner.
        if (AdManager.adConfig != null &&
                AdManager.adConfig.nativeAdStyle != null &&
                AdManager.adConfig.nativeAdStyle.trim().length() > 0 &&
                AdManager.adConfig.nativeAdStyle.trim().equals("1")) {
            AdManager.showNativeAd(this, findViewById(R.id.adsLayout), true);
        } else {
            AdManager.showBannerAd(this);
        }

        searchField = findViewById(R.id.et_search_music);
        resultList = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty_list);

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // The first load runs before the watcher is attached, using whatever text the field
        // already holds.
        loadResults();

        // Cleared before the watcher is added, so this setText does not reach SearchTextWatcher.
        searchField.setText("");
        searchField.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Loads the songs, albums and artists matching the typed text and rebuilds the adapter from
     * scratch each call.
     */
    public void loadResults() {
        // Each non-empty group is preceded by a plain string used as its section header
        ArrayList<Object> results = new ArrayList<>();

        // The field text is read again for each loader, so all three groups are searched with the
        // same query.
        ArrayList<Song> songs = SongLoader.loadSongs(this, searchField.getText().toString());

        if (!songs.isEmpty()) {
            results.add("Songs");
            results.addAll(songs);
        }

        ArrayList<Album> albums = AlbumLoader.loadAlbums(this, searchField.getText().toString());

        if (!albums.isEmpty()) {
            results.add("Albums");
            results.addAll(albums);
        }

        ArrayList<Artist> artists = ArtistLoader.loadArtists(this, searchField.getText().toString());

        if (!artists.isEmpty()) {
            results.add("Artists");
            results.addAll(artists);
        }

        items = results;

        // When all three groups are empty the old adapter is detached and only the empty view is
        // shown.
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            resultList.setHasFixedSize(true);
            resultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // Kept in the adapter field too, so onResume refreshes the list shown.
            searchadapter.SearchResultAdapter searchAdapter = new searchadapter.SearchResultAdapter(this, items);
            adapter = searchAdapter;
            resultList.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        } else {
            resultList.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The position must point at a Song in items: for items ["Songs", s1, s2, "Albums", a1],
     * position 2 gives s2, while 0 or 4 would fail the cast. A type of "more" opens the song's
     * popup menu, and any other value picks the song and closes the screen.
     */
    public void handleSongClick(int position, View anchor, String type) {
        final Song song = (Song) items.get(position);

        if (type.equals("more")) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.PopupTheme);
            PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, anchor);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.songs_item_menu, popupMenu.getMenu());
            popupMenu.show();

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.add_to_playlist:
                            PlaylistHelper.addToPlaylist(SearchSongsActivity.this, song);
                            break;
                    }
                    return true;
                }
            });
        } else {
            Intent intent;
            Uri albumArt = MusicUtils.getAlbumArtUri(song.albumId);

            // The preference is read separately in each condition; a missing value reads as "" and
            // falls to the last branch.
            if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("BEAT_MAKER")) {
                ArrayList<Song> list = new ArrayList<>();
                list.add(song);

                intent = new Intent();
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", list);
                intent.putExtra("KEY_SELECTED_MUSIC_POS", 0);
                setResult(RESULT_OK, intent);

            } else if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("MUSIC_PLAYER")) {
                ArrayList<Song> list = new ArrayList<>();
                list.add(song);

                // Uses the action that MusicPlayerActivity.musicReceiver is registered for; the
                // one song goes at position 0.
                intent = new Intent("MUSIC_PLAYER_BROADCAST");
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", list);
                intent.putExtra("KEY_SELECTED_MUSIC_POS", 0);
                sendBroadcast(intent);
            } else {
                // The album art URI is used only on this path, passed as a string.
                intent = new Intent();
                intent.putExtra("track_path", song.path);
                intent.putExtra("track_name", song.title);
                intent.putExtra("track_thumb", albumArt.toString());
                setResult(RESULT_OK, intent);
            }

            // Runs after all three branches, so the screen closes whether it set a result or sent
            // a broadcast.
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 111 is passed unchanged to this activity's own caller before
        // the screen closes.
        if (resultCode == RESULT_OK && requestCode == 111 && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen is handed to AdManager.showFullscreenAd
        // with an ON_BACK extra, which decides what happens next.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    @Override
    public void onResume() {
        // Null until loadResults has found at least one match.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
