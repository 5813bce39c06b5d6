package com.example.djmusicmixerapp.djmixer.activity;

import a4.LoadingActivity;
import a4.SongListBackListener;
import a4.SongListSearchListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.genius.djmixer.musicmixplayer.R;

import o3.SongsPagerAdapter;

import p3.AdHelper;
import p3.BackPressHelper;

import u4.PlaybackQueue;

/**
 * Song picker with songs, artists and albums tabs; it owns the static preview player that the
 * album and artist screens reuse.
 */
public class AllSongsListActivity extends LoadingActivity {

    public ImageView backButton;
    public TextView titleView;
    public ImageView searchButton;

    public TextView songsTab, artistsTab, albumsTab;
    /**
     * Static so the album and artist activities can stop and replace the same preview player.
     */
    public static MediaPlayer mediaPlayer;

    public ViewPager viewPager;

    public RefreshTabsReceiver refreshReceiver = new RefreshTabsReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);

        // Created at startup so the null checks in the other screens find a player even before any
        // preview.
        mediaPlayer = new MediaPlayer();

        // Refreshes the tabs when the playback action broadcast arrives.
        registerReceiver(this.refreshReceiver, new IntentFilter(PlaybackQueue.PLAYBACK_ACTION));

        backButton = findViewById(R.id.btnBack);
        titleView = findViewById(R.id.toolbarTitle);
        searchButton = findViewById(R.id.btnsearch);
        songsTab = findViewById(R.id.tv_songs);
        artistsTab = findViewById(R.id.tv_artists);
        albumsTab = findViewById(R.id.tv_albums);
        viewPager = findViewById(R.id.viewPager);

        titleView.setText("Select Song");
        searchButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new SongListBackListener(this));
        searchButton.setOnClickListener(new SongListSearchListener(this));

        PlaybackQueue.searchQuery = "";

        setupViewPager();
    }

    public class RefreshTabsReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself first, so it rebuilds the tabs at most once per
            // registration.
            unregisterReceiver(AllSongsListActivity.this.refreshReceiver);
            setupViewPager();
        }
    }

    public final void setupViewPager() {
        viewPager.setAdapter(new SongsPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(2);
        // The saved page index picks the starting tab: 0 for songs, 1 for artists, 2 for albums.
        viewPager.setCurrentItem(AdHelper.getSavedInt(this, "LAST_SELECTED_PAGE3", 0));

        TextView selectedTab;
        // Any index other than 1 or 2 falls through to highlighting the songs tab.
        if (viewPager.getCurrentItem() == 2) {
            selectedTab = albumsTab;
        } else if (viewPager.getCurrentItem() == 1) {
            selectedTab = artistsTab;
        } else {
            selectedTab = songsTab;
        }

        highlightTab(selectedTab);

        songsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TAB_ACTION", true);
                intent.putExtra("TAB_POSITION", 0);
                AdHelper.openTab(AllSongsListActivity.this, intent);
            }
        });

        artistsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TAB_ACTION", true);
                intent.putExtra("TAB_POSITION", 1);
                AdHelper.openTab(AllSongsListActivity.this, intent);
            }
        });

        albumsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TAB_ACTION", true);
                intent.putExtra("TAB_POSITION", 2);
                AdHelper.openTab(AllSongsListActivity.this, intent);
            }
        });
    }

    /**
     * Resets all three tabs to the unselected look, then marks only the given tab, so exactly one
     * tab is highlighted.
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
        // A song picked in a child screen launched with request code 1 is forwarded unchanged to
        // this activity's caller.
        if (resultCode == RESULT_OK && requestCode == 1 && intent != null) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        BackPressHelper.handleBackPress(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts each of the two decks that were flagged as pending and clears the flag, so each
        // resumes only once.
        for (int i = 0; i < 2; i++) {
            if (MixerActivity.deckResumePending[i]) {
                MixerActivity.deckPlayers[i].start();
                MixerActivity.deckResumePending[i] = false;
            }
        }

        // Same for the 12 sample players: only those flagged as started are restarted, and the
        // flag is then cleared.
        for (int i = 0; i < 12; i++) {
            if (MixerActivity.sampleStarted[i]) {
                MixerActivity.sfxPlayers[i].start();
                MixerActivity.sampleStarted[i] = false;
            }
        }
    }
}
