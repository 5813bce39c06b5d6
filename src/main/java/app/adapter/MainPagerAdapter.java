package app.adapter;

import b.m.b.c0;
import b.m.b.h0;
import b.m.b.m;

import app.library.fragments.FirstFragment;
import app.library.fragments.SecondFragment;
import app.library.fragments.ThirdFragment;

/**
 * Three fixed pages. e creates a new fragment for positions 0 to 2 and returns null for any other;
 * c must stay 3 to match.
 */
public class MainPagerAdapter extends h0 {

    public MainPagerAdapter(c0 fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public m e(int position) {
        switch (position) {
            case 0:
                return new FirstFragment();
            case 1:
                return new SecondFragment();
            case 2:
                return new ThirdFragment();
            default:
                return null;
        }
    }

    @Override
    public int c() {
        return 3;
    }

}
