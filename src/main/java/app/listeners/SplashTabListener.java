package app.listeners;

import com.example.djmusicmixerapp.dj_activity.SlidingSplashActivity;
import com.google.android.material.tabs.TabLayout;

public class SplashTabListener implements TabLayout.OnTabSelectedListener {
    public final SlidingSplashActivity activity;
    public SplashTabListener(SlidingSplashActivity activity) { this.activity = activity; }
    /**
     * Selecting or reselecting a tab moves the pager to the tab's position; unselecting is ignored.
     */
    @Override public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition(), true);
    }
    @Override public void onTabUnselected(TabLayout.Tab tab) {}
    @Override public void onTabReselected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition(), true);
    }
}
