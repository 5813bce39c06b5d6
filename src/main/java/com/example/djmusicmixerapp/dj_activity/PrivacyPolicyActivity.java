/*
 * Shows the privacy policy layout and hands its back button to PrivacyBackListener, which is given
 * this activity.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.os.Bundle;

import app.listeners.PrivacyBackListener;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

/**
 * Shows the privacy policy (R.string.privacy_policy); back returns to the settings.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        findViewById(R.id.btnBack).setOnClickListener(new PrivacyBackListener(this));
    }
}
