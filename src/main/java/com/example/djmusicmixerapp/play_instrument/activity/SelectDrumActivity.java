/*
 * Lists seven drum kits that all open DrumsPlayerActivity, telling them apart only by the integer
 * extra DRUMS_TYPE. Each tap builds the intent, tags it with the kit number and hands it to
 * AdManager.showFullscreenAd, which is left to start it. A banner ad is requested once the layout
 * is set. Back, from the arrow or the system key, goes to the same ad helper with an ON_BACK flag.
 */
package com.example.djmusicmixerapp.play_instrument.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.play_instrument.drums.DrumsPlayerActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.AdManager;

public class SelectDrumActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_drum);

        AdManager.showBannerAd(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow reuses onBackPressed so it gets the same ad-gated exit as the system
                // back key.
                onBackPressed();
            }
        });

        findViewById(R.id.iv_basic_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                // Kit numbers run 1 to 7 in the order of the buttons in this method: basic 1,
                // ludwing 2, electronic 3, concert 4, jazz 5, double 6, africa 7. A new kit needs
                // a number not already used by another button.
                intent.putExtra("DRUMS_TYPE", 1);
                AdManager.showFullscreenAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_ludwing_drum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                // This has the same target class as the basic kit and only this value differs, so
                // swapping two numbers would swap the kits the buttons open.
                intent.putExtra("DRUMS_TYPE", 2);
                AdManager.showFullscreenAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_electronic_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",3);
                AdManager.showFullscreenAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_concert_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",4);
                AdManager.showFullscreenAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_jazz_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",5);
                AdManager.showFullscreenAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_double_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",6);
                AdManager.showFullscreenAd(SelectDrumActivity.this, intent);
            }
        });

        findViewById(R.id.iv_africa_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectDrumActivity.this, DrumsPlayerActivity.class);
                intent.putExtra("DRUMS_TYPE",7);
                AdManager.showFullscreenAd(SelectDrumActivity.this, intent);
            }
        });
    }


    @Override
    public final void onBackPressed() {
        // There is no super call here. The intent carries no target, only ON_BACK set to true, so
        // whether this screen closes is decided inside showFullscreenAd.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
