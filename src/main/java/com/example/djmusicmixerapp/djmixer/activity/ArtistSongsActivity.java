package com.example.djmusicmixerapp.djmixer.activity;

import a4.ArtistSongsBackListener;
import a4.ArtistSongsSpanSizeLookup;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.ArtistSongsAdapter;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import d4.ArtistSong;

import java.io.IOException;
import java.util.ArrayList;

import p3.AdHelper;
import p3.BackPressHelper;

/**
 * Lists one artist's songs passed in by intent and returns the chosen song's URL and title as the
 * activity result.
 */
public class ArtistSongsActivity extends BaseActivity {

    public String title;

    public TextView titleView;
    public TextView emptyView;
    public RecyclerView songsList;

    public ArrayList<ArtistSong> songs = new ArrayList<>();

    public int columns = 1;
    /**
     * Evaluates to 0 with one column, which disables ad slots until the settings give a positive
     * interval.
     */
    public int adInterval = columns * -1 + 1;
    public boolean adsEnabled = false;
    public boolean proEnabled = false;

    public ArtistSongsAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs_artist);

        if (AdHelper.settings != null) {
            if (AdHelper.settings.adInterval > 0) {
                // Example: an interval of 3 with 1 column yields 4, placing slots at indexes 0, 4,
                // 8 and so on.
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
        // A missing extra leaves this null, and the check below then shows the empty view.
        songs = getIntent().getParcelableArrayListExtra("artist_songs_list");

        titleView = findViewById(R.id.toolbarTitle);
        emptyView = findViewById(R.id.tv_empty_songs);
        songsList = findViewById(R.id.rv_artist_songs);

        titleView.setText(title);

        findViewById(R.id.btnBack).setOnClickListener(new ArtistSongsBackListener(this));

        if (songs != null && songs.size() > 0) {

            emptyView.setVisibility(View.GONE);
            songsList.setVisibility(View.VISIBLE);

            songsList.setHasFixedSize(true);
            GridLayoutManager lln = new GridLayoutManager(this, columns);

            songsList.setLayoutManager(new LinearLayoutManager(this));

            adapter = new ArtistSongsAdapter(this, adInterval, adsEnabled, proEnabled);

            songsList.setAdapter(adapter);

            // Duplicate the entry at each ad slot so the list has room for the ad rows
            for (int i = 0; i < songs.size(); i++) {
                // Pro mode duplicates only the first entry; ad slots are not inserted at index 0
                // in that case.
                if (proEnabled && i == 0) {
                    songs.add(i, songs.get(i));
                } else if (adInterval > 0) {
                    // Each insertion lengthens the list, so the modulo is taken over indexes of
                    // the already padded list.
                    if ((adsEnabled && i % adInterval == 0) || (adsEnabled && i == 0)) {
                        songs.add(i, songs.get(i));
                    }
                }
            }

            lln.setSpanSizeLookup(new ArtistSongsSpanSizeLookup(this));
            songsList.setLayoutManager(lln);

            // The adapter holds a copy; clicks index the padded songs list, so the two must stay
            // aligned.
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
     * i indexes the padded list; playPreview decides between previewing here and returning the
     * song.
     */
    public final void handleSongClick(int i, boolean playPreview) {
        ArtistSong currentItem = songs.get(i);

        if (!playPreview) {
            Intent intent = new Intent();
            intent.putExtra("URL", currentItem.uri.toString());
            intent.putExtra("SongTitle", currentItem.title);
            setResult(RESULT_OK, intent);

            if (AllSongsListActivity.mediaPlayer != null) {
                if (AllSongsListActivity.mediaPlayer.isPlaying()) {
                    AllSongsListActivity.mediaPlayer.stop();
                    AllSongsListActivity.mediaPlayer.release();
                }
            }
            finish();
            Log.e("ArtistSongsActivity", "onClick: " + currentItem.uri.toString());
        } else {
            try {
                if (AllSongsListActivity.mediaPlayer != null) {
                    if (AllSongsListActivity.mediaPlayer.isPlaying()) {
                        AllSongsListActivity.mediaPlayer.stop();
                        AllSongsListActivity.mediaPlayer.release();
                    }
                }
                // Every preview creates a fresh shared player; any earlier player that was not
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
