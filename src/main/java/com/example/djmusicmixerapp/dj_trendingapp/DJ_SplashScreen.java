/*
 * First screen after launch: it shows a native ad, fills a three-column grid from the ad config's
 * gridItems, and on Get Started goes either to the tutorial slides or straight to the main screen
 * through a fullscreen ad call. The stored preference showTutorial decides which screen follows.
 */
package com.example.djmusicmixerapp.dj_trendingapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import com.admodule.core.adapter.AppGridAdapter;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_activity.SlidingSplashActivity;
import com.genius.djmixer.musicmixplayer.R;

public class DJ_SplashScreen extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView getStartedText;
    public AppGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dj_splash_acvtivity);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        recyclerView = findViewById(R.id.recyclerView);
        getStartedText = findViewById(R.id.tv_get_started);

        AdManager.showNativeAd(this, adsLayout, false);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppGridAdapter(this);
        recyclerView.setAdapter(adapter);
        // adConfig is null when the screen comes back in a new process before any config; the
        // grid then stays empty.
        if (AdManager.adConfig != null) {
            // The adapter's list is replaced by direct assignment, so the notifyDataSetChanged
            // that follows is what makes the grid redraw.
            adapter.items = AdManager.adConfig.gridItems;
        }
        adapter.notifyDataSetChanged();

        getStartedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A showTutorial value of 1 leads to SlidingSplashActivity; any other value,
                // including the default 0 when the preference is unset, leads to MainActivity.
                if (AdManager.getPrefInt(DJ_SplashScreen.this, "showTutorial", 0) == 1) {

                    Intent intent = new Intent(DJ_SplashScreen.this, SlidingSplashActivity.class);
                    intent.putExtra("FINISH_SCREEN", true);
                    // The next screen is handed to showFullscreenAd instead of being started here,
                    // with FINISH_SCREEN set to true on both paths.
                    AdManager.showFullscreenAd(DJ_SplashScreen.this, intent);

                } else {

                    Intent intent = new Intent(DJ_SplashScreen.this, MainActivity.class);
                    intent.putExtra("FINISH_SCREEN", true);
                    AdManager.showFullscreenAd(DJ_SplashScreen.this, intent);
                }


            }
        });


    }
}
