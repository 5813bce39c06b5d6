/*
 * Builds the song list screen: it loads songs, then either fills a RecyclerView through
 * SongAdapter or shows an empty-list label. SongLoader and SongSpanSizeLookup are both given the
 * activity itself. The ad settings in the public fields shape both the adapter and a pass that may
 * duplicate list entries before the final refresh.
 */
package com.example.djmusicmixerapp.play_instrument.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import adapters.SongAdapter;

import models.Song;

import songlist.SongLoader;
import songlist.SongSpanSizeLookup;

import app.ads.AdManager;

import s4.BackClickListener;

public class SelectSongActivity extends BaseActivity {

    public ArrayList<Song> songs = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyListView;
    public SongAdapter adapter;

    public int spanCount = 1;
    /**
     * With spanCount at 1 this starts at 0, which turns off interval ads; the app's ad config
     * supplies no list interval.
     */
    public int adInterval = spanCount * -1 + 1;
    public boolean repeatAds = false;
    public boolean headerAd = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_song);

        recyclerView = findViewById(R.id.rv_song);
        emptyListView = findViewById(R.id.tv_empty_list);
        // onCreate runs on the main thread, so runOnUiThread executes the loader immediately
        // rather than queuing it, and anything it changes is in place before the size check below.
        runOnUiThread(new SongLoader(SelectSongActivity.this));

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(SelectSongActivity.this));

        if (songs != null && songs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyListView.setVisibility(View.GONE);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(SelectSongActivity.this, RecyclerView.VERTICAL, false));

            adapter =
                    new SongAdapter(SelectSongActivity.this, adInterval, repeatAds, headerAd);
            recyclerView.setAdapter(adapter);

            // The bound reads songs.size() on every pass, so inserted copies lengthen the loop.
            // With the defaults (headerAd false, adInterval 0), the condition is false for every
            // index and the list is left untouched. With headerAd true, a copy of the first song
            // would be inserted at index 0.
            for (int i = 0; i < songs.size(); i++) {
                if ((headerAd && i == 0) || ((adInterval > 0 && ((repeatAds && i % adInterval == 0) || (repeatAds && i == 0))))) {
                    songs.add(i, songs.get(i));
                }
            }

            // This grid manager replaces the linear one set above, and with spanCount 1 it gives a
            // single column.
            GridLayoutManager layoutManager = new GridLayoutManager(SelectSongActivity.this, spanCount);
            layoutManager.setSpanSizeLookup(new SongSpanSizeLookup(SelectSongActivity.this));
            recyclerView.setLayoutManager(layoutManager);

            adapter.refresh(songs, adInterval, repeatAds, headerAd);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
