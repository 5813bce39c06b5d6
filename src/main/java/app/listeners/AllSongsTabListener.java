package app.listeners;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.google.android.material.tabs.TabLayout;

public class AllSongsTabListener implements TabLayout.OnTabSelectedListener {
    public final AllSongsListActivity activity;
    public AllSongsTabListener(AllSongsListActivity activity) { this.activity = activity; }
    /**
     * Selecting and reselecting both forward the tab's position to the pager, and unselecting
     * ignores the event.
     */
    @Override public void onTabSelected(TabLayout.Tab tab) {
        activity.songPager.setCurrentItem(tab.getPosition(), true);
    }
    @Override public void onTabUnselected(TabLayout.Tab tab) {}
    @Override public void onTabReselected(TabLayout.Tab tab) {
        activity.songPager.setCurrentItem(tab.getPosition(), true);
    }
}
