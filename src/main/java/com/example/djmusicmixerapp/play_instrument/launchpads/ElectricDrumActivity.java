/*
 * Launchpad where sixteen image pads share the party kit's layout and a song player carries a
 * backing track picked on another screen. Each pad sound plays through its own MediaPlayer slot.
 * playPad releases the slot's previous player and starts a fresh one, so a retapped pad restarts
 * its sound. A result carrying track_path loads the backing song, and onDestroy releases the song
 * player and the pad players.
 */
package com.example.djmusicmixerapp.play_instrument.launchpads;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.AdManager;

import q4.PlayPauseClickListener;
import q4.SongPlayer;

import s4.AcousticPad1Listener;
import s4.AcousticPad10Listener;
import s4.AcousticPad11Listener;
import s4.AcousticPad3Listener;
import s4.AcousticPad4Listener;
import s4.AcousticPad5Listener;
import s4.AcousticPad6Listener;
import s4.AcousticPad7Listener;
import s4.AcousticPad8Listener;
import s4.AcousticPad9Listener;
import s4.AddSongClickListener;
import s4.BackClickListener;

import z3.AcousticPad12Listener;
import z3.AcousticPad13Listener;
import z3.AcousticPad14Listener;
import z3.AcousticPad15Listener;
import z3.AcousticPad16Listener;
import z3.AcousticPad2Listener;

/**
 * Sixteen-pad launchpad with electric sounds and a backing song, on the party kit's layout and
 * pad listeners; the backing song is the drum kits' song player.
 */
public class ElectricDrumActivity extends BaseActivity {
    /**
     * Slot i plays padSoundIds[i]. Slots stay null until their pad is first played, and both
     * arrays must keep sixteen entries.
     */
    public MediaPlayer[] padPlayers = new MediaPlayer[16];
    public int[] padSoundIds = {
            R.raw.electric_pad1, R.raw.electric_pad2, R.raw.electric_pad3, R.raw.electric_pad4,
            R.raw.electric_pad5, R.raw.electric_pad6, R.raw.electric_pad7, R.raw.electric_pad8,
            R.raw.electric_pad9, R.raw.electric_pad10, R.raw.electric_pad11, R.raw.electric_pad12,
            R.raw.electric_pad13, R.raw.electric_pad14, R.raw.electric_pad15, R.raw.electric_pad16
    };
    public SongPlayer songPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_drum);
        AdManager.showBannerAd(this);
        ((TextView) findViewById(R.id.tv_title)).setText("Electric Drum");
        ((TextView) findViewById(R.id.tv_beats_name)).setText("Electric Beats");
        // Listener classes do not follow pad order; each is given this activity and a number. Pad
        // 1 gets AcousticPad11Listener, pad 10 gets AcousticPad1Listener and pad 16 gets
        // AcousticPad2Listener, so to change what a pad does, look at the listener attached here,
        // not the class whose number matches the pad.
        findViewById(R.id.iv_party_pad1).setOnClickListener(new AcousticPad11Listener(this, 1));
        findViewById(R.id.iv_party_pad2).setOnClickListener(new AcousticPad3Listener(this, 2));
        findViewById(R.id.iv_party_pad3).setOnClickListener(new AcousticPad4Listener(2, this));
        findViewById(R.id.iv_party_pad4).setOnClickListener(new AcousticPad5Listener(this, 2));
        findViewById(R.id.iv_party_pad5).setOnClickListener(new AcousticPad6Listener(this, 2));
        findViewById(R.id.iv_party_pad6).setOnClickListener(new AcousticPad7Listener(this, 2));
        findViewById(R.id.iv_party_pad7).setOnClickListener(new AcousticPad8Listener(2, this));
        findViewById(R.id.iv_party_pad8).setOnClickListener(new AcousticPad9Listener(this, 2));
        findViewById(R.id.iv_party_pad9).setOnClickListener(new AcousticPad10Listener(this, 2));
        findViewById(R.id.iv_party_pad10).setOnClickListener(new AcousticPad1Listener(1, this));
        findViewById(R.id.iv_party_pad11).setOnClickListener(new AcousticPad12Listener(this, 2));
        findViewById(R.id.iv_party_pad12).setOnClickListener(new AcousticPad13Listener(this, 2));
        findViewById(R.id.iv_party_pad13).setOnClickListener(new AcousticPad14Listener(this, 2));
        findViewById(R.id.iv_party_pad14).setOnClickListener(new AcousticPad15Listener(this, 2));
        findViewById(R.id.iv_party_pad15).setOnClickListener(new AcousticPad16Listener(this, 2));
        findViewById(R.id.iv_party_pad16).setOnClickListener(new AcousticPad2Listener(this, 2));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_add_song).setOnClickListener(new AddSongClickListener(this));
        songPlayer = new SongPlayer(this);
        // Assigned right after the player is built and before any click can reach
        // PlayPauseClickListener.
        songPlayer.playPauseButton = findViewById(R.id.iv_play_pause);
        songPlayer.playPauseButton.setOnClickListener(new PlayPauseClickListener(songPlayer));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 333 with RESULT_OK and a non-null track_path extra loads a track. A
        // cancelled pick leaves the current backing song unchanged.
        if (requestCode == 333 && resultCode == RESULT_OK && data != null && data.getStringExtra("track_path") != null) {
            songPlayer.load(data.getStringExtra("track_path"));
        }
    }

    /** Pad index 0 to 15: its sound, again from the start when the pad is tapped again. */
    public void playPad(int index) {
        // E.g. playPad(3) plays R.raw.electric_pad4. An index outside 0 to 15 throws
        // ArrayIndexOutOfBoundsException.
        padPlayers[index] = restart(this, padPlayers[index], padSoundIds[index]);
    }

    /** Stops and releases a pad's last player and plays its sound on a new one. */
    public static MediaPlayer restart(Context context, MediaPlayer player, int soundId) {
        // The old player is stopped and released before it is replaced, so repeated taps keep one
        // player per pad slot.
        if (player != null) {
            player.stop();
            player.release();
        }
        player = MediaPlayer.create(context, soundId);
        player.start();
        return player;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. Instead the screen hands AdManager.showFullscreenAd an intent
        // with no target that carries ON_BACK.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    @Override
    public void onDestroy() {
        // Releases the song player's MediaPlayer and then each pad player created so far, skipping
        // slots never played, before super.onDestroy.
        songPlayer.mediaPlayer.release();
        for (MediaPlayer player : padPlayers) {
            if (player != null) {
                player.release();
            }
        }
        super.onDestroy();
    }
}
