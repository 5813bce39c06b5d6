package com.example.djmusicmixerapp.play_instrument.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.play_instrument.drums.DrumsPlayerActivity;
import com.genius.djmixer.musicmixplayer.R;

import utils.AdHelper;
import utils.BackPressHelper;

/**
 * Kit chooser in which every button opens the same drum player and differs only in the DRUMS_TYPE
 * extra it sends.
 */
public class SelectDrumActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_drum);

        // Ad branch: only a trimmed adEnabled of "1" loads ads; a null, blank or other value falls
        // through to the show calls.
        if (AdHelper.appSettings != null && AdHelper.appSettings.adEnabled != null && AdHelper.appSettings.adEnabled.trim().length() > 0 && AdHelper.appSettings.adEnabled.trim().equals("1")){
            AdHelper.loadBigAd(this, "BIG");
            AdHelper.loadSmallAd(this, findViewById(R.id.adsLayout1), findViewById(R.id.shimmerLayout1), "SMALL");
        }else {
            AdHelper.showBigAd(this, "BIG");
            AdHelper.showSmallAd(this, findViewById(R.id.adsLayout1), findViewById(R.id.shimmerLayout1), "SMALL");
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.iv_basic_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drum player receives which kit to use only through the integer DRUMS_TYPE
                // extra, here 1; the values run 1 to 7 across the buttons of this screen.
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                // Each kit number must stay unique, and it must match what the player expects,
                // since the extra is the only thing that tells the kits apart.
                intent.putExtra("DRUMS_TYPE", 1);
                AdHelper.startWithAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_ludwing_drum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE", 2);
                AdHelper.startWithAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_electronic_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",3);
                AdHelper.startWithAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_concert_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",4);
                AdHelper.startWithAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_jazz_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",5);
                AdHelper.startWithAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_double_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",6);
                AdHelper.startWithAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_africa_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",7);
                AdHelper.startWithAd(SelectDrumActivity.this, intent);
            }
        });
    }


    @Override
    public final void onBackPressed() {
        BackPressHelper.handleBackPress(this);
    }
}
