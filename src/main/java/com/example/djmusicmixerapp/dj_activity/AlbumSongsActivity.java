/*
 * Shows the songs of one album in a list, or an empty-state label when there are none. The
 * launching intent supplies the songs as a parcelable list under "album_songs_list" and the
 * toolbar text under "title". onSongAction handles a row by its index: it either hands the song's
 * path and title back to the caller as this activity's result, or plays it through the static
 * previewPlayer held by AllSongsListActivity. That player is shared with the other song screens,
 * so both branches stop and release whatever player is there before replacing or clearing it.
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

import app.adapter.AlbumSongsAdapter;
import app.ads.AdManager;
import app.listeners.AlbumSongsBackListener;
import app.model.AlbumSong;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.io.IOException;
import java.util.ArrayList;

public class AlbumSongsActivity extends BaseActivity {

    /**
     * Comes from the "title" extra and is null when that extra is absent.
     */
    public String title;

    public TextView titleView;
    public TextView emptyView;
    public RecyclerView songsList;

    /**
     * onCreate overwrites this with the intent's list, which can be null, so the initial empty
     * list is not kept.
     */
    public ArrayList<AlbumSong> songs = new ArrayList<>();

    /**
     * Span count for the grid manager; with 1 the grid lays rows out as a single vertical column.
     */
    public int columns = 1;

    public AlbumSongsAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_songs);

        title = getIntent().getStringExtra("title");
        songs = getIntent().getParcelableArrayListExtra("album_songs_list");

        titleView = findViewById(R.id.toolbarTitle);
        emptyView = findViewById(R.id.tv_empty_songs);
        songsList = findViewById(R.id.rv_album_songs);

        titleView.setText(title);

        findViewById(R.id.btnBack).setOnClickListener(new AlbumSongsBackListener(this));

        // A null list and an empty list both show the empty label and hide the list, and adapter
        // then stays null.
        if (songs != null && songs.size() > 0) {

            emptyView.setVisibility(View.GONE);
            songsList.setVisibility(View.VISIBLE);

            songsList.setHasFixedSize(true);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, columns);

            // This linear manager is replaced by the one-column grid manager further down.
            songsList.setLayoutManager(new LinearLayoutManager(this));

            adapter = new AlbumSongsAdapter(this, songs);

            songsList.setAdapter(adapter);

            songsList.setLayoutManager(gridLayoutManager);

            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            songsList.setVisibility(View.GONE);
        }
    }

    /**
     * i is a position in songs; playPreview true plays the song here, false
     * returns it to the caller.
     */
    public final void onSongAction(int i, boolean playPreview) {
        // i must be a valid index into songs, or get throws IndexOutOfBoundsException.
        AlbumSong currentItem = songs.get(i);

        if (!playPreview) {
            Intent intent = new Intent();
            intent.putExtra("URL", currentItem.path.toString());
            intent.putExtra("SongTitle", currentItem.title);
            // The result is set before finish so it is delivered when this screen closes.
            setResult(RESULT_OK, intent);

            // The shared player is stopped if it is playing, released and cleared.
            if (AllSongsListActivity.previewPlayer != null) {
                if (AllSongsListActivity.previewPlayer.isPlaying()) {
                    AllSongsListActivity.previewPlayer.stop();
                }
                AllSongsListActivity.previewPlayer.release();
                AllSongsListActivity.previewPlayer = null;
            }
            // finish only schedules the close, so the log line below still runs.
            finish();
            Log.e("AlbumSongsActivity", "onClick: " + currentItem.path.toString());
        } else {
            try {
                if (AllSongsListActivity.previewPlayer != null) {
                    if (AllSongsListActivity.previewPlayer.isPlaying()) {
                        AllSongsListActivity.previewPlayer.stop();
                    }
                    AllSongsListActivity.previewPlayer.release();
                }
                // A new player replaces the old one, released above, on every preview.
                AllSongsListActivity.previewPlayer = new MediaPlayer();
                AllSongsListActivity.previewPlayer.setDataSource(currentItem.path.toString());
                // prepare loads the source synchronously; an IOException from setDataSource or
                // prepare is only printed, and the unstarted new player stays in the shared field.
                AllSongsListActivity.previewPlayer.prepare();
                AllSongsListActivity.previewPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The default back handling is not invoked here; back goes to AdManager with an ON_BACK
        // extra.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
