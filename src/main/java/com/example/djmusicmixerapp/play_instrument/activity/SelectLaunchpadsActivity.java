/*
 * Offers eight launchpad styles, each backed by its own activity class. Unlike the drum menu, no
 * extras are attached, and the target class alone picks the pad. onCreate sets the layout,
 * requests a banner ad, and binds one click listener per image. Every listener builds an explicit
 * intent and passes it to AdManager.showFullscreenAd instead of starting it directly. Back from
 * the arrow or the system key funnels into one ad call flagged ON_BACK.
 */
package com.example.djmusicmixerapp.play_instrument.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.AcousticDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.DrumPadActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectricDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectroDrumsActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.HipHopDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.KickDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.PartyDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.SmartDrumsActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.AdManager;

public class SelectLaunchpadsActivity extends BaseActivity {



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_launchpads);

        AdManager.showBannerAd(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegating to onBackPressed means changes to exit behavior need to be made only
                // in that method.
                onBackPressed();
            }
        });

        findViewById(R.id.iv_drum_pad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLaunchpadsActivity.this, DrumPadActivity.class);
                // Launching through showFullscreenAd keeps the ad-before-navigation behavior consistent
                // with the other selection screens.
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_elactro_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view id is spelled elactro while the target class is ElectroDrumsActivity,
                // and the layout must declare the id exactly as written here.
                Intent intent = new Intent(SelectLaunchpadsActivity.this, ElectroDrumsActivity.class);
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });

        // Each remaining listener follows the same shape: a new intent for one launchpad class,
        // handed to the ad helper with this activity as context.
        findViewById(R.id.iv_smart_drums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLaunchpadsActivity.this, SmartDrumsActivity.class);
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_party_drum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLaunchpadsActivity.this, PartyDrumActivity.class);
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_acoustic_drum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLaunchpadsActivity.this, AcousticDrumActivity.class);
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_hip_hop_drum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLaunchpadsActivity.this, HipHopDrumActivity.class);
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_kick_drum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A launchpad added here needs its class imported above and its id present in
                // activity_select_launchpads, or the R.id reference will not compile.
                Intent intent = new Intent(SelectLaunchpadsActivity.this, KickDrumActivity.class);
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });

        findViewById(R.id.iv_electric_drum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ElectricDrumActivity and ElectroDrumsActivity are separate classes behind
                // separate buttons, so keep their ids and targets paired when editing.
                Intent intent = new Intent(SelectLaunchpadsActivity.this, ElectricDrumActivity.class);
                AdManager.showFullscreenAd(SelectLaunchpadsActivity.this, intent);
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Back does not call super. The intent has no component and only ON_BACK set to true,
        // which leaves the decision to close this screen to showFullscreenAd.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
