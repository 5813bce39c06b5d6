/*
 * Lists the songs of one artist, or an empty-state label when there are none. Songs come from the
 * launching intent under "artist_songs_list" and the toolbar text under "title". onSongAction
 * either returns a song's path and title as this activity's result, or previews it on
 * AllSongsListActivity's static previewPlayer. Each branch stops and releases the existing shared
 * player before clearing it or putting a new one in its place, because the other song screens use
 * the same player.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArtistSongsAdapter;
import app.ads.AdManager;
import app.listeners.ArtistSongsBackListener;
import app.model.ArtistSong;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.io.IOException;
import java.util.ArrayList;

public class ArtistSongsActivity extends BaseActivity {

    /**
     * Null when the launching intent has no "title" extra.
     */
    public String title;

    public TextView titleView;
    public TextView emptyView;
    public RecyclerView songsList;

    /**
     * Overwritten in onCreate by the intent's list, which may be null.
     */
    public ArrayList<ArtistSong> songs = new ArrayList<>();

    /**
     * One column, so the grid manager shows a plain vertical list.
     */
    public int columns = 1;

    public ArtistSongsAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs_artist);

        title = getIntent().getStringExtra("title");
        songs = getIntent().getParcelableArrayListExtra("artist_songs_list");

        titleView = findViewById(R.id.toolbarTitle);
        emptyView = findViewById(R.id.tv_empty_songs);
        songsList = findViewById(R.id.rv_artist_songs);

        titleView.setText(title);

        findViewById(R.id.btnBack).setOnClickListener(new ArtistSongsBackListener(this));

        // Both a null and an empty list show the empty label, and in that case adapter is never
        // created.
        if (songs != null && songs.size() > 0) {

            emptyView.setVisibility(View.GONE);
            songsList.setVisibility(View.VISIBLE);

            songsList.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);

            // The grid manager set after the adapter replaces this one, so the list ends up with
            // grid layout.
            songsList.setLayoutManager(new LinearLayoutManager(this));

            adapter = new ArtistSongsAdapter(this, songs);

            songsList.setAdapter(adapter);

            songsList.setLayoutManager(gridLayoutManager);

            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            songsList.setVisibility(View.GONE);
        }
    }

    /**
     * i indexes songs; playPreview decides between previewing here and returning the
     * song.
     */
    public final void onSongAction(int i, boolean playPreview) {
        // Throws IndexOutOfBoundsException unless i is within songs.
        ArtistSong currentItem = songs.get(i);

        if (!playPreview) {
            Intent intent = new Intent();
            intent.putExtra("URL", currentItem.path.toString());
            intent.putExtra("SongTitle", currentItem.title);
            // Set before finish so the caller receives the path and title when this screen closes.
            setResult(RESULT_OK, intent);

            // The shared player is stopped only if it is playing, but it is always released when
            // present, and the field is then cleared.
            if (AllSongsListActivity.previewPlayer != null) {
                if (AllSongsListActivity.previewPlayer.isPlaying()) {
                    AllSongsListActivity.previewPlayer.stop();
                }
                AllSongsListActivity.previewPlayer.release();
                AllSongsListActivity.previewPlayer = null;
            }
            finish();
            Log.e("ArtistSongsActivity", "onClick: " + currentItem.path.toString());
        } else {
            try {
                if (AllSongsListActivity.previewPlayer != null) {
                    if (AllSongsListActivity.previewPlayer.isPlaying()) {
                        AllSongsListActivity.previewPlayer.stop();
                    }
                    AllSongsListActivity.previewPlayer.release();
                }
                // Every preview creates a fresh shared player; the earlier one is released above.
                AllSongsListActivity.previewPlayer = new MediaPlayer();
                AllSongsListActivity.previewPlayer.setDataSource(currentItem.path.toString());
                // Synchronous prepare; a failure here or in setDataSource is printed, and the new
                // player is left unstarted in the shared field.
                AllSongsListActivity.previewPlayer.prepare();
                AllSongsListActivity.previewPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is routed to AdManager with an ON_BACK extra instead of the default handling.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
