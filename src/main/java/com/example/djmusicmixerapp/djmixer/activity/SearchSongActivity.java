package com.example.djmusicmixerapp.djmixer.activity;

import a4.SearchSongBackListener;
import a4.SearchSongTextWatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.SearchSongsAdapter;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import d4.Song;

import java.util.ArrayList;

import p3.AdHelper;
import p3.BackPressHelper;

import u4.PlaybackQueue;

/**
 * Search screen over the shared song list, with results narrowed by the text watcher as the user
 * types.
 */
public class SearchSongActivity extends BaseActivity {

    public EditText searchInput;
    public TextView emptyView;
    public RecyclerView resultsList;

    public ArrayList<Song> results = new ArrayList<>();
    public SearchSongsAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_song);

        // Only a search mode of exactly "1", ignoring surrounding spaces, loads the banner;
        // anything else uses the fallback.
        if (AdHelper.settings != null && AdHelper.settings.searchMode != null && AdHelper.settings.searchMode.trim().length() > 0 && AdHelper.settings.searchMode.trim().equals("1")) {
            AdHelper.loadAdBanner(this, "SMALL");
        } else {
            AdHelper.loadAdFallback(this, "SMALL");
        }

        searchInput = findViewById(R.id.et_search_music);
        resultsList = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.tv_empty_list);

        searchInput.setText("");

        findViewById(R.id.iv_back).setOnClickListener(new SearchSongBackListener(this));

        for (int i = 0; i < PlaybackQueue.allSongs.size(); i++) {
            Song item = PlaybackQueue.allSongs.get(i);
            // Every title contains the empty string, so this copies every non-null song; a null
            // title would throw here.
            if (item != null && item.title.toLowerCase().contains("")) {
                results.add(item);
            }
        }

        // When the shared list is empty, the empty view is shown and no adapter is attached.
        if (results != null && results.size() > 0) {
            emptyView.setVisibility(View.GONE);

            resultsList.setHasFixedSize(true);
            resultsList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SearchSongsAdapter(this, results);
            resultsList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // The watcher is added after the text is cleared, so that reset does not trigger a search.
        searchInput.addTextChangedListener(new SearchSongTextWatcher(this));
    }

    @Override
    public final void onBackPressed() {
        BackPressHelper.handleBackPress(this);
    }
}
