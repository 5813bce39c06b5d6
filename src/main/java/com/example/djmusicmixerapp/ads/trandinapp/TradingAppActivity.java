/*
 * Shows a three-column grid of app entries taken from the static AdManager.adConfig, with a native
 * ad placed in adsLayout. The FROM_GIFT intent extra picks both the list (popupAds or gridItems)
 * and which of the back and close buttons is visible; close opens showExitDialog.
 */
package com.example.djmusicmixerapp.ads.trandinapp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.admodule.core.adapter.AppGridAdapter;
import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import listeners.BackClickListener;

public class TradingAppActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public AppGridAdapter adapter;
    public ImageView closeButton, backButton;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        /*Full Screen*/
        Window window = getWindow();
        // Set before super.onCreate and setContentView, so the window is laid out without the
        // status bar from the start.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        /*Layout*/
        setContentView(R.layout.activity_trending_app);

        closeButton = findViewById(R.id.btnClose);
        backButton = findViewById(R.id.btnBack);

        recyclerView = findViewById(R.id.recyclerView);
        // With the default one cell per item, 7 items fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new AppGridAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);

        // A missing extra reads as false, so a plain launch shows close and hides back.
        if (getIntent().getBooleanExtra("FROM_GIFT", false)) {
            closeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new BackClickListener(this));
        if (getIntent().getBooleanExtra("FROM_GIFT", false)) {
            // This requires adConfig to be non-null, which holds only after the splash screen
            // has saved a config in this process. An absent list leaves items as stored.
            adapter.items = AdManager.adConfig.popupAds;
        } else {
            adapter.items = AdManager.adConfig.gridItems;
        }
        // Needed because the adapter was attached before items was assigned.
        adapter.notifyDataSetChanged();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        // The native ad goes into adsLayout, requested after the list is populated.
        AdManager.showNativeAd(this, adsLayout, false);
    }


}
