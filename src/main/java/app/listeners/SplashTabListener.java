package app.listeners;

import com.example.djmusicmixerapp.dj_activity.SlidingSplashActivity;
import com.google.android.material.tabs.TabLayout;

public class SplashTabListener implements TabLayout.d_2 {
    public final SlidingSplashActivity activity;
    public SplashTabListener(SlidingSplashActivity activity) { this.activity = activity; }
    /**
     * Callbacks a and c both forward the tab's d to the pager, and b ignores the event.
     */
    @Override public void a(TabLayout.g tab) {
        activity.viewPager.w(tab.d, true);
    }
    @Override public void b(TabLayout.g tab) {}
    @Override public void c(TabLayout.g tab) {
        activity.viewPager.w(tab.d, true);
    }
}
