/*
 * Lists the songs of the album whose id arrives in the intent, read from MediaStore, and returns
 * the tapped song to the caller chosen by the INSTRUMENT_TYPE preference. onCreate reads the ad
 * settings first, because adInterval, repeatAds and headerAd decide where copies are inserted into
 * songs. The adapter gets the same values. Positions from the adapter index this padded list, so
 * onItemAction reads songs directly for the menu and the plain result, and passes
 * adapter.realSongs() and realPosition() for the other two results.
 */
package com.example.djmusicmixerapp.music_library.activity;

import android.content.Intent;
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

import utils.MusicUtils;

import listeners.BackClickListener;
import listeners.SongSpanSizeLookup;

import adapters.SongListAdapter;

import loaders.SongLoader;
import loaders.SongOrderComparator;

import models.Album;
import models.Song;

import playlists.PlaylistHelper;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the songs of one album. The list gets extra duplicate entries so rows line up with the ad
 * rows the adapter shows.
 */
public class AlbumSongsActivity extends BaseActivity implements SongListAdapter.OnItemActionListener {

    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public SongListAdapter adapter;

    public Album album;
    public ArrayList<Song> songs = new ArrayList<>();

    public int spanCount = 1;
    /**
     * This starts at 0 for any spanCount, meaning no ad rows unless the config sets an
     * interval.
     */
    public int adInterval = (spanCount * -1) + spanCount;

    /**
     * Both flags are set only from AdManager's config in onCreate and stay false when no config is
     * loaded.
     */
    public boolean repeatAds = false;
    public boolean headerAd = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);

        // With no ad config, adInterval stays 0 and both flags stay false, so no copies are
        // inserted.
        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.listAdInterval > 0) {
                // With interval 5 and spanCount 1, adInterval is 6, so an extra row appears at
                // positions 0, 6, 12 and so on.
                adInterval = (spanCount * AdManager.adConfig.listAdInterval) + 1;
            }

            // Repeat needs list ads enabled and a listAdRepeat of exactly "1"; null or any other
            // value leaves it false.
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
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty_list);

        // If the extra is missing, the id is 0 and that id is queried like any other.
        long selectedAlbumId = getIntent().getLongExtra("selectedAlbumId", 0);

        // The id goes in as a bound argument for the ? placeholder. Rows come sorted by album key,
        // then track number, then title key.
        ArrayList<Song> loadedSongs = SongLoader.getSongs(SongLoader.makeSongCursor(this, MediaStore.Audio.Media.ALBUM_ID + "=?", new String[]{String.valueOf(selectedAlbumId)},
                MediaStore.Audio.Media.ALBUM_KEY + ", " + MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY));

        album = new Album(loadedSongs);
        Collections.sort(loadedSongs, new SongOrderComparator());

        titleView.setText(album.firstSong().albumName == null ? "" : album.firstSong().albumName);

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // songs and album.songs are now the same list object, so the inserts below also change the
        // album's list.
        this.songs = album.songs;

        if (this.songs != null && this.songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            recyclerView.setHasFixedSize(true);
            // This linear manager stays in place only until the list is filled; the grid manager
            // then replaces it.
            recyclerView.setLayoutManager(new LinearLayoutManager(AlbumSongsActivity.this, GridLayoutManager.VERTICAL, false));

            adapter = new SongListAdapter(AlbumSongsActivity.this, "albums", adInterval, repeatAds, headerAd);
            recyclerView.setAdapter(adapter);

            // Duplicate entries at the positions where the adapter shows an extra row
            for (int i = 0; i < this.songs.size(); i++) {
                // && binds tighter than ||, so headerAd alone adds a copy at 0, while the interval
                // rule needs both repeatAds and a positive adInterval. Each index gets at most one
                // copy. The size is read on every pass, so inserted items extend the scan.
                // Example: 10 songs with headerAd, repeatAds and adInterval 6. A copy at 0 makes
                // 11 items, a copy at 6 makes 12, and the scan ends at index 11.
                if ((headerAd && i == 0) || adInterval > 0 && ((repeatAds && i % adInterval == 0) || (repeatAds && i == 0))) {
                    // The copy is the same Song reference placed before the original, which moves
                    // to i + 1.
                    songs.add(i, songs.get(i));
                }
            }

            GridLayoutManager manager = new GridLayoutManager(this, spanCount);
            manager.setSpanSizeLookup(new SongSpanSizeLookup(this));
            recyclerView.setLayoutManager(manager);
            // The padded list goes to the adapter together with the same ad settings that shaped
            // it.
            adapter.setSongs(songs, adInterval, repeatAds, headerAd);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void onItemAction(int position, View v, String type) {
        if (type.equals("more")) {
            ContextThemeWrapper popupContext = new ContextThemeWrapper(this, R.style.PopupTheme);
            PopupMenu popupMenu = new PopupMenu(popupContext, v);
            MenuInflater menuInflater = popupMenu.getMenuInflater();
            menuInflater.inflate(R.menu.songs_item_menu, popupMenu.getMenu());
            // The listener is attached after show(), which works because menu clicks arrive later
            // on the same thread.
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.add_to_playlist) {
                        // position indexes the padded list; a copy holds the same Song as its
                        // original.
                        PlaylistHelper.addToPlaylist(AlbumSongsActivity.this, songs.get(position));
                    }
                    return true;
                }
            });
        } else {
            // Only the last branch below reads this uri.
            Uri uri = MusicUtils.getAlbumArtUri(songs.get(position).albumId);

            // The preference picks where the chosen song goes: a result holding the full list, a
            // broadcast to the player, or a result with a single track's details. Each branch
            // sends the list without the ad rows' copies.
            if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("BEAT_MAKER")) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                intent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                setResult(RESULT_OK, intent);
            } else if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("MUSIC_PLAYER")) {
                // An open search screen is finished so that it does not remain once this screen
                // closes.
                if (SearchSongsActivity.instance != null) {
                    SearchSongsActivity.instance.finish();
                }
                Intent dataSentIntent = new Intent("MUSIC_PLAYER_BROADCAST");
                dataSentIntent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                dataSentIntent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                sendBroadcast(dataSentIntent);
            } else {
                Intent intent = new Intent();
                // Reads the padded list directly; a copy yields the same path, title and album as
                // its original.
                intent.putExtra("track_path", songs.get(position).path);
                intent.putExtra("track_name", songs.get(position).title);
                intent.putExtra("track_thumb", uri.toString());
                setResult(RESULT_OK, intent);
            }
            // Every path except the menu finishes the screen.
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // The back press is not passed to super; closing is left to AdManager.showFullscreenAd,
        // which receives an ON_BACK extra.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
