package com.example.djmusicmixerapp.play_instrument.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import utils.AdHelper;
import utils.BackPressHelper;

/**
 * Menu screen that sends the user either to drum kit selection or to launchpad selection, with
 * each screen opened through the ad helper.
 */
public class InstrumentsActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruments);

        // The first branch runs only when adEnabled, once trimmed, is exactly "1"; a null settings
        // object, a null or blank value, or any other text takes the show path instead.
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

        findViewById(R.id.iv_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstrumentsActivity.this, SelectDrumActivity.class);
                // Navigation goes through startWithAd rather than startActivity, so any change to
                // how ads gate screen changes belongs in that helper.
                AdHelper.startWithAd(InstrumentsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_launchpads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstrumentsActivity.this, SelectLaunchpadsActivity.class);
                AdHelper.startWithAd(InstrumentsActivity.this, intent);
            }
        });
    }


    @Override
    public final void onBackPressed() {
        BackPressHelper.handleBackPress(this);
    }
}
