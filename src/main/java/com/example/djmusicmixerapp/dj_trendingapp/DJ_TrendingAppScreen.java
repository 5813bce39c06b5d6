/*
 * Grid of apps from the ad config, shown in one of two modes set by the FROM_GIFT extra: when
 * opened from a gift entry it shows only a back button, otherwise a bottom bar with rate, continue
 * and close-app choices. The activity itself is the click handler that serves those bottom-bar
 * ids.
 */
package com.example.djmusicmixerapp.dj_trendingapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import com.admodule.core.adapter.AppGridAdapter;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.genius.djmixer.musicmixplayer.R;

public class DJ_TrendingAppScreen extends BaseActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LinearLayout bottomLayout;
    public ImageView backButton;
    public AppGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dj_trending_app_activity);

        recyclerView = findViewById(R.id.recyclerView);
        TextView btnRate = findViewById(R.id.btnRate);
        TextView btnContinue = findViewById(R.id.btnContinue);
        TextView closeApp = findViewById(R.id.closeApp);
        bottomLayout = findViewById(R.id.ly_bottom);
        backButton = findViewById(R.id.iv_back);


        boolean fromGift = getIntent().getBooleanExtra("FROM_GIFT", false);
        // FROM_GIFT defaults to false, so an intent without it gets the bottom bar.
        if (fromGift) {
            bottomLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppGridAdapter(this);
        recyclerView.setAdapter(adapter);
        // adConfig is null when the app comes back in a new process before any config; the grid
        // then stays empty.
        if (AdManager.adConfig != null) {
            // The list is assigned straight to the adapter's field, so the notifyDataSetChanged
            // after it is what makes the grid redraw.
            adapter.items = AdManager.adConfig.gridItems;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeApp:
                // Finishes the main screen through its static instance and then this one, closing
                // both; MainActivity.instance must already be set.
                MainActivity.instance.finish();
                finish();
                break;
            case R.id.btnRate:
                // Opens the store page for this app's own package name.
                AdManager.openStoreListing(this, getPackageName());
                break;
            case R.id.btnContinue:
                // Continue only closes this screen, returning to whatever lies beneath it in the
                // task.
                finish();
                break;
        }
    }
}
