/*
 * Shows a 16-pad acoustic drum screen with an optional backing song. onCreate inflates the layout,
 * shows a banner ad, binds every pad view through padViewIds and attaches a listener object to
 * each pad and to the back, add-song and play/pause buttons. When called, each onClickPartyPadN
 * method plays one raw sound from padSoundIds on that pad's own MediaPlayer field, replacing the
 * pad's previous player. onActivityResult loads a picked file path into songPlayer, and onDestroy
 * releases the song player and all pad players. padViews, padViewIds and padSoundIds are parallel
 * arrays indexed 0 to 15, so pad N always uses index N-1.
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
import s4.PlayPauseClickListener2;

import z3.AcousticPad12Listener;
import z3.AcousticPad13Listener;
import z3.AcousticPad14Listener;
import z3.AcousticPad15Listener;
import z3.AcousticPad16Listener;
import z3.AcousticPad2Listener;

public class AcousticDrumActivity extends BaseActivity {
    /**
     * Both views get fixed text in onCreate, which reuses the party drum layout for the acoustic
     * kit.
     */
    public TextView beatsNameView, titleView;

    /**
     * One player per pad, so retriggering a pad cuts only that pad's sound while other pads keep
     * ringing; each field stays null until its pad is first played.
     */
    public MediaPlayer padPlayer1, padPlayer2, padPlayer3, padPlayer4, padPlayer5, padPlayer6, padPlayer7, padPlayer8;
    public MediaPlayer padPlayer9, padPlayer10, padPlayer11, padPlayer12, padPlayer13, padPlayer14, padPlayer15, padPlayer16;
    /**
     * Null until onActivityResult prepares a picked track, and cleared again when that track is
     * replaced or fails to load.
     */
    public MediaPlayer songPlayer;

    /**
     * Switched to the party_play image once a song has been prepared.
     */
    public ImageView playPauseView;
    /**
     * Holds the last path returned for request code 333; the empty string means nothing has been
     * picked yet.
     */
    public String trackPath = "";

    /**
     * Filled in onCreate; the binding loop runs over padViews.length, so padViewIds must have at
     * least as many entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    public ImageView[] padViews = {null, null, null, null,
            null, null, null, null,
            null, null, null, null,
            null, null, null, null};

    /**
     * Index i names the view for pad i+1, for example index 0 is iv_party_pad1 and index 15 is
     * iv_party_pad16.
     */
    public int[] padViewIds = {
            R.id.iv_party_pad1, R.id.iv_party_pad2, R.id.iv_party_pad3, R.id.iv_party_pad4,
            R.id.iv_party_pad5, R.id.iv_party_pad6, R.id.iv_party_pad7, R.id.iv_party_pad8,
            R.id.iv_party_pad9, R.id.iv_party_pad10, R.id.iv_party_pad11, R.id.iv_party_pad12,
            R.id.iv_party_pad13, R.id.iv_party_pad14, R.id.iv_party_pad15, R.id.iv_party_pad16
    };

    /**
     * Index i is the sound for pad i+1: onClickPartyPad1 reads index 0 and onClickPartyPad16 reads
     * index 15.
     */
    public int[] padSoundIds = {
            R.raw.acoustic_pad1, R.raw.acoustic_pad2, R.raw.acoustic_pad3, R.raw.acoustic_pad4,
            R.raw.acoustic_pad5, R.raw.acoustic_pad6, R.raw.acoustic_pad7, R.raw.acoustic_pad8,
            R.raw.acoustic_pad9, R.raw.acoustic_pad10, R.raw.acoustic_pad11, R.raw.acoustic_pad12,
            R.raw.acoustic_pad13, R.raw.acoustic_pad14, R.raw.acoustic_pad15, R.raw.acoustic_pad16
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, which would otherwise return null.
        setContentView(R.layout.activity_party_drum);
        AdManager.showBannerAd(this);
        playPauseView = findViewById(R.id.iv_play_pause);
        titleView = findViewById(R.id.tv_title);
        beatsNameView = findViewById(R.id.tv_beats_name);
        titleView.setText("Acoustic Drum");
        beatsNameView.setText("Acoustic Beats");
        // If the layout lacks one of the ids, its slot stays null and the setOnClickListener calls
        // below throw NullPointerException.
        for (int i = 0; i < padViews.length; i++) {
            padViews[i] = findViewById(padViewIds[i]);
        }
        // The listener classes differ in argument order and in the int passed (0 or 1), so each
        // line must match its own constructor; the activity reference gives each listener access
        // to the public fields.
        padViews[0].setOnClickListener(new AcousticPad1Listener(0, AcousticDrumActivity.this));
        padViews[1].setOnClickListener(new AcousticPad2Listener(AcousticDrumActivity.this, 1));
        padViews[2].setOnClickListener(new AcousticPad3Listener(AcousticDrumActivity.this, 0));
        padViews[3].setOnClickListener(new AcousticPad4Listener(0,AcousticDrumActivity.this));
        padViews[4].setOnClickListener(new AcousticPad5Listener(AcousticDrumActivity.this, 0));
        padViews[5].setOnClickListener(new AcousticPad6Listener(AcousticDrumActivity.this, 0));
        padViews[6].setOnClickListener(new AcousticPad7Listener(AcousticDrumActivity.this, 0));
        padViews[7].setOnClickListener(new AcousticPad8Listener(0, AcousticDrumActivity.this));
        padViews[8].setOnClickListener(new AcousticPad9Listener(AcousticDrumActivity.this, 0));
        padViews[9].setOnClickListener(new AcousticPad10Listener(AcousticDrumActivity.this, 0));
        padViews[10].setOnClickListener(new AcousticPad11Listener(AcousticDrumActivity.this, 0));
        padViews[11].setOnClickListener(new AcousticPad12Listener(AcousticDrumActivity.this, 1));
        padViews[12].setOnClickListener(new AcousticPad13Listener(AcousticDrumActivity.this, 1));
        padViews[13].setOnClickListener(new AcousticPad14Listener(AcousticDrumActivity.this, 1));
        padViews[14].setOnClickListener(new AcousticPad15Listener(AcousticDrumActivity.this, 1));
        padViews[15].setOnClickListener(new AcousticPad16Listener(AcousticDrumActivity.this, 1));
        // Back, add-song and play/pause each get the activity so they can act on its players and
        // views.
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(AcousticDrumActivity.this));
        findViewById(R.id.iv_add_song).setOnClickListener(new AddSongClickListener(AcousticDrumActivity.this));

        playPauseView.setOnClickListener(new PlayPauseClickListener2(AcousticDrumActivity.this));


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 333 that carries a
        // "track_path" extra loads a song; any other result leaves the current song player
        // untouched.
        if (resultCode == RESULT_OK && data != null && requestCode == 333 && data.getStringExtra("track_path") != null) {
            // The extra is read again here; the null check above guarantees a non-null value.
            trackPath = data.getStringExtra("track_path");
            // An empty path does nothing at all: the old song keeps playing and no toast is shown.
            if (trackPath != null && !trackPath.equals("")) {
                // The previous song player, playing or not, is released and cleared (stopped first
                // while it plays).
                if (songPlayer != null) {
                    if (songPlayer.isPlaying()) {
                        songPlayer.stop();
                    }
                    songPlayer.release();
                    songPlayer = null;
                }

                // Prepare the picked track; playback starts from the play button
                try {
                    // prepare() is synchronous, so this blocks until the file is ready. On an
                    // IOException the player is dropped and the user told instead.
                    songPlayer = new MediaPlayer();
                    // setDataSource and setAudioStreamType must both precede prepare(), since
                    // MediaPlayer accepts them only before preparation.
                    songPlayer.setDataSource(trackPath);
                    songPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    songPlayer.prepare();
                    // The toast and play icon appear only when prepare() returned without
                    // throwing.
                    Toast.makeText(AcousticDrumActivity.this, "Song is Loaded, Please Press a Play Button", Toast.LENGTH_SHORT).show();
                    playPauseView.setImageResource(R.drawable.party_play);
                } catch (IOException e) {
                    e.printStackTrace();
                    // songPlayer is non-null here because the constructor ran before any call that
                    // can throw IOException.
                    songPlayer.release();
                    songPlayer = null;
                    Toast.makeText(AcousticDrumActivity.this, "Song Could Not Be Loaded", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Stops and releases this pad's old player before creating a new one, so a quick second press
     * restarts the sound from the start instead of layering it. MediaPlayer.create returns null
     * when the resource cannot be prepared, and setVolume would then throw.
     */
    public void onClickPartyPad1(View v) {
        if (padPlayer1 != null) {
            padPlayer1.stop();
            padPlayer1.release();
        }
        // create() returns an already prepared player, so start() can follow without a prepare()
        // call.
        padPlayer1 = MediaPlayer.create(this, padSoundIds[0]);
        // 1.0f is the top of MediaPlayer's 0 to 1 volume scale, applied to both left and right
        // channels.
        padPlayer1.setVolume(1.0f, 1.0f);
        padPlayer1.start();
    }

    /**
     * Same stop, release, create and start sequence as pad 1, using padSoundIds[1].
     */
    public void onClickPartyPad2(View v) {
        if (padPlayer2 != null) {
            padPlayer2.stop();
            padPlayer2.release();
        }
        padPlayer2 = MediaPlayer.create(this, padSoundIds[1]);
        padPlayer2.setVolume(1.0f, 1.0f);
        padPlayer2.start();
    }

    public void onClickPartyPad3(View v) {
        if (padPlayer3 != null) {
            padPlayer3.stop();
            padPlayer3.release();
        }
        padPlayer3 = MediaPlayer.create(this, padSoundIds[2]);
        padPlayer3.setVolume(1.0f, 1.0f);
        padPlayer3.start();
    }

    public void onClickPartyPad4(View v) {
        if (padPlayer4 != null) {
            padPlayer4.stop();
            padPlayer4.release();
        }
        padPlayer4 = MediaPlayer.create(this, padSoundIds[3]);
        padPlayer4.setVolume(1.0f, 1.0f);
        padPlayer4.start();
    }

    public void onClickPartyPad5(View v) {
        if (padPlayer5 != null) {
            padPlayer5.stop();
            padPlayer5.release();
        }
        padPlayer5 = MediaPlayer.create(this, padSoundIds[4]);
        padPlayer5.setVolume(1.0f, 1.0f);
        padPlayer5.start();
    }

    public void onClickPartyPad6(View v) {
        if (padPlayer6 != null) {
            padPlayer6.stop();
            padPlayer6.release();
        }
        padPlayer6 = MediaPlayer.create(this, padSoundIds[5]);
        padPlayer6.setVolume(1.0f, 1.0f);
        padPlayer6.start();
    }

    public void onClickPartyPad7(View v) {
        if (padPlayer7 != null) {
            padPlayer7.stop();
            padPlayer7.release();
        }
        padPlayer7 = MediaPlayer.create(this, padSoundIds[6]);
        padPlayer7.setVolume(1.0f, 1.0f);
        padPlayer7.start();
    }

    public void onClickPartyPad8(View v) {
        if (padPlayer8 != null) {
            padPlayer8.stop();
            padPlayer8.release();
        }
        padPlayer8 = MediaPlayer.create(this, padSoundIds[7]);
        padPlayer8.setVolume(1.0f, 1.0f);
        padPlayer8.start();
    }

    /**
     * Pad 9 reads padSoundIds[8], keeping the N-1 indexing.
     */
    public void onClickPartyPad9(View v) {
        if (padPlayer9 != null) {
            padPlayer9.stop();
            padPlayer9.release();
        }
        padPlayer9 = MediaPlayer.create(this, padSoundIds[8]);
        padPlayer9.setVolume(1.0f, 1.0f);
        padPlayer9.start();
    }

    public void onClickPartyPad10(View v) {
        if (padPlayer10 != null) {
            padPlayer10.stop();
            padPlayer10.release();
        }
        padPlayer10 = MediaPlayer.create(this, padSoundIds[9]);
        padPlayer10.setVolume(1.0f, 1.0f);
        padPlayer10.start();
    }

    public void onClickPartyPad11(View v) {
        if (padPlayer11 != null) {
            padPlayer11.stop();
            padPlayer11.release();
        }
        padPlayer11 = MediaPlayer.create(this, padSoundIds[10]);
        padPlayer11.setVolume(1.0f, 1.0f);
        padPlayer11.start();
    }

    public void onClickPartyPad12(View v) {
        if (padPlayer12 != null) {
            padPlayer12.stop();
            padPlayer12.release();
        }
        padPlayer12 = MediaPlayer.create(this, padSoundIds[11]);
        padPlayer12.setVolume(1.0f, 1.0f);
        padPlayer12.start();
    }

    public void onClickPartyPad13(View v) {
        if (padPlayer13 != null) {
            padPlayer13.stop();
            padPlayer13.release();
        }
        padPlayer13 = MediaPlayer.create(this, padSoundIds[12]);
        padPlayer13.setVolume(1.0f, 1.0f);
        padPlayer13.start();
    }

    public void onClickPartyPad14(View v) {
        if (padPlayer14 != null) {
            padPlayer14.stop();
            padPlayer14.release();
        }
        padPlayer14 = MediaPlayer.create(this, padSoundIds[13]);
        padPlayer14.setVolume(1.0f, 1.0f);
        padPlayer14.start();
    }

    public void onClickPartyPad15(View v) {
        if (padPlayer15 != null) {
            padPlayer15.stop();
            padPlayer15.release();
        }
        padPlayer15 = MediaPlayer.create(this, padSoundIds[14]);
        padPlayer15.setVolume(1.0f, 1.0f);
        padPlayer15.start();
    }

    /**
     * The last pad reads padSoundIds[15], the final slot of the array.
     */
    public void onClickPartyPad16(View v) {
        if (padPlayer16 != null) {
            padPlayer16.stop();
            padPlayer16.release();
        }
        padPlayer16 = MediaPlayer.create(this, padSoundIds[15]);
        padPlayer16.setVolume(1.0f, 1.0f);
        padPlayer16.start();
    }


    @Override
    public final void onBackPressed() {
        // Back handling is delegated entirely to AdManager's back path, and super.onBackPressed()
        // is not called here.
        AdManager.showFullscreenAd(AcousticDrumActivity.this, new Intent().putExtra("ON_BACK", true));
    }

    @Override
    public final void onDestroy() {
        // Players are freed after super.onDestroy(); none of this depends on the view hierarchy.
        super.onDestroy();
        // The song, playing or not, and every pad player are released here.
        if (songPlayer != null) {
            // stop() is called only while playing, which mirrors the replacement logic in
            // onActivityResult.
            if (songPlayer.isPlaying()) {
                songPlayer.stop();
            }
            songPlayer.release();
            songPlayer = null;
        }
        // A temporary array of the 16 current field values lets one loop cover every pad; entries
        // are null for pads never pressed.
        for (MediaPlayer padPlayer : new MediaPlayer[]{padPlayer1, padPlayer2, padPlayer3, padPlayer4, padPlayer5, padPlayer6,
                padPlayer7, padPlayer8, padPlayer9, padPlayer10, padPlayer11, padPlayer12,
                padPlayer13, padPlayer14, padPlayer15, padPlayer16}) {
            if (padPlayer != null) {
                // Pad players are released without stop(); release() by itself ends any playback
                // still running.
                padPlayer.release();
            }
        }
    }
}
