/*
 * Lists the songs of one playlist, lets the user remove a song through a confirmation dialog, and
 * returns or broadcasts the song that is tapped. onCreate reads the ad settings and the Playlist
 * extra. loadSongs then fetches the songs with PlaylistLoader, pads the list with copies at ad
 * positions and builds a new SongListAdapter. onItemAction receives adapter positions, which index
 * the padded list, and either opens a menu with add and remove entries or hands the song on and
 * finishes. The remove dialog passes that same padded position to RemoveSongListener.
 */
package com.example.djmusicmixerapp.music_library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.DismissClickListener;
import listeners.BackClickListener;
import listeners.SongSpanSizeLookup;
import listeners.RemoveSongListener;

import adapters.SongListAdapter;

import loaders.PlaylistLoader;

import java.util.ArrayList;
import java.util.Objects;

import utils.MusicUtils;

import models.Playlist;
import models.Song;

import app.ads.AdManager;

import playlists.PlaylistHelper;

public class PlaylistSongsActivity extends BaseActivity implements SongListAdapter.OnItemActionListener {

    public TextView titleView;
    public RecyclerView songsRecyclerView;
    public TextView emptyView;

    public Playlist playlist;
    public SongListAdapter adapter;
    /**
     * Replaced by each loadSongs call, padded copies included.
     */
    public ArrayList<Song> songs = new ArrayList<>();

    public int spanCount = 1;
    /**
     * 0 here since spanCount is 1. onCreate raises it to spanCount * listAdInterval + 1 when that
     * setting is positive, for example 1 * 2 + 1 = 3.
     */
    public int adInterval = spanCount - 1;
    /**
     * True only when list ads are enabled and listAdRepeat is exactly "1".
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

        // The key here is "playList"; missing extras make requireNonNull throw.
        playlist = Objects.requireNonNull(getIntent().getExtras()).getParcelable("playList");

        if (playlist != null) {
            titleView.setText(playlist.name != null ? playlist.name : "");
        }

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        // Runs after the views and playlist are assigned, since loadSongs uses both.
        loadSongs();
    }

    /**
     * Each call fetches the songs again, pads them again and sets up a fresh adapter, so the whole
     * list is rebuilt rather than updated.
     */
    public final void loadSongs() {
        // playlist is dereferenced without a null check.
        songs = PlaylistLoader.getSongs(getApplicationContext(), playlist.id);

        // An empty result skips the adapter setup and shows the empty view.
        if (songs.size() > 0) {
            songsRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            songsRecyclerView.setHasFixedSize(true);
            songsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            adapter = new SongListAdapter(this, "playlists", adInterval, repeatAds, headerAd);
            songsRecyclerView.setAdapter(adapter);

            // Duplicate the entries at the configured positions
            for (int i = 0; i < songs.size(); i++) {
                // With repeatAds off, adInterval has no effect here. For example, 5 songs with
                // headerAd on get a single copy at index 0, ending with 6 entries. With repeatAds
                // on, the growing bound also reaches indexes added by earlier inserts.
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
            songsRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            emptyView.setText("Empty Playlist");
        }
    }

    public final void onItemAction(final int position, View v, String action) {
        if (action.equals("more")) {
            ContextThemeWrapper popupContext = new ContextThemeWrapper(this, R.style.PopupTheme);
            PopupMenu popup = new PopupMenu(popupContext, v);

            MenuInflater inflater = popup.getMenuInflater();
            // This menu resource holds a remove entry besides add to playlist.
            inflater.inflate(R.menu.playlist_songs_item_menu, popup.getMenu());

            popup.show();

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.add_to_playlist) {
                        PlaylistHelper.addToPlaylist(PlaylistSongsActivity.this, songs.get(position));
                    } else if (menuItem.getItemId() == R.id.remove_from_playlist) {
                        // The dialog receives the padded adapter position, not a position in the
                        // playlist itself.
                        openRemoveSongFromPlaylistDialog(position);
                    }
                    return true;
                }
            });
        } else {
            // The album art URI is used only by the single-track branch.
            Uri albumArtUri = MusicUtils.getAlbumArtUri(songs.get(position).albumId);

            if (AdManager.getPrefString(this, "INSTRUMENT_TYPE", "").equals("BEAT_MAKER")) {
                Intent intent = new Intent();
                // With INSTRUMENT_TYPE BEAT_MAKER the list (without the ad rows' copies) and index go back as a result.
                // MUSIC_PLAYER broadcasts them. Anything else returns a single track.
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
                returnIntent.putExtra("track_thumb", albumArtUri.toString());
                setResult(Activity.RESULT_OK, returnIntent);
            }

            // finish runs after every branch, including the broadcast one, which sets no result.
            finish();
        }
    }

    private void openRemoveSongFromPlaylistDialog(final int position) {
        // Each call builds a new dialog; nothing holds on to it after it closes.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_playlist);
        // A transparent window background and full width let the layout draw its own background
        // across the screen; a null window makes requireNonNull throw.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so back and outside taps leave it open; only the two buttons act.
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.tv_title);
        TextView content = dialog.findViewById(R.id.tv_content);

        // Shows the title of the song at the padded position, the same position RemoveSongListener
        // gets.
        title.setText(songs.get(position).title);
        // Selected state is what lets a marquee-ellipsized TextView scroll a long title.
        title.setSelected(true);
        content.setText("remove this song from Playlist ?");

        // RemoveSongListener gets this activity, the position and the dialog to carry out the
        // removal.
        dialog.findViewById(R.id.tv_remove).setOnClickListener(new RemoveSongListener(this, position, dialog));
        // Cancel only dismisses the dialog.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(dialog));

        dialog.show();
    }

    @Override
    public final void onBackPressed() {
        // super is not called; closing is left to AdManager.showFullscreenAd, which gets an intent
        // flagged ON_BACK.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
