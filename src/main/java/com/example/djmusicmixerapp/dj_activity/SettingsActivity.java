/*
 * Settings screen whose back button runs the activity's own onBackPressed. Its privacy entry opens
 * PrivacyPolicyActivity through AdManager's fullscreen ad.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

/**
 * The mixer's settings: a title, back, and the entry to the privacy policy.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the on-screen button and the system back key take
                // the same path.
                onBackPressed();
            }
        });
        findViewById(R.id.btn_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showFullscreenAd(SettingsActivity.this, new Intent(SettingsActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }
}
