package com.example.djmusicmixerapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Pager that changes pages only through code, never through touch, and animates each change over a
 * fixed time.
 */
public class NonSwipeableViewPager extends ViewPager {
    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Reflection hack to replace the pager's scroller with one using a fixed duration
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller scroller = new FixedDurationScroller(getContext());
            field.set(this, scroller);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false; // Never allow swiping to switch between pages
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false; // Never allow swiping to switch between pages
    }

    public final class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
        /**
         * Every programmatic page change takes the same time regardless of distance or the
         * duration requested.
         */
        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, 350 /* 0.35 sec */);
        }
    }
}
