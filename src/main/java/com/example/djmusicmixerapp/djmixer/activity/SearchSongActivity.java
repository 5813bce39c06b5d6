package com.example.djmusicmixerapp.djmixer.activity;

import app.ads.AdManager;
import app.adapter.SongAdapter;
import app.listeners.SearchBackListener;
import app.listeners.SearchSongTextWatcher;
import app.model.Song;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.genius.djmixer.musicmixplayer.R;

/**
 * Search screen over the shared song list, with results narrowed by the text watcher as the user
 * types. The running search screen (dj_activity) loads the songs (songList) and holds the search
 * field, list, adapter and results its watcher reads.
 */
public class SearchSongActivity extends com.example.djmusicmixerapp.dj_activity.SearchSongActivity {

    public TextView emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_song);

        // Only a search mode of exactly "1", ignoring surrounding spaces, loads the native ad;
        // anything else uses the banner.
        if (AdManager.adConfig != null && AdManager.adConfig.nativeAdStyle != null && AdManager.adConfig.nativeAdStyle.trim().length() > 0 && AdManager.adConfig.nativeAdStyle.trim().equals("1")) {
            AdManager.showNativeAd(this, findViewById(R.id.adsLayout), true);
        } else {
            AdManager.showBannerAd(this);
        }

        searchEditText = findViewById(R.id.et_search);
        songsRecycler = findViewById(R.id.rv_search_songs);
        emptyView = findViewById(R.id.tv_empty_list);

        searchEditText.setText("");

        findViewById(R.id.iv_back).setOnClickListener(new SearchBackListener(this));

        for (int i = 0; i < songList.size(); i++) {
            Song item = songList.get(i);
            // Every title contains the empty string, so this copies every non-null song; a null
            // title would throw here.
            if (item != null && item.title.toLowerCase().contains("")) {
                searchResults.add(item);
            }
        }

        // When the shared list is empty, the empty view is shown and no adapter is attached.
        if (searchResults != null && searchResults.size() > 0) {
            emptyView.setVisibility(View.GONE);

            songsRecycler.setHasFixedSize(true);
            songsRecycler.setLayoutManager(new LinearLayoutManager(this));
            songAdapter = new SongAdapter(this, searchResults);
            songsRecycler.setAdapter(songAdapter);
            songAdapter.notifyDataSetChanged();
            // Its rows pick and preview as the filtered ones do.
            songAdapter.listener = new SearchSongTextWatcher(this).songActions();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The watcher is added after the text is cleared, so that reset does not trigger a search.
        searchEditText.addTextChangedListener(new SearchSongTextWatcher(this));
    }

    @Override
    public final void onBackPressed() {
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
