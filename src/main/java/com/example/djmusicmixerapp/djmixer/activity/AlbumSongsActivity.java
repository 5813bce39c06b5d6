package com.example.djmusicmixerapp.djmixer.activity;

import a4.AlbumSongsBackListener;
import a4.AlbumSongsSpanSizeLookup;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.AlbumSongsAdapter;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import d4.AlbumSong;

import java.io.IOException;
import java.util.ArrayList;

import p3.AdHelper;
import p3.BackPressHelper;

/**
 * Lists the songs of one album passed in by intent and hands the chosen song's URL and title back
 * to the caller as the activity result.
 */
public class AlbumSongsActivity extends BaseActivity {

    public String title;

    public TextView titleView;
    public TextView emptyView;
    public RecyclerView songsList;

    public ArrayList<AlbumSong> songs = new ArrayList<>();

    public int columns = 1;
    /**
     * With columns at 1 this starts at 0, so no ad slots are inserted unless the settings supply a
     * positive interval.
     */
    public int adInterval = columns * -1 + 1;
    public boolean adsEnabled = false;
    public boolean proEnabled = false;

    public AlbumSongsAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_songs);

        if (AdHelper.settings != null) {
            if (AdHelper.settings.adInterval > 0) {
                // Example: a settings interval of 5 with 1 column gives 6, so ad slots fall at
                // indexes 0, 6, 12 and so on.
                adInterval = (AdHelper.settings.adInterval * columns) + 1;
            }
            if (AdHelper.isAdsEnabled()) {
                if (AdHelper.settings.adsEnabledValue != null) {
                    if (AdHelper.settings.adsEnabledValue.equals("1")) {
                        adsEnabled = true;
                    }
                }
            }
            if (AdHelper.isProEnabled()) {
                proEnabled = true;
            }
        }

        title = getIntent().getStringExtra("title");
        // May be null when the extra is absent, which the size check below treats as an empty
        // album.
        songs = getIntent().getParcelableArrayListExtra("album_songs_list");

        titleView = findViewById(R.id.toolbarTitle);
        emptyView = findViewById(R.id.tv_empty_songs);
        songsList = findViewById(R.id.rv_album_songs);

        titleView.setText(title);

        findViewById(R.id.btnBack).setOnClickListener(new AlbumSongsBackListener(this));

        if (songs != null && songs.size() > 0) {

            emptyView.setVisibility(View.GONE);
            songsList.setVisibility(View.VISIBLE);

            songsList.setHasFixedSize(true);
            GridLayoutManager lln = new GridLayoutManager(this, columns);

            // This linear manager is replaced by the grid manager once the span lookup is attached
            // further down.
            songsList.setLayoutManager(new LinearLayoutManager(this));

            adapter = new AlbumSongsAdapter(this, adInterval, adsEnabled, proEnabled);

            songsList.setAdapter(adapter);

            // Duplicate the entry at each ad slot so the list has room for the ad rows
            for (int i = 0; i < songs.size(); i++) {
                // Checked first, so with pro enabled only index 0 is duplicated and the
                // ad-interval branch is skipped for that index.
                if (proEnabled && i == 0) {
                    songs.add(i, songs.get(i));
                } else if (adInterval > 0) {
                    // The loop bound grows with every insertion, so later indexes refer to the
                    // expanded list, not to the original positions.
                    if ((adsEnabled && i % adInterval == 0) || (adsEnabled && i == 0)) {
                        songs.add(i, songs.get(i));
                    }
                }
            }

            lln.setSpanSizeLookup(new AlbumSongsSpanSizeLookup(this));
            songsList.setLayoutManager(lln);

            // The adapter gets a copy, while handleSongClick indexes into songs, so both lists
            // must keep the same order and padding.
            adapter.items = new ArrayList<>(songs);
            adapter.adInterval = adInterval;
            adapter.adsEnabled = adsEnabled;
            adapter.proEnabled = proEnabled;
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            songsList.setVisibility(View.GONE);
        }
    }

    /**
     * i is a position in the padded songs list; playPreview true plays the song here, false
     * returns it to the caller.
     */
    public final void handleSongClick(int i, boolean playPreview) {
        AlbumSong currentItem = songs.get(i);

        if (!playPreview) {
            Intent intent = new Intent();
            intent.putExtra("URL", currentItem.uri.toString());
            intent.putExtra("SongTitle", currentItem.title);
            setResult(RESULT_OK, intent);

            // The shared player is stopped and released only while it is playing; a paused player
            // is left as it is.
            if (AllSongsListActivity.mediaPlayer != null) {
                if (AllSongsListActivity.mediaPlayer.isPlaying()) {
                    AllSongsListActivity.mediaPlayer.stop();
                    AllSongsListActivity.mediaPlayer.release();
                }
            }
            finish();
            Log.e("AlbumSongsActivity", "onClick: " + currentItem.uri.toString());
        } else {
            try {
                if (AllSongsListActivity.mediaPlayer != null) {
                    if (AllSongsListActivity.mediaPlayer.isPlaying()) {
                        AllSongsListActivity.mediaPlayer.stop();
                        AllSongsListActivity.mediaPlayer.release();
                    }
                }
                // A new player replaces the old one on every preview; a player that was not
                // playing is replaced without being released.
                AllSongsListActivity.mediaPlayer = new MediaPlayer();
                AllSongsListActivity.mediaPlayer.setDataSource(currentItem.uri.toString());
                AllSongsListActivity.mediaPlayer.prepare();
                AllSongsListActivity.mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        BackPressHelper.handleBackPress(this);
    }
}
