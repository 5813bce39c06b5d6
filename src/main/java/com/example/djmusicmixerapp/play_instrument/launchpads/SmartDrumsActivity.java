/*
 * Runs a twelve-pad drum kit screen that plays one raw sound per pad, with no backing song.
 * onCreate looks up the twelve pad layouts through padViewIds and gives each a listener built with
 * this activity, plus a back listener. Each onClickSmartPadN call restarts that pad's own
 * MediaPlayer from the matching padSoundIds entry, and onDestroy releases whichever pad players
 * exist.
 */
package com.example.djmusicmixerapp.play_instrument.launchpads;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.AdManager;

import s4.AcousticPad3Listener;
import s4.AcousticPad4Listener;
import s4.AcousticPad5Listener;
import s4.AcousticPad6Listener;
import s4.AcousticPad7Listener;
import s4.AcousticPad11Listener;
import s4.BackClickListener;

import z3.AcousticPad12Listener;
import z3.AcousticPad13Listener;
import z3.AcousticPad14Listener;
import z3.AcousticPad15Listener;
import z3.AcousticPad16Listener;
import z3.AcousticPad2Listener;

/**
 * Members are public, so the listener objects given this activity can reach its pad players and
 * arrays.
 */
public class SmartDrumsActivity extends BaseActivity {

    /**
     * padLayouts, padViewIds and padSoundIds share indices; for example index 7 pairs rl_open with
     * smart_hi_hat_open and is played by onClickSmartPad8.
     */
    public RelativeLayout[] padLayouts = {null,null,null,null,null,null,null,null,null,null,null,null};
    public int[] padViewIds = {
        R.id.rl_tom1, R.id.rl_tom2, R.id.rl_crash1, R.id.rl_ride,
        R.id.rl_snare, R.id.rl_floor_tom, R.id.rl_clap, R.id.rl_open,
        R.id.rl_kick, R.id.rl_rim, R.id.rl_crash2, R.id.rl_close
    };

    public int[] padSoundIds = {
        R.raw.smart_tom1, R.raw.smart_tom2, R.raw.smart_crash1, R.raw.smart_ride,
        R.raw.smart_snare, R.raw.smart_floor_tom, R.raw.smart_clap, R.raw.smart_hi_hat_open,
        R.raw.smart_kick, R.raw.smart_rim, R.raw.smart_crash2, R.raw.smart_hi_hat_close
    };

    /**
     * Each player is null until its pad method first runs and is replaced on every later call.
     */
    public MediaPlayer pad1Player;
    public MediaPlayer pad2Player;
    public MediaPlayer pad3Player;
    public MediaPlayer pad4Player;
    public MediaPlayer pad5Player;
    public MediaPlayer pad6Player;
    public MediaPlayer pad7Player;
    public MediaPlayer pad8Player;
    public MediaPlayer pad9Player;
    public MediaPlayer pad10Player;
    public MediaPlayer pad11Player;
    public MediaPlayer pad12Player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_drums);

        // The banner request follows setContentView so the layout is already in place.
        AdManager.showBannerAd(this);

        // The loop fills every padLayouts slot, and the listener calls below index into it, so the
        // three arrays must stay twelve long.
        for (int i = 0; i < padLayouts.length; i++) {
            padLayouts[i] = findViewById(padViewIds[i]);
        }

        // Listeners receive this activity and an integer of 5, 6 or 7; AcousticPad4Listener takes
        // the integer first, the rest take it second.
        padLayouts[0].setOnClickListener(new AcousticPad11Listener(this,5));
        padLayouts[1].setOnClickListener(new AcousticPad14Listener(this,6));
        padLayouts[2].setOnClickListener(new AcousticPad15Listener(this,6));
        padLayouts[3].setOnClickListener(new AcousticPad16Listener(this,6));
        padLayouts[4].setOnClickListener(new AcousticPad2Listener(this,6));
        padLayouts[5].setOnClickListener(new AcousticPad3Listener(this,7));
        padLayouts[6].setOnClickListener(new AcousticPad4Listener(7, this));
        padLayouts[7].setOnClickListener(new AcousticPad5Listener(this,7));
        padLayouts[8].setOnClickListener(new AcousticPad6Listener(this,7));
        padLayouts[9].setOnClickListener(new AcousticPad7Listener(this,7));
        padLayouts[10].setOnClickListener(new AcousticPad12Listener(this,6));
        padLayouts[11].setOnClickListener(new AcousticPad13Listener(this,6));

        // The back button shares its listener class with the other launchpads.
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public final void onBackPressed() {
        // Back handling is delegated to AdManager's back path, and super.onBackPressed is never
        // called here.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    @Override
    public final void onDestroy() {
        // Only the pad players need freeing here, since this screen has no song player.
        super.onDestroy();
        for (MediaPlayer padPlayer : new MediaPlayer[]{pad1Player, pad2Player, pad3Player, pad4Player, pad5Player,
                pad6Player, pad7Player, pad8Player, pad9Player, pad10Player, pad11Player, pad12Player}) {
            if (padPlayer != null) {
                // Release runs without a stop first because release is valid in any player state;
                // never-pressed pads stay null and are skipped.
                padPlayer.release();
            }
        }
    }

    /**
     * Stopping and releasing the old player first means repeated calls restart the sound from its
     * start instead of layering copies; the new player comes prepared from create and plays at
     * full volume.
     */
    public void onClickSmartPad1(View view){
        if (pad1Player != null) {
            pad1Player.stop();
            pad1Player.release();
        }
        pad1Player = MediaPlayer.create(this, padSoundIds[0]);
        pad1Player.setVolume(1.0f, 1.0f);
        pad1Player.start();
    }

    /**
     * Same restart pattern as pad 1, using padSoundIds[1].
     */
    public void onClickSmartPad2(View view){
        if (pad2Player != null) {
            pad2Player.stop();
            pad2Player.release();
        }
        pad2Player = MediaPlayer.create(this, padSoundIds[1]);
        pad2Player.setVolume(1.0f, 1.0f);
        pad2Player.start();
    }

    public void onClickSmartPad3(View view){
        if (pad3Player != null) {
            pad3Player.stop();
            pad3Player.release();
        }
        pad3Player = MediaPlayer.create(this, padSoundIds[2]);
        pad3Player.setVolume(1.0f, 1.0f);
        pad3Player.start();
    }

    public void onClickSmartPad4(View view){
        if (pad4Player != null) {
            pad4Player.stop();
            pad4Player.release();
        }
        pad4Player = MediaPlayer.create(this, padSoundIds[3]);
        pad4Player.setVolume(1.0f, 1.0f);
        pad4Player.start();
    }

    public void onClickSmartPad5(View view){
        if (pad5Player != null) {
            pad5Player.stop();
            pad5Player.release();
        }
        pad5Player = MediaPlayer.create(this, padSoundIds[4]);
        pad5Player.setVolume(1.0f, 1.0f);
        pad5Player.start();
    }

    public void onClickSmartPad6(View view){
        if (pad6Player != null) {
            pad6Player.stop();
            pad6Player.release();
        }
        pad6Player = MediaPlayer.create(this, padSoundIds[5]);
        pad6Player.setVolume(1.0f, 1.0f);
        pad6Player.start();
    }

    /**
     * Pad 7 and the later pads repeat the pattern, each reading index N-1 of padSoundIds.
     */
    public void onClickSmartPad7(View view){
        if (pad7Player != null) {
            pad7Player.stop();
            pad7Player.release();
        }
        pad7Player = MediaPlayer.create(this, padSoundIds[6]);
        pad7Player.setVolume(1.0f, 1.0f);
        pad7Player.start();
    }

    public void onClickSmartPad8(View view){
        if (pad8Player != null) {
            pad8Player.stop();
            pad8Player.release();
        }
        pad8Player = MediaPlayer.create(this, padSoundIds[7]);
        pad8Player.setVolume(1.0f, 1.0f);
        pad8Player.start();
    }

    public void onClickSmartPad9(View view){
        if (pad9Player != null) {
            pad9Player.stop();
            pad9Player.release();
        }
        pad9Player = MediaPlayer.create(this, padSoundIds[8]);
        pad9Player.setVolume(1.0f, 1.0f);
        pad9Player.start();
    }

    public void onClickSmartPad10(View view){
        if (pad10Player != null) {
            pad10Player.stop();
            pad10Player.release();
        }
        pad10Player = MediaPlayer.create(this, padSoundIds[9]);
        pad10Player.setVolume(1.0f, 1.0f);
        pad10Player.start();
    }

    public void onClickSmartPad11(View view){
        if (pad11Player != null) {
            pad11Player.stop();
            pad11Player.release();
        }
        pad11Player = MediaPlayer.create(this, padSoundIds[10]);
        pad11Player.setVolume(1.0f, 1.0f);
        pad11Player.start();
    }

    /**
     * The last pad reads padSoundIds[11], the final entry of the twelve.
     */
    public void onClickSmartPad12(View view){
        if (pad12Player != null) {
            pad12Player.stop();
            pad12Player.release();
        }
        pad12Player = MediaPlayer.create(this, padSoundIds[11]);
        pad12Player.setVolume(1.0f, 1.0f);
        pad12Player.start();
    }

}
