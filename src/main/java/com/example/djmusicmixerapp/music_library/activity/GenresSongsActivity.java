/*
 * Lists the music tracks of one genre, queried from MediaStore, and returns or broadcasts the
 * tapped one. The Genre arrives as a parcelable extra, and its id selects the genre's members
 * content URI. SongLoader turns the resulting cursor into Song objects. Ad settings from AdManager
 * decide where duplicate entries are inserted into that list before SongListAdapter shows it with
 * the same settings. onItemAction indexes the padded list by adapter position, then either opens a
 * song menu or hands the song on and finishes.
 */
package com.example.djmusicmixerapp.music_library.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import listeners.BackClickListener;
import listeners.SongSpanSizeLookup;

import adapters.SongListAdapter;

import loaders.SongLoader;

import java.util.ArrayList;
import java.util.Objects;

import utils.MusicUtils;

import models.Genre;
import models.Song;

import app.ads.AdManager;

import playlists.PlaylistHelper;

public class GenresSongsActivity extends BaseActivity implements SongListAdapter.OnItemActionListener {

    public TextView titleView;
    public RecyclerView songsRecyclerView;
    public TextView emptyView;

    public Genre genre;
    public SongListAdapter adapter;
    /**
     * Replaced in onCreate by the query result, which the padding inserts then grow.
     */
    public ArrayList<Song> songs = new ArrayList<>();

    public int spanCount = 1;
    /**
     * This stays 0 unless the settings give a positive listAdInterval. Then it becomes spanCount *
     * listAdInterval + 1.
     */
    public int adInterval = spanCount - 1;
    /**
     * True only if list ads are enabled and listAdRepeat equals "1".
     */
    public boolean repeatAds = false;
    /**
     * When true, one copy is inserted at index 0.
     */
    public boolean headerAd = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);

        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.listAdInterval > 0) {
                // For example, listAdInterval 5 with spanCount 1 gives 1 * 5 + 1 = 6.
                adInterval = (spanCount * AdManager.adConfig.listAdInterval) + 1;
            }
            if (AdManager.isListAdEnabled()) {
                if (AdManager.adConfig.listAdRepeat != null && AdManager.adConfig.listAdRepeat.equals("1")) {
                    repeatAds = true;
                }
            }
            if (AdManager.isListHeaderAdEnabled()) {
                headerAd = true;
            }
        }

        titleView = findViewById(R.id.tv_title);
        songsRecyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty_list);

        // The key here is "genres"; missing extras make requireNonNull throw.
        genre = Objects.requireNonNull(getIntent().getExtras()).getParcelable("genres");

        if (genre != null) {
            titleView.setText(genre.name != null ? genre.name : "");
        }

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // The genre id picks which genre's members URI is queried on the "external" volume.
        long genreId = genre.id;
        // Uses SongLoader's column list, the same class whose getSongs reads the cursor below.
        final String[] projection = SongLoader.projection;
        final Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        // Only rows flagged as music with a non-empty title are kept.
        String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + "=1" +
                " AND " + MediaStore.Audio.AudioColumns.TITLE + " != ''";
        Cursor cursor = null;
        try {
            // Results come back sorted by the title_key column.
            cursor = getContentResolver().query(uri, projection, selection, null, "title_key");
        } catch (SecurityException ex) {
            // Without storage access the cursor stays null
        }
        // cursor may be null here after a SecurityException. getSongs receives it as is and gives
        // no songs for it.
        songs = SongLoader.getSongs(cursor);

        // An empty result skips the adapter setup and shows only the empty view.
        if (songs.size() > 0) {
            songsRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            songsRecyclerView.setHasFixedSize(true);
            songsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            adapter = new SongListAdapter(this, "genres", adInterval, repeatAds, headerAd);
            songsRecyclerView.setAdapter(adapter);

            // Duplicate the entries at the configured positions
            for (int i = 0; i < songs.size(); i++) {
                // The loop bound rereads the growing size, and each copy lands at i, pushing the
                // original to i + 1. With 7 songs, adInterval 3, repeatAds and headerAd on, copies
                // go in at 0, 3, 6 and 9, ending with 11 entries. Index 0 gets one copy even
                // though both the header and repeat tests match it.
                if ((headerAd && i == 0) || (adInterval > 0 && ((repeatAds && (i % adInterval) == 0) || (repeatAds && i == 0)))) {
                    songs.add(i, songs.get(i));
                }
            }

            // Replaces the linear manager set above with a grid of spanCount columns sized by
            // SongSpanSizeLookup.
            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            layoutManager.setSpanSizeLookup(new SongSpanSizeLookup(this));
            songsRecyclerView.setLayoutManager(layoutManager);

            // The adapter is given the padded list with the same interval and flags used to pad
            // it.
            adapter.setSongs(songs, adInterval, repeatAds, headerAd);
            adapter.notifyDataSetChanged();
        } else {
            // No text is set in this branch, so the empty view keeps whatever text it already has.
            songsRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void onItemAction(final int position, View v, String action) {
        // "more" opens the song menu; any other action picks the song and closes the screen.
        if (action.equals("more")) {
            ContextThemeWrapper popupContext = new ContextThemeWrapper(this, R.style.PopupTheme);
            PopupMenu popup = new PopupMenu(popupContext, v);

            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.songs_item_menu, popup.getMenu());

            popup.show();

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.add_to_playlist) {
                        // position comes from the adapter and indexes the padded list directly.
                        PlaylistHelper.addToPlaylist(GenresSongsActivity.this, songs.get(position));
                    }
                    return true;
                }
            });
        } else {
            Uri albumArtUri = MusicUtils.getAlbumArtUri(songs.get(position).albumId);

            // The preference defaults to "", so an unset value falls through to the single-track
            // branch.
            if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("BEAT_MAKER")) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                intent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                setResult(Activity.RESULT_OK, intent);
            } else if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("MUSIC_PLAYER")) {
                // MUSIC_PLAYER sends the list and index in a broadcast with action
                // "MUSIC_PLAYER_BROADCAST" rather than as a result.
                Intent intent = new Intent("MUSIC_PLAYER_BROADCAST");
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                intent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                sendBroadcast(intent);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("track_path", songs.get(position).path);
                returnIntent.putExtra("track_name", songs.get(position).title);
                // track_thumb carries the album art URI, built from the song's albumId, as a
                // string.
                returnIntent.putExtra("track_thumb", albumArtUri.toString());
                setResult(Activity.RESULT_OK, returnIntent);
            }

            // finish runs after every branch, including the broadcast one, which sets no result.
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called; closing is left to AdManager.showFullscreenAd, which gets an intent
        // flagged ON_BACK.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
