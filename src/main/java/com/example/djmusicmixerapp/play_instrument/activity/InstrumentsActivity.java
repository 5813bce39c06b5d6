/*
 * Shows the instrument menu. It sets the layout, asks AdManager for a banner, then wires three
 * taps. The drums and launchpads images each build an explicit intent for their selection screen
 * and pass it to AdManager.showFullscreenAd instead of starting it. The back arrow and system back
 * end in the same ad call.
 */
package com.example.djmusicmixerapp.play_instrument.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.AdManager;

public class InstrumentsActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruments);

        AdManager.showBannerAd(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the arrow through onBackPressed keeps both back paths identical.
                onBackPressed();
            }
        });

        findViewById(R.id.iv_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstrumentsActivity.this, SelectDrumActivity.class);
                // Navigation goes through showFullscreenAd rather than startActivity, so any change to
                // how ads gate screen changes belongs in that helper.
                AdManager.showFullscreenAd(InstrumentsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_launchpads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstrumentsActivity.this, SelectLaunchpadsActivity.class);
                AdManager.showFullscreenAd(InstrumentsActivity.this, intent);
            }
        });
    }


    @Override
    public final void onBackPressed() {
        // Neither super.onBackPressed nor finish is called here. The intent has no target and only
        // the ON_BACK flag, so closing the screen rests on how showFullscreenAd handles that flag.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
