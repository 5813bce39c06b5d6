/*
 * Music player screen: seven tabbed library pages sit above a sliding panel that shows the current
 * song in a compact and an expanded form. Playback starts when musicReceiver gets a song list and
 * index through MUSIC_PLAYER_BROADCAST. It stores them in playlist and currentIndex and calls
 * playCurrentSong. That method updates both views, releases the old MediaPlayer, prepares and
 * starts a new one, and starts the one-second progress loop. Its completion listener calls
 * playNext, which wraps around, so a playlist loops. The favorites list is loaded from
 * PlaylistHelper and is saved back whenever the favorite buttons toggle the current song.
 */
package com.example.djmusicmixerapp.music_player;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.view.SlidingUpPanelLayout;
import com.example.djmusicmixerapp.view.SlidingUpPanelLayout.PanelState;
import com.genius.djmixer.musicmixplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import fragments.FavoritesFragment;
import fragments.FoldersFragment;
import fragments.AlbumsFragment;
import fragments.ArtistsFragment;
import fragments.SongsFragment;
import fragments.PlaylistsFragment;
import fragments.GenresFragment;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import models.Song;

import listeners.BackClickListener;
import listeners.SearchClickListener;
import playerui.PanelSlideListener;
import playerui.ThumbLoadCallback;
import playerui.UiRunnable;

import net.colindodd.gradientlayout.GradientLinearLayout;

import tabs.PlaylistTabAdapter;

import app.ads.AdManager;

import playlists.PlaylistHelper;

import utils.MusicUtils;

public class MusicPlayerActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ViewPager viewPager;
    public RecyclerView tabList;
    public CircleImageView thumbTwo;
    public LinearLayout bottomPanel;
    /**
     * Static so it can be reached without an activity reference; onCreate shows it only when the
     * Playlists page (index 5) opens first.
     */
    public static ImageView createPlaylistButton;
    /**
     * favoriteButton showing means the current song is in favorites, and unfavoriteButton showing
     * means it is not; clicking either one flips them.
     */
    public ImageView thumbOne, playPauseOne, favoriteButton, unfavoriteButton, playPauseTwo;
    public TextView nameOne, nameTwo, artistOne, artistTwo, currentDurationText, totalDurationText;
    public SeekBar trackSeekBarOne, trackSeekBarTwo;

    public ArrayList<String> tabTitles = new ArrayList<>();

    public PlaylistTabAdapter tabAdapter;
    public GradientLinearLayout mainBackground;
    public SlidingUpPanelLayout slidingPanel;

    /**
     * Replaced, never reused, each time playCurrentSong starts a song; the previous one is
     * released first.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public Handler handler = new Handler();
    /**
     * Recreated with a new handler in startProgressTracking; releasePlayer cancels only the
     * current pair.
     */
    public Runnable progressRunnable;

    public ArrayList<Song> playlist = new ArrayList<>();
    /**
     * Kept in 0 to playlist.size() - 1 while the playlist is non-empty: the receiver rejects
     * out-of-range indexes, and next and previous wrap around.
     */
    public int currentIndex = 0;

    public ArrayList<Song> favorites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);

        AdManager.setStatusBarVisible(this, false);

        createPlaylistButton = findViewById(R.id.iv_create_playlist);
        tabList = findViewById(R.id.rv_tab);
        viewPager = findViewById(R.id.viewPager);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(this));
        slidingPanel = findViewById(R.id.sliding_up_panel_ly);
        mainBackground = findViewById(R.id.main_bg);
        ImageView backTwo = findViewById(R.id.iv_back_two);
        unfavoriteButton = findViewById(R.id.iv_unfavorite);
        favoriteButton = findViewById(R.id.iv_favorite);
        thumbTwo = findViewById(R.id.iv_song_thumb_two);
        nameTwo = findViewById(R.id.tv_song_name_two);
        artistTwo = findViewById(R.id.tv_song_artist_two);
        trackSeekBarTwo = findViewById(R.id.sb_song_track_two);
        currentDurationText = findViewById(R.id.tv_song_current_duration);
        totalDurationText = findViewById(R.id.tv_song_total_duration);
        ImageView previousButtonTwo = findViewById(R.id.iv_play_previous_two);
        playPauseTwo = findViewById(R.id.iv_song_play_pause_two);
        ImageView nextButtonTwo = findViewById(R.id.iv_play_next_two);
        bottomPanel = findViewById(R.id.ly_bottom_panel);
        trackSeekBarOne = findViewById(R.id.sb_song_track_one);
        thumbOne = findViewById(R.id.iv_song_thumb_one);
        LinearLayout addSong = findViewById(R.id.ly_add_song);
        nameOne = findViewById(R.id.tv_song_name_one);
        artistOne = findViewById(R.id.tv_song_artist_one);
        ImageView previousButtonOne = findViewById(R.id.iv_play_previous_one);
        playPauseOne = findViewById(R.id.iv_song_play_pause_one);
        ImageView nextButtonOne = findViewById(R.id.iv_play_next_one);

        trackSeekBarOne.setOnSeekBarChangeListener(this);
        trackSeekBarTwo.setOnSeekBarChangeListener(this);

        tabTitles.add("Favorite");
        tabTitles.add("Folders");
        tabTitles.add("Albums");
        tabTitles.add("Artists");
        tabTitles.add("Songs");
        tabTitles.add("Playlists");
        tabTitles.add("Genres");

        viewPager.setAdapter(new MusicPagerAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(2);
        // Restores the last page from the LAST_SELECTED_PAGE2 preference; the default 4 is the
        // Songs page in MusicPagerAdapter.
        viewPager.setCurrentItem(AdManager.getPrefInt(this, "LAST_SELECTED_PAGE2", 4));

        tabList.setHasFixedSize(true);
        tabList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tabAdapter = new PlaylistTabAdapter(this, tabTitles, "MUSIC_PLAYER");
        tabList.setAdapter(tabAdapter);

        // The tab strip highlights and scrolls to the restored page so both start on the same
        // index.
        tabAdapter.selectedPosition = viewPager.getCurrentItem();
        tabAdapter.notifyDataSetChanged();
        tabList.scrollToPosition(viewPager.getCurrentItem());

        if (viewPager.getCurrentItem() == 5) {
            createPlaylistButton.setVisibility(View.VISIBLE);
        }

        runOnUiThread(new UiRunnable(this));

        slidingPanel.setPanelSlideListener(new PanelSlideListener(this));

        // Not exported, so only broadcasts from within this app, such as SearchSongsActivity's,
        // reach the receiver.
        registerReceiver(musicReceiver, new IntentFilter("MUSIC_PLAYER_BROADCAST"),
                Context.RECEIVER_NOT_EXPORTED);

        // A null result from storage becomes an empty list, so the favorite handlers can add to
        // it.
        favorites = PlaylistHelper.loadFavorites(this);

        if (favorites == null) {
            favorites = new ArrayList<>();
        }
    }

    /**
     * Requires a non-empty playlist and a valid currentIndex. The song's fields are read before
     * anything is posted, so both views and the player all use the same song.
     */
    public void playCurrentSong() {
        final String path = playlist.get(currentIndex).path;
        final Uri albumArt = MusicUtils.getAlbumArtUri(playlist.get(currentIndex).albumId);
        final String name = playlist.get(currentIndex).title;
        final String artist = playlist.get(currentIndex).artist;

        runOnUiThread(new Runnable() {
            public void run() {

                Glide.with(MusicPlayerActivity.this)
                        .load(albumArt)
                        .placeholder(R.drawable.ic_songs_thumb)
                        .into(thumbOne);
                nameOne.setText(name);
                nameOne.setSelected(true);
                artistOne.setText(artist);

                // A third load of the same art goes to ThumbLoadCallback, which is given this
                // activity.
                Picasso.with(MusicPlayerActivity.this)
                        .load(albumArt.toString())
                        .into(new ThumbLoadCallback(MusicPlayerActivity.this));

                Glide.with(MusicPlayerActivity.this)
                        .load(albumArt)
                        .placeholder(R.drawable.ic_rounded_song_thumb)
                        .into(thumbTwo);
                nameTwo.setText(name);
                nameTwo.setSelected(true);
                artistTwo.setText(artist);
            }
        });

        // The old player and its progress loop must be stopped before the field is replaced, or
        // the old song keeps playing with no reference left to it.
        releasePlayer();

        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous and blocks until the file is ready. On an IOException the
            // play/pause icons and progress tracking are left unchanged.
            mediaPlayer.prepare();
            mediaPlayer.start();

            playPauseOne.setImageResource(R.drawable.slider_pause);
            playPauseTwo.setImageResource(R.drawable.ic_song_pause);

            startProgressTracking();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player, playing, paused or finished, before it is replaced.
     */
    public void releasePlayer() {
        // Exceptions from stop or release are caught and logged so a player in any state can be
        // passed here.
        if (mediaPlayer != null) {
            try {
                if (handler != null) {
                    handler.removeCallbacks(progressRunnable);
                }
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances with wrap-around: with 3 songs, index 2 becomes 3, which is reset to 0. An empty or
     * null playlist does nothing.
     */
    public void playNext() {
        if (playlist != null && playlist.size() > 0) {
            currentIndex++;
            if (currentIndex < playlist.size()) {
                updateFavoriteState(currentIndex);
            } else {
                currentIndex = 0;
                updateFavoriteState(currentIndex);
            }
            playCurrentSong();
        }
    }

    /**
     * Seek bars use milliseconds as units. A 205000 ms song sets both maxima to 205000 and the
     * total text from the same value.
     */
    public void startProgressTracking() {
        trackSeekBarOne.setMax(mediaPlayer.getDuration());
        trackSeekBarTwo.setMax(mediaPlayer.getDuration());

        totalDurationText.setText(MusicUtils.formatDuration(mediaPlayer.getDuration()));

        handler = new Handler();
        progressRunnable = new Runnable() {
            public void run() {

                try {
                    int position = mediaPlayer.getCurrentPosition();
                    currentDurationText.setText(MusicUtils.formatDuration(position));

                    trackSeekBarOne.setProgress(position);
                    trackSeekBarTwo.setProgress(position);

                    // The loop reschedules itself every 1000 ms only after a successful read; an
                    // IllegalStateException ends it until the next song starts.
                    handler.postDelayed(this, 1000);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };

        handler.post(progressRunnable);

        // Each finished song starts the next, so playback continues until the screen is destroyed.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                playNext();
            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        PanelState expanded = PanelState.EXPANDED;
        PanelState collapsed = PanelState.COLLAPSED;

        switch (view.getId()) {
            case R.id.iv_play_previous_one:
            case R.id.iv_play_previous_two:
                if (playlist != null && playlist.size() > 0) {
                    currentIndex--;
                    // Wraps backwards: index 0 becomes -1, which is replaced by the last index.
                    currentIndex = currentIndex >= 0 ? currentIndex : playlist.size() - 1;
                    updateFavoriteState(currentIndex);
                    playCurrentSong();
                }
                break;
            case R.id.iv_song_play_pause_one:
            case R.id.iv_song_play_pause_two:
                if (playlist != null && playlist.size() > 0) {
                    if (playlist != null && playlist.size() > 0) {

                        // Toggles on the player's live state and sets both icon pairs to match it.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playPauseOne.setImageResource(R.drawable.slider_play);
                            playPauseTwo.setImageResource(R.drawable.ic_song_play);
                        } else {
                            mediaPlayer.start();
                            playPauseOne.setImageResource(R.drawable.slider_pause);
                            playPauseTwo.setImageResource(R.drawable.ic_song_pause);
                        }
                    }
                    break;
                } else {
                    Toast.makeText(this, "No song found", Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.iv_play_next_one:
            case R.id.iv_play_next_two:
                playNext();
                break;
            case R.id.iv_back_two:
                // Only collapses an expanded panel; in any other state the click is ignored.
                if (slidingPanel.getPanelState() == expanded) {
                    slidingPanel.setPanelState(collapsed);
                    break;
                } else {
                    return;
                }
            case R.id.ly_add_song:
                if (slidingPanel.getPanelState() == collapsed) {
                    slidingPanel.setPanelState(expanded);
                }
                break;
            case R.id.iv_unfavorite:
                if (playlist != null && playlist.size() > 0) {
                    unfavoriteButton.setVisibility(View.GONE);
                    favoriteButton.setVisibility(View.VISIBLE);
                    // Appended without checking for an entry with the same id; the remove path
                    // below deletes every match.
                    favorites.add(playlist.get(currentIndex));
                    PlaylistHelper.saveFavorites(this, favorites);

                    // The same action with no extras is sent for both adding and removing a
                    // favorite.
                    sendBroadcast(new Intent("MUSIC_PLAYER_UNFAVORITE_BROADCAST"));
                } else {
                    Toast.makeText(this, "No song found", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_favorite:
                if (playlist != null && playlist.size() > 0) {
                    unfavoriteButton.setVisibility(View.VISIBLE);
                    favoriteButton.setVisibility(View.GONE);
                    // Removes every favorite whose id matches the current song, then saves the
                    // list even if nothing matched.
                    if (favorites != null && favorites.size() > 0) {
                        for (int j = 0; j < favorites.size(); j++) {
                            // Removal shifts later entries left, so the index steps back to check
                            // the entry that moved into place.
                            if (playlist.get(currentIndex).id == favorites.get(j).id) {
                                favorites.remove(j--);
                            }
                        }
                    }
                    PlaylistHelper.saveFavorites(this, favorites);
                    sendBroadcast(new Intent("MUSIC_PLAYER_UNFAVORITE_BROADCAST"));
                } else {
                    Toast.makeText(this, "No song found", Toast.LENGTH_SHORT).show();
                    break;
                }
            default:
                return;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_song_track_one:
            case R.id.sb_song_track_two:
                if (fromUser) {
                    // Seeks only on user drags; the progress loop's own setProgress calls arrive
                    // with fromUser false and do not seek back.
                    mediaPlayer.seekTo(progress);
                    break;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static final class MusicPagerAdapter extends FragmentStatePagerAdapter {
        public MusicPagerAdapter(FragmentManager fm) {
            // Page order must match tabTitles and the indexes used in onCreate.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public int getCount() {
            // Must equal the seven entries added to tabTitles in onCreate.
            return 7;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new FavoritesFragment();
                case 1:
                    return new FoldersFragment();
                case 2:
                    return new AlbumsFragment();
                case 3:
                    return new ArtistsFragment();
                case 4:
                    return new SongsFragment();
                case 5:
                    return new PlaylistsFragment();
                case 6:
                    return new GenresFragment();
                default:
                    return null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded panel; only a second press reaches the fullscreen ad.
        if (slidingPanel.getPanelState() == PanelState.EXPANDED) {
            slidingPanel.setPanelState(PanelState.COLLAPSED);
        } else {
            AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
        }
    }

    public BroadcastReceiver musicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.<Song>getParcelableArrayListExtra("KEY_MUSIC_LIST") != null) {
                // The list is copied, and the message is dropped if it is empty or its index is
                // out of range: a 3-song list with position 5 is ignored.
                ArrayList<Song> received = new ArrayList<>(intent.<Song>getParcelableArrayListExtra("KEY_MUSIC_LIST"));
                int selected = intent.getIntExtra("KEY_SELECTED_MUSIC_POS", 0);
                if (received.isEmpty() || selected < 0 || selected >= received.size()) {
                    return;
                }
                playlist = received;
                currentIndex = selected;
                playCurrentSong();

                // The buttons flip on each non-matching entry until a match breaks the loop, so
                // they end up correct. With an empty favorites list they keep their previous
                // state.
                if (favorites != null && favorites.size() > 0) {
                    for (int i = 0; i < favorites.size(); i++) {
                        if (playlist.get(currentIndex).id == favorites.get(i).id) {
                            unfavoriteButton.setVisibility(View.GONE);
                            favoriteButton.setVisibility(View.VISIBLE);

                            break;
                        } else {
                            unfavoriteButton.setVisibility(View.VISIBLE);
                            favoriteButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };

    /**
     * Reloads favorites from storage, replacing the in-memory list, then sets the buttons for
     * playlist[current]. When storage returns null or an empty list, both the list and the buttons
     * are left unchanged. current must also be below playlist.size().
     */
    public void updateFavoriteState(int current) {
        if (current >= 0 && PlaylistHelper.loadFavorites(this) != null && PlaylistHelper.loadFavorites(this).size() > 0) {
            favorites = new ArrayList<>(PlaylistHelper.loadFavorites(this));

            if (favorites != null && favorites.size() > 0) {
                for (int i = 0; i < favorites.size(); i++) {
                    if (playlist.get(current).id == favorites.get(i).id) {
                        unfavoriteButton.setVisibility(View.GONE);
                        favoriteButton.setVisibility(View.VISIBLE);

                        break;
                    } else {
                        unfavoriteButton.setVisibility(View.VISIBLE);
                        favoriteButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (musicReceiver != null) {
            // Balances the registerReceiver call in onCreate; releasePlayer then stops the
            // progress loop and the player.
            unregisterReceiver(musicReceiver);
        }

        releasePlayer();
    }
}
