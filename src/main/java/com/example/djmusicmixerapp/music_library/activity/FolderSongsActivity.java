/*
 * Shows the songs of a folder passed in the launching intent, in a list padded for ad rows, and
 * returns or broadcasts the song the user taps. onCreate reads the ad settings from AdManager into
 * adInterval, repeatAds and headerAd. It then inserts duplicate entries into the song list at the
 * positions those settings pick, and gives SongListAdapter the padded list with the same three
 * settings. onItemAction receives adapter positions, which index that padded list, and either
 * opens a per-song menu or hands the chosen song on and finishes.
 */
package com.example.djmusicmixerapp.music_library.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.Objects;

import utils.MusicUtils;

import models.Folder;
import models.Song;

import app.ads.AdManager;

import playlists.PlaylistHelper;

public class FolderSongsActivity extends BaseActivity implements SongListAdapter.OnItemActionListener {

    public TextView titleView;
    public RecyclerView songsRecyclerView;
    public TextView emptyView;

    public Folder folder;
    public SongListAdapter adapter;
    /**
     * Replaced in onCreate by the folder's own list object.
     */
    public ArrayList<Song> songs = new ArrayList<>();

    public int spanCount = 1;
    /**
     * Starts at 0 because spanCount is 1. It only becomes positive when the settings give a
     * positive listAdInterval.
     */
    public int adInterval = spanCount - 1;
    /**
     * Set only when AdManager.isListAdEnabled() is true and listAdRepeat is exactly "1".
     */
    public boolean repeatAds = false;
    /**
     * When true, one copy is inserted at index 0 whatever the other settings are.
     */
    public boolean headerAd = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);

        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.listAdInterval > 0) {
                // For example, with spanCount 1 and listAdInterval 3 this gives 1 * 3 + 1 = 4.
                adInterval = (spanCount * AdManager.adConfig.listAdInterval) + 1;
            }
            if (AdManager.isListAdEnabled()) {
                // Repeated ad rows need both the AdManager check and a listAdRepeat of exactly "1".
                // A null value leaves them off.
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

        // The extras must be present or requireNonNull throws; the folder is read as a parcelable
        // under the key "folder".
        folder = Objects.requireNonNull(getIntent().getExtras()).getParcelable("folder");

        if (folder != null) {
            titleView.setText(folder.name != null ? folder.name : "");
        }

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // songs now refers to folder.songs itself, so the inserts below grow the folder's own
        // list.
        songs = folder.songs;

        // A null or empty list takes the else branch and shows only the empty view.
        if (songs != null && songs.size() > 0) {
            songsRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            songsRecyclerView.setHasFixedSize(true);
            songsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            adapter = new SongListAdapter(this, "folders", adInterval, repeatAds, headerAd);
            songsRecyclerView.setAdapter(adapter);

            // Duplicate the entries at the configured positions
            for (int i = 0; i < songs.size(); i++) {
                // The bound rereads songs.size() on each pass, so the scan also covers entries
                // added along the way. Each insert puts a copy at i and pushes the original to i +
                // 1. With 10 songs, adInterval 4, repeatAds true and headerAd false, copies go in
                // at 0, 4, 8 and 12, ending with 14 entries. With headerAd and repeatAds both on,
                // index 0 still gets a single copy.
                if ((headerAd && i == 0) || (adInterval > 0 && ((repeatAds && (i % adInterval) == 0) || (repeatAds && i == 0)))) {
                    songs.add(i, songs.get(i));
                }
            }

            // This grid manager replaces the linear one set above and uses SongSpanSizeLookup to
            // size each row within spanCount columns.
            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            layoutManager.setSpanSizeLookup(new SongSpanSizeLookup(this));
            songsRecyclerView.setLayoutManager(layoutManager);

            // The adapter gets the padded list along with the same interval and flags that were
            // used to pad it.
            adapter.setSongs(songs, adInterval, repeatAds, headerAd);
            adapter.notifyDataSetChanged();
        } else {
            songsRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            emptyView.setText("Empty Playlist");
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

            // The listener is attached after show(), but before any item can be tapped. position
            // is final so the inner class can read it, and it indexes the padded list directly.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.add_to_playlist) {
                        PlaylistHelper.addToPlaylist(FolderSongsActivity.this, songs.get(position));
                    }
                    return true;
                }
            });
        } else {
            // The album art URI is used only by the single-track branch at the end.
            Uri albumArtUri = MusicUtils.getAlbumArtUri(songs.get(position).albumId);

            // INSTRUMENT_TYPE is read with "" as the default, so a missing value falls through to
            // the single-track branch.
            if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("BEAT_MAKER")) {
                Intent intent = new Intent();
                // realSongs() and realPosition(position) supply the list and index handed on, in
                // place of the padded list and the raw adapter position.
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                intent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                setResult(Activity.RESULT_OK, intent);
            } else if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("MUSIC_PLAYER")) {
                Intent intent = new Intent("MUSIC_PLAYER_BROADCAST");
                intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", adapter.realSongs());
                intent.putExtra("KEY_SELECTED_MUSIC_POS", adapter.realPosition(position));
                sendBroadcast(intent);
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("track_path", songs.get(position).path);
                returnIntent.putExtra("track_name", songs.get(position).title);
                returnIntent.putExtra("track_thumb", albumArtUri.toString());
                setResult(Activity.RESULT_OK, returnIntent);
            }

            // finish runs after every branch, including the broadcast one, which sets no result.
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so this method does not close the screen itself. That step is left
        // to AdManager.showFullscreenAd, which gets an intent with ON_BACK set to true.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
