package com.example.djmusicmixerapp.dj_activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;
import com.google.android.material.tabs.TabLayout;
import app.adapter.MainPagerAdapter;
import app.listeners.SplashMusicStyleListener;
import app.listeners.SplashTabListener;
import app.ads.preload.PreloadedAds;
import com.example.djmusicmixerapp.activity.BaseActivity;

/**
 * First onboarding screen: a pager of splash pages with tab dots, exposed as a static instance so
 * later screens can finish it.
 */
public class SlidingSplashActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public static  SlidingSplashActivity instance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sliding_splash);
        instance=SlidingSplashActivity.this;
        // The ad is preloaded only when the remote config flag is exactly "1"; with no config in
        // this process (a new process before any config) nothing is preloaded.
        if (AdManager.adConfig != null && AdManager.adConfig.preloadFullscreenAd.equals("1")){
            PreloadedAds.loadNext(this);
        }
        viewPager=findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        findViewById(R.id.iv_next).setOnClickListener(new SplashMusicStyleListener(this));
        // Only the current page is resumed; the tab layout follows page swipes and
        // selection in both directions.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.addOnTabSelectedListener(new SplashTabListener(this));
    }
}
