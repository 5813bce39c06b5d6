/*
 * Lists every song by the artist whose id arrives in the intent. The songs are split into albums
 * by AlbumLoader and then flattened back into one list. The tapped song goes to the caller chosen
 * by the INSTRUMENT_TYPE preference. The ad settings read at the start of onCreate decide where
 * copies are inserted into songs, and the adapter receives the same settings. Adapter positions
 * index the padded list; two of the three result paths pass adapter.realSongs() and realPosition()
 * instead.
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

import loaders.AlbumLoader;
import loaders.SongLoader;

import models.Album;
import models.Artist;
import models.Song;

import playlists.PlaylistHelper;

import app.ads.AdManager;

import java.util.ArrayList;

public class ArtistSongsActivity extends BaseActivity implements SongListAdapter.OnItemActionListener {
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public SongListAdapter adapter;

    public Artist artist;
    public ArrayList<Song> songs = new ArrayList<>();

    public int spanCount = 1;
    /**
     * Always 0 here; an adInterval of 0 turns off ad rows and keeps the modulo below from dividing
     * by zero.
     */
    public int adInterval = (spanCount * -1) + spanCount;

    /**
     * Both flags stay false unless an ad config is loaded and enables them.
     */
    public boolean repeatAds = false;
    public boolean headerAd = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);

        // Without a loaded ad config, adInterval stays 0 and neither flag is set, so the list is
        // not padded.
        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.listAdInterval > 0) {
                // With interval 5 and spanCount 1, adInterval is 6: extra rows at list positions 0,
                // 6, 12 and so on.
                adInterval = (spanCount * AdManager.adConfig.listAdInterval) + 1;
            }

            // Repeat is set only when list ads are enabled and listAdRepeat is exactly "1".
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

        // If the extra is missing, the query uses artist id 0.
        long selectedArtistId = getIntent().getLongExtra("selectedArtistId", 0);

        // Rows are sorted by artist key, newest year first, then track number, then title key, and
        // are passed to AlbumLoader.splitIntoAlbums in that order.
        ArrayList<Song> loadedSongs = SongLoader.getSongs(SongLoader.makeSongCursor(this, MediaStore.Audio.Media.ARTIST_ID + "=?", new String[]{String.valueOf(selectedArtistId)},
                MediaStore.Audio.Media.ARTIST_KEY + ", " + MediaStore.Audio.Media.YEAR + " DESC, " + MediaStore.Audio.Media.TRACK + ", " + MediaStore.Audio.Media.TITLE_KEY));

        artist = new Artist(AlbumLoader.splitIntoAlbums(loadedSongs));

        titleView.setText(artist.getName() == null ? "" : artist.getName());

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // Copies each album's songs, in album order, into a new list, so the inserts below leave
        // the lists inside artist.albums unchanged.
        ArrayList<Song> songList = new ArrayList<>();
        for (Album artistAlbum : artist.albums) {
            songList.addAll(artistAlbum.songs);
        }
        this.songs = songList;

        // songList is always a fresh list, so only emptiness needs checking.
        if (this.songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            recyclerView.setHasFixedSize(true);
            // Replaced by the grid manager once the padded list is ready.
            recyclerView.setLayoutManager(new LinearLayoutManager(ArtistSongsActivity.this, GridLayoutManager.VERTICAL, false));

            adapter = new SongListAdapter(ArtistSongsActivity.this, "artists", adInterval, repeatAds, headerAd);
            recyclerView.setAdapter(adapter);

            // Duplicate entries at the positions where the adapter shows an extra row
            for (int i = 0; i < this.songs.size(); i++) {
                // Each index gets at most one copy, and the size is reread on every pass. Example:
                // 9 songs, no header, repeatAds true, adInterval 4. Copies go in at 0 (10 items),
                // at 4 (11) and at 8 (12), and the scan stops at index 11. The two repeatAds
                // clauses overlap at i = 0, since 0 % n is always 0.
                if ((headerAd && i == 0) || adInterval > 0 && ((repeatAds && i % adInterval == 0) || (repeatAds && i == 0))) {
                    // The copy is the same Song reference, and it pushes the original to i + 1.
                    songs.add(i, songs.get(i));
                }
            }

            GridLayoutManager manager = new GridLayoutManager(this, spanCount);
            manager.setSpanSizeLookup(new SongSpanSizeLookup(this));
            recyclerView.setLayoutManager(manager);
            // The adapter gets the padded list and the same settings that were used to pad it.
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
            // The listener is set after show(); this works because clicks only arrive later.
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.add_to_playlist) {
                        // position indexes the padded list, so a copy row adds the same Song as
                        // its original.
                        PlaylistHelper.addToPlaylist(ArtistSongsActivity.this, songs.get(position));
                    }
                    return true;
                }
            });
        } else {
            // Only the final branch uses this uri.
            Uri uri = MusicUtils.getAlbumArtUri(songs.get(position).albumId);

            // Each branch returns the list without the ad rows' copies.
            if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("BEAT_MAKER")) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                intent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                setResult(RESULT_OK, intent);
            } else if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("MUSIC_PLAYER")) {
                // An open search screen is closed first so that it does not stay behind this one.
                if (SearchSongsActivity.instance != null) {
                    SearchSongsActivity.instance.finish();
                }
                Intent dataSentIntent = new Intent("MUSIC_PLAYER_BROADCAST");
                dataSentIntent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                dataSentIntent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                sendBroadcast(dataSentIntent);
            } else {
                Intent intent = new Intent();
                // Reads the padded list directly; copies carry the same path and title as their
                // originals.
                intent.putExtra("track_path", songs.get(position).path);
                intent.putExtra("track_name", songs.get(position).title);
                intent.putExtra("track_thumb", uri.toString());
                setResult(RESULT_OK, intent);
            }
            // Every path except the menu ends the screen here.
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called; whether the screen closes depends on AdManager.showFullscreenAd,
        // which gets an ON_BACK extra.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
