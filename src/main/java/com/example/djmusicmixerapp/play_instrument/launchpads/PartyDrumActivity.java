/*
 * Runs a sixteen-pad drum screen that plays one short raw sound per pad and can load a separate
 * backing song from a file path. onCreate binds the pad images by walking padViewIds in index
 * order, then gives each pad and the back, add-song and play/pause buttons a listener object built
 * with this activity. Each onClickPartyPadN call keeps one MediaPlayer per pad: it stops and
 * releases that pad's previous player, then creates, sets volume on and starts a fresh one from
 * the matching padSoundIds entry. onActivityResult swaps in the backing songPlayer, and onDestroy
 * frees it together with every pad player that exists.
 */
package com.example.djmusicmixerapp.play_instrument.launchpads;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.io.IOException;

import app.ads.AdManager;

import s4.AcousticPad1Listener;
import s4.AcousticPad11Listener;
import s4.AcousticPad3Listener;
import s4.AcousticPad4Listener;
import s4.AcousticPad5Listener;
import s4.AcousticPad6Listener;
import s4.AcousticPad7Listener;
import s4.AcousticPad8Listener;
import s4.AcousticPad9Listener;
import s4.AcousticPad10Listener;
import s4.BackClickListener;
import s4.AddSongClickListener;
import s4.PlayPauseListener;

import z3.AcousticPad12Listener;
import z3.AcousticPad13Listener;
import z3.AcousticPad14Listener;
import z3.AcousticPad15Listener;
import z3.AcousticPad16Listener;
import z3.AcousticPad2Listener;

/**
 * Fields are public, so any object holding this activity, such as the listeners given it in
 * onCreate, can reach the players, views and arrays directly.
 */
public class PartyDrumActivity extends BaseActivity {
    /**
     * Each pad owns one player field, null until its pad method first runs; a later call replaces
     * it, so one pad never overlaps itself while different pads can sound together.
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
    public MediaPlayer pad13Player;
    public MediaPlayer pad14Player;
    public MediaPlayer pad15Player;
    public MediaPlayer pad16Player;

    /**
     * Starts as sixteen nulls and is filled in onCreate, where index i receives the view whose id
     * is padViewIds[i], so both arrays must stay the same length and order.
     */
    public ImageView[] padViews = {null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null};
    public int[] padViewIds = {
        R.id.iv_party_pad1, R.id.iv_party_pad2, R.id.iv_party_pad3, R.id.iv_party_pad4,
        R.id.iv_party_pad5, R.id.iv_party_pad6, R.id.iv_party_pad7, R.id.iv_party_pad8,
        R.id.iv_party_pad9, R.id.iv_party_pad10, R.id.iv_party_pad11, R.id.iv_party_pad12,
        R.id.iv_party_pad13, R.id.iv_party_pad14, R.id.iv_party_pad15, R.id.iv_party_pad16
    };

    /**
     * padSoundIds[i] is the sound for onClickPartyPad(i+1); for example onClickPartyPad3 reads
     * padSoundIds[2].
     */
    public int[] padSoundIds = {
        R.raw.party_pad1, R.raw.party_pad2, R.raw.party_pad3, R.raw.party_pad4,
        R.raw.party_pad5, R.raw.party_pad6, R.raw.party_pad7, R.raw.party_pad8,
        R.raw.party_pad9, R.raw.party_pad10, R.raw.party_pad11, R.raw.party_pad12,
        R.raw.party_pad13, R.raw.party_pad14, R.raw.party_pad15, R.raw.party_pad16
    };

    public ImageView playPauseView;

    public TextView titleView;
    public TextView beatsNameView;
    /**
     * Stays null until onActivityResult prepares a track, and is set back to null after release or
     * a failed load.
     */
    public MediaPlayer songPlayer;
    /**
     * Holds the last non-null track_path extra received, starting empty; it is assigned even when
     * the value turns out empty.
     */
    public String trackPath = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_drum);

        // The banner request follows setContentView, since the layout must exist before any of its
        // views can be found.
        AdManager.showBannerAd(this);

        playPauseView = findViewById(R.id.iv_play_pause);

        titleView = findViewById(R.id.tv_title);
        beatsNameView = findViewById(R.id.tv_beats_name);

        titleView.setText("Party Drum");
        beatsNameView.setText("Party Beats");

        // After this loop every padViews entry holds its looked-up view, which the listener wiring
        // below depends on.
        for (int i = 0; i < padViews.length; i++) {
            padViews[i] = findViewById(padViewIds[i]);
        }

        // Every listener is built with this activity and an integer; the integer is the first
        // argument for AcousticPad4Listener, AcousticPad8Listener and AcousticPad1Listener and the
        // second for the others, so the argument order must follow each class's constructor.
        padViews[0].setOnClickListener(new  AcousticPad11Listener(this,4));
        padViews[1].setOnClickListener(new  AcousticPad3Listener(this,6));
        padViews[2].setOnClickListener(new  AcousticPad4Listener(6,this));
        padViews[3].setOnClickListener(new  AcousticPad5Listener(this,6));
        padViews[4].setOnClickListener(new  AcousticPad6Listener(this,6));
        padViews[5].setOnClickListener(new  AcousticPad7Listener(this,6));
        padViews[6].setOnClickListener(new  AcousticPad8Listener(6,this));
        padViews[7].setOnClickListener(new  AcousticPad9Listener(this,6));
        padViews[8].setOnClickListener(new  AcousticPad10Listener(this,6));
        padViews[9].setOnClickListener(new  AcousticPad1Listener(5,this));
        padViews[10].setOnClickListener(new  AcousticPad12Listener(this,5));
        padViews[11].setOnClickListener(new  AcousticPad13Listener(this,5));
        padViews[12].setOnClickListener(new  AcousticPad14Listener(this,5));
        padViews[13].setOnClickListener(new  AcousticPad15Listener(this,5));
        padViews[14].setOnClickListener(new  AcousticPad16Listener(this,5));
        padViews[15].setOnClickListener(new  AcousticPad2Listener(this,5));

        // These three button listeners receive only the activity, with no integer.
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_add_song).setOnClickListener(new AddSongClickListener(this));
        playPauseView.setOnClickListener(new PlayPauseListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and a null intent return before any state changes, leaving songPlayer
        // and trackPath as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A picked track is loaded as the backing song
        if (requestCode == 333) {
            // A missing extra leaves trackPath untouched; an empty one overwrites trackPath with
            // "" but skips the reload, so the current songPlayer is kept.
            if (data.getStringExtra("track_path") != null) {
                trackPath = data.getStringExtra("track_path");
                if (trackPath != null && !trackPath.equals("")) {
                    // The old player, playing or not, is released and cleared (stopped first while
                    // it plays). A new player is then assigned to the field.
                    if (songPlayer != null) {
                        if (songPlayer.isPlaying()) {
                            songPlayer.stop();
                        }
                        songPlayer.release();
                        songPlayer = null;
                    }
                    // setDataSource, then the stream type, then a blocking prepare() must run in
                    // this order, because the stream type has to be set before the player is
                    // prepared.
                    try {
                        songPlayer = new MediaPlayer();
                        songPlayer.setDataSource(trackPath);
                        songPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        songPlayer.prepare();
                        // The toast and the play icon are shown only after prepare() succeeds. On
                        // IOException the unprepared player is dropped and the user told instead.
                        Toast.makeText(this, "Song is Loaded, Please Press a Play Button", Toast.LENGTH_SHORT).show();
                        playPauseView.setImageResource(R.drawable.party_play);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If setDataSource or prepare() throws, the new player already exists, so
                        // it is released here rather than left holding its resources.
                        songPlayer.release();
                        songPlayer = null;
                        Toast.makeText(this, "Song Could Not Be Loaded", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Teardown runs after super.onDestroy, and only onActivityResult and the pad methods
        // assign these players.
        super.onDestroy();
        // The backing track, playing or not, and every pad player are released here.
        if (songPlayer != null) {
            if (songPlayer.isPlaying()) {
                songPlayer.stop();
            }
            songPlayer.release();
            songPlayer = null;
        }
        // The array is built from the field values at this moment, and pads that were never
        // pressed are still null and are skipped.
        for (MediaPlayer padPlayer : new MediaPlayer[]{pad1Player, pad2Player, pad3Player, pad4Player, pad5Player, pad6Player,
                pad7Player, pad8Player, pad9Player, pad10Player, pad11Player, pad12Player,
                pad13Player, pad14Player, pad15Player, pad16Player}) {
            if (padPlayer != null) {
                // Pad players are released without a stop first, because release works in any
                // player state.
                padPlayer.release();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back handling is delegated to AdManager's back path, and super.onBackPressed is never
        // called here, so the activity does not finish by itself.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    /**
     * Stopping and releasing before create means a second call cuts off the first sound and starts
     * it again from the beginning; volume 1.0f on both channels is full level.
     */
    public void onClickPartyPad1(View view) {
        if (pad1Player != null) {
            pad1Player.stop();
            pad1Player.release();
        }
        // MediaPlayer.create returns an already prepared player, so start() can follow without a
        // prepare() call.
        pad1Player = MediaPlayer.create(this, padSoundIds[0]);
        pad1Player.setVolume(1.0f, 1.0f);
        pad1Player.start();
    }

    /**
     * Same restart pattern as pad 1, reading padSoundIds[1].
     */
    public void onClickPartyPad2(View view){
        if (pad2Player != null) {
            pad2Player.stop();
            pad2Player.release();
        }
        pad2Player = MediaPlayer.create(this, padSoundIds[1]);
        pad2Player.setVolume(1.0f, 1.0f);
        pad2Player.start();
    }

    public void onClickPartyPad3(View view){
        if (pad3Player != null) {
            pad3Player.stop();
            pad3Player.release();
        }
        pad3Player = MediaPlayer.create(this, padSoundIds[2]);
        pad3Player.setVolume(1.0f, 1.0f);
        pad3Player.start();
    }

    public void onClickPartyPad4(View view){
        if (pad4Player != null) {
            pad4Player.stop();
            pad4Player.release();
        }
        pad4Player = MediaPlayer.create(this, padSoundIds[3]);
        pad4Player.setVolume(1.0f, 1.0f);
        pad4Player.start();
    }

    public void onClickPartyPad5(View view){
        if (pad5Player != null) {
            pad5Player.stop();
            pad5Player.release();
        }
        pad5Player = MediaPlayer.create(this, padSoundIds[4]);
        pad5Player.setVolume(1.0f, 1.0f);
        pad5Player.start();
    }

    public void onClickPartyPad6(View view){
        if (pad6Player != null) {
            pad6Player.stop();
            pad6Player.release();
        }
        pad6Player = MediaPlayer.create(this, padSoundIds[5]);
        pad6Player.setVolume(1.0f, 1.0f);
        pad6Player.start();
    }

    /**
     * Pads 7 and up follow the same stop, release, create and start order, each with the sound at
     * index N-1.
     */
    public void onClickPartyPad7(View view){
        if (pad7Player != null) {
            pad7Player.stop();
            pad7Player.release();
        }
        pad7Player = MediaPlayer.create(this, padSoundIds[6]);
        pad7Player.setVolume(1.0f, 1.0f);
        pad7Player.start();
    }

    public void onClickPartyPad8(View view){
        if (pad8Player != null) {
            pad8Player.stop();
            pad8Player.release();
        }
        pad8Player = MediaPlayer.create(this, padSoundIds[7]);
        pad8Player.setVolume(1.0f, 1.0f);
        pad8Player.start();
    }

    public void onClickPartyPad9(View view){
        if (pad9Player != null) {
            pad9Player.stop();
            pad9Player.release();
        }
        pad9Player = MediaPlayer.create(this, padSoundIds[8]);
        pad9Player.setVolume(1.0f, 1.0f);
        pad9Player.start();
    }

    public void onClickPartyPad10(View view){
        if (pad10Player != null) {
            pad10Player.stop();
            pad10Player.release();
        }
        pad10Player = MediaPlayer.create(this, padSoundIds[9]);
        pad10Player.setVolume(1.0f, 1.0f);
        pad10Player.start();
    }

    public void onClickPartyPad11(View view){
        if (pad11Player != null) {
            pad11Player.stop();
            pad11Player.release();
        }
        pad11Player = MediaPlayer.create(this, padSoundIds[10]);
        pad11Player.setVolume(1.0f, 1.0f);
        pad11Player.start();
    }

    public void onClickPartyPad12(View view){
        if (pad12Player != null) {
            pad12Player.stop();
            pad12Player.release();
        }
        pad12Player = MediaPlayer.create(this, padSoundIds[11]);
        pad12Player.setVolume(1.0f, 1.0f);
        pad12Player.start();
    }

    public void onClickPartyPad13(View view){
        if (pad13Player != null) {
            pad13Player.stop();
            pad13Player.release();
        }
        pad13Player = MediaPlayer.create(this, padSoundIds[12]);
        pad13Player.setVolume(1.0f, 1.0f);
        pad13Player.start();
    }

    public void onClickPartyPad14(View view){
        if (pad14Player != null) {
            pad14Player.stop();
            pad14Player.release();
        }
        pad14Player = MediaPlayer.create(this, padSoundIds[13]);
        pad14Player.setVolume(1.0f, 1.0f);
        pad14Player.start();
    }

    public void onClickPartyPad15(View view){
        if (pad15Player != null) {
            pad15Player.stop();
            pad15Player.release();
        }
        pad15Player = MediaPlayer.create(this, padSoundIds[14]);
        pad15Player.setVolume(1.0f, 1.0f);
        pad15Player.start();
    }

    /**
     * The last pad reads padSoundIds[15], the final entry of the sixteen.
     */
    public void onClickPartyPad16(View view){
        if (pad16Player != null) {
            pad16Player.stop();
            pad16Player.release();
        }
        pad16Player = MediaPlayer.create(this, padSoundIds[15]);
        pad16Player.setVolume(1.0f, 1.0f);
        pad16Player.start();
    }

}
