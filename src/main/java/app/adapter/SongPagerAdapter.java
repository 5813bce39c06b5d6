package app.adapter;

import app.library.fragments.AlbumsFragment;
import app.library.fragments.ArtistsFragment;
import app.library.fragments.SongsFragment;

import b.m.b.c0;
import b.m.b.h0;
import b.m.b.m;

public class SongPagerAdapter  extends h0 {

    public SongPagerAdapter(c0 fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public m e(int position) {
        // Pages are Songs, Artists and Albums in that order. c() returns 3 to match, and any other
        // position yields null.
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
    public int c() {
        return 3;
    }
}
