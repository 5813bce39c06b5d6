package app.listeners;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.google.android.material.tabs.TabLayout;

public class AllSongsTabListener implements TabLayout.d_2 {
    public final AllSongsListActivity activity;
    public AllSongsTabListener(AllSongsListActivity activity) { this.activity = activity; }
    /**
     * Callbacks a and c both forward the tab's d to the pager, and b ignores the event.
     */
    @Override public void a(TabLayout.g tab) {
        activity.songPager.w(tab.d, true);
    }
    @Override public void b(TabLayout.g tab) {}
    @Override public void c(TabLayout.g tab) {
        activity.songPager.w(tab.d, true);
    }
}
