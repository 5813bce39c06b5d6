/*
 * Song picker with three tabs (songs, artists, albums) in a ViewPager backed by SongPagerAdapter,
 * and owner of the static previewPlayer that the album and artist screens also use. onCreate
 * replaces that player, registers a receiver for PlaybackQueue.PLAYBACK_ACTION, wires the toolbar,
 * clears the shared search query and builds the pager. The receiver rebuilds the pager once and
 * then unregisters itself. The last opened tab is stored under the preference key
 * "LAST_SELECTED_PAGE3" and restored on each build. A result for request code 1 is passed on as
 * this activity's own result, and onResume restarts the mixer deck and effect players flagged in
 * MixerActivity.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.SongPagerAdapter;
import app.ads.AdManager;
import app.listeners.AllSongsBackListener;
import app.listeners.AllSongsSearchListener;
import app.listeners.AllSongsTabListener;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;
import com.google.android.material.tabs.TabLayout;

import playback.PlaybackQueue;

public class AllSongsListActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public ImageView searchButton;

    public TextView songsTab, artistsTab, albumsTab;
    /**
     * Static, so other activities reach it through the class and it outlives this instance; the
     * album and artist screens set it to null after a pick.
     */
    public static MediaPlayer previewPlayer;

    public ViewPager songPager;

    public TabLayout tabLayout;

    /**
     * A single instance is kept so onReceive can unregister exactly the object that was
     * registered.
     */
    public RefreshTabsReceiver refreshReceiver = new RefreshTabsReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);

        // Created at startup so the null checks in the other screens find a player even before any
        // preview. A player left from an earlier visit is released first.
        if (previewPlayer != null) {
            previewPlayer.release();
        }
        previewPlayer = new MediaPlayer();

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(this.refreshReceiver, new IntentFilter(PlaybackQueue.PLAYBACK_ACTION), Context.RECEIVER_NOT_EXPORTED);

        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.toolbarTitle);
        searchButton = findViewById(R.id.btnsearch);
        songsTab = findViewById(R.id.tv_songs);
        artistsTab = findViewById(R.id.tv_artists);
        albumsTab = findViewById(R.id.tv_albums);
        songPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        titleView.setText("Select Song");
        searchButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new AllSongsBackListener(this));
        searchButton.setOnClickListener(new AllSongsSearchListener(this));

        // Resets the search query that PlaybackQueue holds each time this screen is created.
        PlaybackQueue.searchQuery = "";

        setupViewPager();
    }

    public class RefreshTabsReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Unregistering first means only the first broadcast after onCreate rebuilds the
            // pager; later broadcasts are not received.
            unregisterReceiver(AllSongsListActivity.this.refreshReceiver);
            setupViewPager();
        }
    }

    public final void setupViewPager() {
        // A new adapter is built on every call; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
        // the visible page's fragment reaches the resumed state.
        songPager.setAdapter(new SongPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // With three pages and a limit of 2, every page stays alive whichever one is shown.
        songPager.setOffscreenPageLimit(2);
        // Opens on the stored page, or 0 when none is stored; for example, a stored 2 opens the
        // albums tab.
        songPager.setCurrentItem(AdManager.getPrefInt(this, "LAST_SELECTED_PAGE3", 0));
        tabLayout.addOnTabSelectedListener(new AllSongsTabListener(this));

        TextView selectedTab;
        // Maps the pager index to a label: 2 is albums, 1 is artists, and any other value,
        // including 0, is songs.
        if (songPager.getCurrentItem() == 2) {
            selectedTab = albumsTab;
        } else if (songPager.getCurrentItem() == 1) {
            selectedTab = artistsTab;
        } else {
            selectedTab = songsTab;
        }

        highlightTab(selectedTab);

        // Each label click builds an intent with its fixed position and goes through openTab, the
        // same path as any tab change.
        songsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TAB_ACTION", true);
                intent.putExtra("TAB_POSITION", 0);
                openTab(intent);
            }
        });

        artistsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TAB_ACTION", true);
                intent.putExtra("TAB_POSITION", 1);
                openTab(intent);
            }
        });

        albumsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TAB_ACTION", true);
                intent.putExtra("TAB_POSITION", 2);
                openTab(intent);
            }
        });
    }

    /**
     * Opens the tab the intent names (TAB_POSITION) through the tab bar, marks its label and keeps
     * it as the page the picker opens on next time.
     */
    public final void openTab(Intent intent) {
        // A missing extra gives 0, the songs tab; getTabAt returns null outside the tab range, so
        // only 0 to 2 work, and those are the only values the labels pass.
        int position = intent.getIntExtra("TAB_POSITION", 0);
        tabLayout.getTabAt(position).select();
        // Precondition: the tab's custom view must be a TextView, or the cast throws.
        highlightTab((TextView) tabLayout.getTabAt(position).getCustomView());
        // Stored so the next setupViewPager, here or on a later launch, opens on this tab.
        AdManager.setPrefInt(this, "LAST_SELECTED_PAGE3", position);
    }

    /**
     * All three labels are reset first and the chosen one is styled last, so exactly one label
     * looks selected when selectedTab is one of them.
     */
    public final void highlightTab(TextView selectedTab) {
        songsTab.setTextColor(getResources().getColor(R.color.tab_text_color));
        songsTab.setBackground(getResources().getDrawable(R.drawable.music_tab_unselected_bg));

        artistsTab.setTextColor(getResources().getColor(R.color.tab_text_color));
        artistsTab.setBackground(getResources().getDrawable(R.drawable.music_tab_unselected_bg));

        albumsTab.setTextColor(getResources().getColor(R.color.tab_text_color));
        albumsTab.setBackground(getResources().getDrawable(R.drawable.music_tab_unselected_bg));

        selectedTab.setTextColor(getResources().getColor(R.color.white));
        selectedTab.setBackground(getResources().getDrawable(R.drawable.music_tab_selected_bg));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 1 that carries data is forwarded; a cancel or
        // a null intent leaves the picker open.
        if (resultCode == RESULT_OK && requestCode == 1 && intent != null) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            previewPlayer.stop();
            previewPlayer.release();
        }
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Covers the two decks, indices 0 and 1: each flagged deck player is started and its flag
        // cleared, so it restarts only once.
        for (int i = 0; i < 2; i++) {
            if (MixerActivity.resumePending[i]) {
                MixerActivity.deckPlayers[i].start();
                MixerActivity.resumePending[i] = false;
            }
        }

        // The same for the twelve effect players: each one flagged in sfxPlayed is started and the
        // flag cleared.
        for (int i = 0; i < 12; i++) {
            if (MixerActivity.sfxPlayed[i]) {
                MixerActivity.sfxPlayers[i].start();
                MixerActivity.sfxPlayed[i] = false;
            }
        }
    }
}
