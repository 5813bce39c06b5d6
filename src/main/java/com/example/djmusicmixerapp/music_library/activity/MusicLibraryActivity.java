/*
 * Hosts the music library as five swipeable pages (albums, artists, songs, playlists, genres) with
 * a horizontal tab strip above them. At start-up the pager and the tab adapter are put in step:
 * the pager opens the page stored under LAST_SELECTED_PAGE, and that tab is marked as selected. A
 * result that comes back with request code 111 is passed on as this activity's own result before
 * it closes.
 */
package com.example.djmusicmixerapp.music_library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import listeners.BackClickListener;
import listeners.SearchClickListener;

import fragments.AlbumsFragment;
import fragments.ArtistsFragment;
import fragments.GenresFragment;
import fragments.PlaylistsFragment;
import fragments.SongsFragment;

import java.util.ArrayList;

import tabs.PlaylistTabAdapter;

import app.ads.AdManager;

public class MusicLibraryActivity extends BaseActivity {

    /**
     * Static, so it is shared across instances and reachable without a reference to the activity;
     * each onCreate reassigns it.
     */
    public static ImageView createPlaylistButton;
    public RecyclerView tabRecyclerView;
    public ViewPager viewPager;
    public PlaylistTabAdapter tabAdapter;
    /**
     * The title order must match the page order in MusicTabsAdapter.getItem, index for index.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_library);

        createPlaylistButton = findViewById(R.id.iv_create_playlist);
        tabRecyclerView = findViewById(R.id.rv_tab);
        viewPager = findViewById(R.id.viewPager);

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_search).setOnClickListener(new SearchClickListener(this));

        tabTitles.add("Albums");
        tabTitles.add("Artists");
        tabTitles.add("Songs");
        tabTitles.add("Playlists");
        tabTitles.add("Genres");

        viewPager.setAdapter(new MusicTabsAdapter(getSupportFragmentManager()));
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // The default 2 opens the Songs page when nothing is stored.
        viewPager.setCurrentItem(AdManager.getPrefInt(this, "LAST_SELECTED_PAGE", 2));

        tabRecyclerView.setHasFixedSize(true);

        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        tabAdapter = new PlaylistTabAdapter(this, tabTitles, "BEAT_MAKER");
        tabRecyclerView.setAdapter(tabAdapter);

        // Marks the tab of the restored page so the strip shows the same page as the pager.
        tabAdapter.selectedPosition = viewPager.getCurrentItem();
        tabAdapter.notifyDataSetChanged();
        tabRecyclerView.scrollToPosition(viewPager.getCurrentItem());

        // Index 3 is the Playlists page, the only page that shows the create button at start.
        if (viewPager.getCurrentItem() == 3) {
            createPlaylistButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 111 with non-null data is forwarded. The data is returned
            // unchanged and this screen closes too.
            if (requestCode == 111) {
                if (data != null) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called; closing is left to AdManager.showFullscreenAd, which gets an intent
        // flagged ON_BACK.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    public static final class MusicTabsAdapter extends FragmentStatePagerAdapter {

        public MusicTabsAdapter(FragmentManager fm) {
            // With this behavior the pager reports page visibility to fragments through
            // setUserVisibleHint.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public final int getCount() {
            // Must equal the number of cases in getItem and of entries in tabTitles.
            return 5;
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new AlbumsFragment();
                case 1:
                    return new ArtistsFragment();
                case 2:
                    return new SongsFragment();
                case 3:
                    return new PlaylistsFragment();
                case 4:
                    return new GenresFragment();
                default:
                    // Not reached while getCount returns 5, since the pager only asks for
                    // positions 0 to 4.
                    return null;
            }
        }
    }
}
