/*
 * Nine-pad launchpad where each pad plays its sound through its own MediaPlayer slot. It reuses
 * ElectricDrumActivity.restart, so a retapped pad starts its sound over on a fresh player. Pad
 * views are bound to listener classes given this activity and a number, and back goes through
 * AdManager's fullscreen ad.
 */
package com.example.djmusicmixerapp.play_instrument.launchpads;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.AdManager;

import s4.AcousticPad1Listener;
import s4.AcousticPad10Listener;
import s4.AcousticPad3Listener;
import s4.AcousticPad4Listener;
import s4.AcousticPad5Listener;
import s4.AcousticPad6Listener;
import s4.AcousticPad7Listener;
import s4.AcousticPad8Listener;
import s4.AcousticPad9Listener;
import s4.BackClickListener;

/** Nine-pad launchpad with electro sounds, played as the electric kit plays its pads. */
public class ElectroDrumsActivity extends BaseActivity {
    /**
     * Slot i plays padSoundIds[i]. Both arrays hold nine entries, and slots stay null until first
     * played.
     */
    public MediaPlayer[] padPlayers = new MediaPlayer[9];
    public int[] padSoundIds = {
            R.raw.electro_pad1, R.raw.electro_pad2, R.raw.electro_pad3,
            R.raw.electro_pad4, R.raw.electro_pad5, R.raw.electro_pad6,
            R.raw.electro_pad7, R.raw.electro_pad8, R.raw.electro_pad9
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electro_drums);
        AdManager.showBannerAd(this);
        // As on the electric kit, listener classes do not follow pad order. Pad 1 gets
        // AcousticPad1Listener with the number first, and pads 2 to 9 get AcousticPad3 to
        // AcousticPad10.
        findViewById(R.id.iv_party_pad1).setOnClickListener(new AcousticPad1Listener(2, this));
        findViewById(R.id.iv_party_pad2).setOnClickListener(new AcousticPad3Listener(this, 3));
        findViewById(R.id.iv_party_pad3).setOnClickListener(new AcousticPad4Listener(3, this));
        findViewById(R.id.iv_party_pad4).setOnClickListener(new AcousticPad5Listener(this, 3));
        findViewById(R.id.iv_party_pad5).setOnClickListener(new AcousticPad6Listener(this, 3));
        findViewById(R.id.iv_party_pad6).setOnClickListener(new AcousticPad7Listener(this, 3));
        findViewById(R.id.iv_party_pad7).setOnClickListener(new AcousticPad8Listener(3, this));
        findViewById(R.id.iv_party_pad8).setOnClickListener(new AcousticPad9Listener(this, 3));
        findViewById(R.id.iv_party_pad9).setOnClickListener(new AcousticPad10Listener(this, 3));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
    }

    /** Pad index 0 to 8: its sound, again from the start when the pad is tapped again. */
    public void playPad(int index) {
        // E.g. playPad(0) plays R.raw.electro_pad1. Indices above 8 throw
        // ArrayIndexOutOfBoundsException.
        padPlayers[index] = ElectricDrumActivity.restart(this, padPlayers[index], padSoundIds[index]);
    }

    @Override
    public void onBackPressed() {
        // Like the electric kit, back skips super and hands AdManager an intent with no target
        // that carries ON_BACK.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }
}
