package app.adapter;

import app.library.fragments.AlbumsFragment;
import app.library.fragments.ArtistsFragment;
import app.library.fragments.SongsFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SongPagerAdapter extends FragmentPagerAdapter {

    public SongPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are Songs, Artists and Albums in that order. getCount() returns 3 to match, and any
        // other position yields null.
        switch (position) {
            case 0:
                return new SongsFragment();
            case 1:
                return new ArtistsFragment();
            case 2:
                return new AlbumsFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
