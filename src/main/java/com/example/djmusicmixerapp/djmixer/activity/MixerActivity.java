/*
 * Runs a two-deck mixer screen whose decks are MediaPlayers in the static deckPlayers array, slot
 * 0 for A and 1 for B, shared by index across every control. Views and players exist only after
 * onCreate's background task sleeps two seconds and its onPostExecute binds views, creates players
 * and registers this activity as touch, click and seek bar listener. Touches drive playback,
 * loading, panels, sample and slip pads and disc scratching, while seek bars drive volume,
 * crossfade, position, tempo and equalizer bands. A picked song returns through onActivityResult
 * into the deck named by selectedDeck, and background loops poll the players until a flag clears,
 * the position runs out or a call throws.
 */
package com.example.djmusicmixerapp.djmixer.activity;

import app.ads.AdManager;
import app.listeners.MixerSettingsListener;
import common.SlipEndTask;
import common.SlipStartTask;
import listeners.BackClickListener;
import ui.RecordingBaseActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.SoundPool;
import android.media.audiofx.Equalizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.example.djmusicmixerapp.dj_activity.RecordingActivity;
import com.example.djmusicmixerapp.djmixer.model.service.NotificationService;
import com.example.djmusicmixerapp.view.VerticalSeekbar;
import com.genius.djmixer.musicmixplayer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MixerActivity extends RecordingBaseActivity implements
        SoundPool.OnLoadCompleteListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    private final static String TAG = "MixerActivity";

    /**
     * Each pool allows a single stream and gets one sample loaded in onCreate; this activity is
     * their load listener.
     */
    public SoundPool scratchPool3, scratchPool4, fxPool;

    /**
     * Slot 0 is deck A and slot 1 deck B. Static, so the players outlive this activity instance
     * until releasePlayers nulls them, which is why setup releases leftovers before creating new
     * ones.
     */
    public static MediaPlayer[] deckPlayers = new MediaPlayer[2];
    /**
     * Per-deck flags read by onResume: a set flag restarts that deck once and is then cleared.
     */
    public static boolean[] deckResumePending = new boolean[2];
    /**
     * Created from fxRawIds[0] in onCreate and released together with the deck and sample players.
     */
    public MediaPlayer extraPlayer;

    public AudioManager audioManager;
    /**
     * sampleStarted[i] asks onResume to restart sfxPlayers[i] once; both arrays are index-aligned
     * with loopViewIds and sampleRawIds, so loop pad i plays sample i.
     */
    public static boolean[] sampleStarted = new boolean[12];
    public static MediaPlayer[] sfxPlayers = new MediaPlayer[12];

    public static TextView song1Title;
    public static TextView song2Title;


    public ImageView syncButton, loopViews[] = new ImageView[12],
            eqButtonA, eqButtonB, recordListButton;
    public static ImageView recordDiscA;
    public static ImageView recordDiscB;
    public static ImageView playButtonA, playButtonB;
    /**
     * Deck whose disc is being dragged, set on each move event before rotateRecord seeks
     * deckPlayers[activeRecord]; -1 until the first drag.
     */
    public int activeRecord = -1;
    public ImageView stopButtonA, stopButtonB, loadButtonA, loadButtonB;
    public SeekBar abVolumeSeekBar, levelASeekBar, levelBSeekBar, cutDish1SeekBar, cutDish2SeekBar;
    public VerticalSeekbar tempoSeekBarA, tempoSeekBarB;
    public TextView dish1Track, dish2Track, dish1TrackName, dish2TrackName;

    public LinearLayout soundLayout, slipDialogA, slipDialogB,
            slipContinueA, slipContinueB,
            equalizerLayout, loopLayout;

    public RelativeLayout dishLayout;
    public ImageView[] recordViews = new ImageView[2];
    /**
     * Index 0 belongs to deck A and 1 to deck B; beatRawIds is each deck's start-up track and also
     * its fallback when a picked song fails to prepare.
     */
    public final int[] recordViewIds = {R.id.iv_record1, R.id.iv_record2};
    public int[] beatRawIds = {R.raw.record1_beat, R.raw.record2_beat};

    public ImageView btnSound, btnSoundTest, btnExtraSound;
    /**
     * Deck that the next song-list result loads into; the load and play handlers set it before the
     * picker opens and onActivityResult reads it.
     */
    public static int selectedDeck;
    /**
     * Highest STREAM_MUSIC volume index, read in setup; it is the max of both level sliders and
     * the divisor that turns a level into a 0..1 player volume.
     */
    public int maxVolume;

    public final int[] loopViewIds = {R.id.iv_loop1, R.id.iv_loop2, R.id.iv_loop3, R.id.iv_loop4,
            R.id.iv_loop5, R.id.iv_loop6, R.id.iv_loop7, R.id.iv_loop8, R.id.iv_loop9,
            R.id.iv_loop10, R.id.iv_loop11, R.id.iv_loop12};

    /**
     * Order matches loopViewIds, so loop pad i plays sampleRawIds[i].
     */
    public final int[] sampleRawIds = {R.raw.bust_dat_groove, R.raw.let_go, R.raw.oh_yeah, R.raw.wassup_all,
            R.raw.crowd, R.raw.ah_yeah, R.raw.vocal_wub, R.raw.dirty_wub,
            R.raw.drop, R.raw.dub_siren, R.raw.filth_wobble, R.raw.wobble};
    /**
     * Once a deck is marked loaded, its play button toggles playback instead of opening the song
     * list. Static, so the flags keep their values across activity instances for the life of the
     * process.
     */
    public static boolean deckALoaded;
    public static boolean deckBLoaded;
    public final int[] fxRawIds = {R.raw.fx1, R.raw.fx2, R.raw.fx3, R.raw.fx4, R.raw.fx5, R.raw.fx6, R.raw.fx7,
            R.raw.fx8, R.raw.fx9, R.raw.fx10, R.raw.fx11, R.raw.fx12, R.raw.fx13, R.raw.fx14};


    /**
     * Shared spin animations: play and a released scratch start them on the disc views, pause and
     * stop cancel them, and a disc press clears the view's animation while it is dragged.
     */
    public static Animation discRotationA, discRotationB;
    /**
     * Location from the last song-list result, handed to setDataSource.
     */
    public String songUrl;
    /**
     * False until the first notification request; after that every change sends an update request
     * instead of another start request.
     */
    public boolean notificationShown = false;


    public ImageView btnBack;
    /**
     * Sixteen cue pads: indices 0-7 belong to deck A and 8-15 to deck B, aligned across
     * breakpointIds, closeLoopIds, breakpointLayouts, breakpointTimes and closeLoopButtons. A
     * pad's TextView text is its stored position in milliseconds, empty when unset.
     */
    public RelativeLayout[] breakpointLayouts = new RelativeLayout[16];
    public TextView[] breakpointTimes = new TextView[16];
    /**
     * Angle of the touch around the disc centre in degrees, 0 straight up and growing clockwise;
     * both discs share these two fields.
     */
    public double previousAngle = 0.0, currentAngle = 0.0;
    public ImageView[] closeLoopButtons = new ImageView[16];

    /**
     * Cleared on a slip pad press and set on release, then handed to the slip tasks through this
     * activity. Volatile: the tasks' loops on pool threads see the release.
     */
    public volatile Boolean slipAActive = false, slipBActive = false;
    public TextView[] slipViews = new TextView[12];
    /**
     * Tempo last chosen on each tempo slider, 1.0 for normal speed; reapplied whenever the deck
     * starts from the play button or a scratch ends.
     */
    public float tempoA = 1.0f, tempoB = 1.0f;
    public Equalizer equalizerA, equalizerB;
    /**
     * Session id and band count of each deck's equalizer. The band counts stay 0 until a song
     * loads, so the band loops in onProgressChanged do nothing before then.
     */
    public int audioSessionIdA, bandCountA, audioSessionIdB, bandCountB;
    public SeekBar[] bandSeekBarsA, bandSeekBarsB;
    /**
     * Jump size in milliseconds per slip pad, index-aligned with slipViewIds: the first six pads
     * are deck A and the last six deck B.
     */
    public int[] slipDurations = {60, 125, 250, 2000, 1000, 500, 60, 125, 250, 2000,
            1000, 500};
    /**
     * Nine labels for the continuous-slip time; beatList is filled with the same entries in setup
     * for indexOf lookups.
     */
    public String[] beatNames = {"1/16", "1/8", "1/4", "1/2", "1", "2", "4", "8", "16"};
    /**
     * Nine offsets in milliseconds. The slip loops read the entry one below the shown label's
     * beatList index: "1" sits at index 4, so its offset is slipOffsets[3], 500 ms.
     */
    public int[] slipOffsets = {60, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    public ArrayList<String> beatList = new ArrayList<String>();
    /**
     * Loop flags for the continuous-slip threads. Setting one false ends its thread, so every exit
     * path clears both. Volatile, so those threads see it.
     */
    public volatile boolean slipContinuingA = false, slipContinuingB = false;
    /**
     * Position in milliseconds captured when continuous slip is switched on; the loop jumps back
     * and forth around it.
     */
    public int slipPositionA = 0, slipPositionB = 0;
    public ImageView slipIconA, closeSlipIconA;
    public ImageView slipIconB, closeSlipIconB;
    public TextView slipTimeTextA, slipTimeTextB;
    public ImageView slipTimeRightA, slipTimeLeftA;
    public ImageView slipTimeRightB, slipTimeLeftB;


    public int[] breakpointIds = {R.id.breakpoint_A1, R.id.breakpoint_A2,
            R.id.breakpoint_A3, R.id.breakpoint_A4, R.id.breakpoint_A5,
            R.id.breakpoint_A6, R.id.breakpoint_A7, R.id.breakpoint_A8,
            R.id.breakpoint_B1, R.id.breakpoint_B2, R.id.breakpoint_B3,
            R.id.breakpoint_B4, R.id.breakpoint_B5, R.id.breakpoint_B6,
            R.id.breakpoint_B7, R.id.breakpoint_B8};

    public int[] closeLoopIds = {R.id.closeloop_A1, R.id.closeloop_A2, R.id.closeloop_A3, R.id.closeloop_A4,
            R.id.closeloop_A5, R.id.closeloop_A6, R.id.closeloop_A7, R.id.closeloop_A8,
            R.id.closeloop_B1, R.id.closeloop_B2, R.id.closeloop_B3, R.id.closeloop_B4,
            R.id.closeloop_B5, R.id.closeloop_B6, R.id.closeloop_B7, R.id.closeloop_B8};

    public int[] slipViewIds = {R.id.SlipA1, R.id.SlipA2, R.id.SlipA3, R.id.SlipA4,
            R.id.SlipA5, R.id.SlipA6, R.id.SlipB1, R.id.SlipB2, R.id.SlipB3,
            R.id.SlipB4, R.id.SlipB5, R.id.SlipB6};

    /**
     * Offset between equalizer bar progress and band level in millibels (100 mB = 1 dB): progress
     * 0 stands for -1500 mB, that is -15 dB.
     */
    private static final int EQ_MIN_DB = -1500; // millibels
    /**
     * Counts drag events between seeks in rotateRecord, running from 0 to 3; shared by both discs.
     */
    public int seekStepCounter = 0;

    public static void cutSong(int progress, int deckIndex) {
        // seekTo takes milliseconds, the same unit as the position bars, whose max is set from
        // getDuration.
        deckPlayers[deckIndex].seekTo(progress);
        Log.e(TAG, "DJ_cutsong: " + progress);
    }

    public static void setTempoA(float tempo) {
        // Speed and pitch get the same factor, so the deck plays faster and higher together; 1.0
        // is normal speed. Below API 23 (M) the call does nothing, since PlaybackParams is
        // unavailable there. The disc handlers wrap calls in try blocks because setPlaybackParams
        // can throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = deckPlayers[0].getPlaybackParams();
            playbackParams.setSpeed(tempo);
            playbackParams.setPitch(tempo);
            deckPlayers[0].setPlaybackParams(playbackParams);
        }
    }

    public static void setTempoB(float tempo) {
        // Same as setTempoA, applied to slot 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = deckPlayers[1].getPlaybackParams();
            playbackParams.setSpeed(tempo);
            playbackParams.setPitch(tempo);
            deckPlayers[1].setPlaybackParams(playbackParams);
        }
    }

    public void handleBreakpointClick(View v) {
        // Runs for every click the activity receives, so most calls match no id and change
        // nothing. A deck A pad acts only while deck A plays: an empty pad records the current
        // position, e.g. 83250 ms becomes the text "83250", and highlights itself; a filled pad
        // seeks back to the stored value.
        for (int j = 0; j < 8; j++) {
            if (v.getId() == breakpointIds[j]) {
                if (deckPlayers[0] != null && deckPlayers[0].isPlaying()) {
                    if (breakpointTimes[j].getText().toString().equals("")) {
                        breakpointTimes[j].setText(String.valueOf(deckPlayers[0].getCurrentPosition()));
                        breakpointLayouts[j].setBackgroundResource(R.drawable.ic_rectangle_select_them_1);
                        closeLoopButtons[j].setVisibility(View.VISIBLE);
                    } else {
                        deckPlayers[0].seekTo(Integer.parseInt(breakpointTimes[j].getText().toString()));
                    }
                }
            }
        }
        // Deck B pads use indices 8-15, read slot 1 and take the second theme's highlight.
        for (int j = 8; j < 16; j++) {
            if (v.getId() == breakpointIds[j]) {
                if (deckPlayers[1] != null && deckPlayers[1].isPlaying()) {
                    if (breakpointTimes[j].getText().toString().equals("")) {
                        breakpointTimes[j].setText(String.valueOf(deckPlayers[1].getCurrentPosition()));
                        breakpointLayouts[j].setBackgroundResource(R.drawable.ic_rectangle_select_them_2);
                        closeLoopButtons[j].setVisibility(View.VISIBLE);
                    } else {
                        deckPlayers[1].seekTo(Integer.parseInt(breakpointTimes[j].getText().toString()));
                    }
                }
            }
        }
        // A close button clears its pad whether or not the deck plays, so the next press on that
        // pad records a fresh position.
        for (int k = 0; k < 16; k++) {
            if (v.getId() == closeLoopIds[k]) {
                closeLoopButtons[k].setVisibility(View.GONE);
                breakpointTimes[k].setText("");
                breakpointLayouts[k].setBackgroundResource(R.drawable.ic_rectangle);
            }
        }
    }

    /**
     * Turns the disc view from the previous angle to the current one and scrubs the active deck.
     * isDiscB picks disc B when true and disc A when false.
     */
    public final void rotateRecord(double fromAngle, double toAngle, boolean isDiscB, boolean forward) {
        // A zero-length animation with fill-after leaves the disc drawn at toAngle until the next
        // event replaces it; the 0.5 relative pivots turn it about its own centre.
        RotateAnimation anim = new RotateAnimation
                ((float) fromAngle, (float) toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(0);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        (isDiscB ? recordDiscB : recordDiscA).startAnimation(anim);
        try {
            /* Seek the active deck by 500 ms on every fourth move event */
            if (Build.VERSION.SDK_INT <= 23) {
                if (forward) {
                    // Calls 1 to 3 after a reset only count up; the fourth seeks 500 ms and
                    // resets, so twelve move events in one direction move the deck 1.5 s.
                    if (seekStepCounter == 3) {
                        seekStepCounter = 0;
                        deckPlayers[activeRecord].seekTo(deckPlayers[activeRecord].getCurrentPosition() + 500);
                    } else {
                        seekStepCounter++;
                    }
                } else {
                    if (seekStepCounter == 3) {
                        seekStepCounter = 0;
                        deckPlayers[activeRecord].seekTo(deckPlayers[activeRecord].getCurrentPosition() - 500);
                    } else {
                        seekStepCounter++;
                    }
                }
            } else {
                if (forward) {
                    if (seekStepCounter == 3) {
                        seekStepCounter = 0;
                        deckPlayers[activeRecord].seekTo(deckPlayers[activeRecord].getCurrentPosition() + 500);
                    } else {
                        seekStepCounter++;
                    }
                } else {
                    if (seekStepCounter == 3) {
                        seekStepCounter = 0;
                        deckPlayers[activeRecord].seekTo(deckPlayers[activeRecord].getCurrentPosition() - 500);
                    } else {
                        seekStepCounter++;
                    }
                }
            }

        } catch (IllegalStateException exception) {
            // An IllegalStateException from the player is only logged; the rotation above has
            // already been drawn.
            exception.printStackTrace();
        }
    }

    /**
     * 0:A
     * 1:B
     */
    public final void setDeckVolume(int progress, int deckIndex) {

        // The level's share of maxVolume is scaled by the crossfader, with x = crossfader/100:
        // deck A takes 1 - x and deck B x. With maxVolume 15, level 12 and the crossfader at 50,
        // each channel gets 12 * 0.5 / 15 = 0.4.
        float level = progress;
        float crossfade = abVolumeSeekBar.getProgress() / 100.f;
        // A deck that is not playing only gets the new volume; a playing deck is paused, set and
        // started again.
        if (deckPlayers[deckIndex].isPlaying() == false) {
            switch (deckIndex) {
                case 0:
                    deckPlayers[0].setVolume(level * (1 - crossfade) / maxVolume, level * (1 - crossfade) / maxVolume);
                    break;
                case 1:
                    deckPlayers[1].setVolume(level * crossfade / maxVolume, level * crossfade / maxVolume);
            }
        } else {
            deckPlayers[deckIndex].pause();
            switch (deckIndex) {
                case 0:
                    deckPlayers[0].setVolume(level * (1 - crossfade) / maxVolume, level * (1 - crossfade) / maxVolume);
                    break;
                case 1:
                    deckPlayers[1].setVolume(level * crossfade / maxVolume, level * crossfade / maxVolume);
                    break;
            }
            deckPlayers[deckIndex].start();
        }

    }

    public final void togglePlay(int buttonId, int deckIndex) {
        // The button is looked up by id, so the same method serves both decks' play buttons.
        ImageView associatedButton = findViewById(buttonId);
        // Pausing keeps the position, unlike stopDeck, which rewinds to 0; both cancel the disc
        // spin.
        if (deckPlayers[deckIndex].isPlaying()) {
            deckPlayers[deckIndex].pause();
            associatedButton.setImageResource(R.drawable.ic_play_song);
            if (!notificationShown) {
                startNotificationService();
                Log.e(TAG, "DJ_playSong: " + " + start");
                notificationShown = true;
            } else {
                updateNotificationService();
            }


            switch (deckIndex) {
                case 0:
                    discRotationA.cancel();
                    break;
                case 1:
                    discRotationB.cancel();
            }
        } else {
            deckPlayers[deckIndex].start();
            associatedButton.setImageResource(R.drawable.ic_pause_song);
            if (!notificationShown) {
                startNotificationService();
                Log.e(TAG, "DJ_playSong: " + " + start");
                notificationShown = true;
            } else {
                updateNotificationService();
            }


            // A tempo slider change on a paused deck is only stored in tempoA or tempoB, so the
            // stored value is applied here once the deck is running.
            switch (deckIndex) {
                case 0:
                    recordDiscA.startAnimation(discRotationA);
                    setTempoA(tempoA);
                    break;
                case 1:
                    recordDiscB.startAnimation(discRotationB);
                    setTempoB(tempoB);
            }
        }
    }

    public final void releasePlayers() {
        // Each release sits in its own try, so one failing player does not leave the rest
        // unreleased; slots are nulled so later null checks skip them. Called on exit and at the
        // start of setup, where the static arrays may still hold players from an earlier instance.
        for (int i = 0; i < 2; i++) {
            try {
                if (deckPlayers[i] != null) {
                    deckPlayers[i].release();
                    deckPlayers[i] = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (extraPlayer != null) {
                extraPlayer.release();
                extraPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int j = 0; j < 12; j++) {
            try {
                if (sfxPlayers[j] != null) {
                    sfxPlayers[j].release();
                    sfxPlayers[j] = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopDeck(int buttonId, int deckIndex) {
        ImageView associatedButton = findViewById(buttonId);

        // Does nothing while the deck is paused, so the position is kept then; a playing deck
        // pauses and rewinds to 0.
        if (deckPlayers[deckIndex].isPlaying()) {
            deckPlayers[deckIndex].pause();
            deckPlayers[deckIndex].seekTo(0);

            associatedButton.setImageResource(R.drawable.ic_play_song);
            if (!notificationShown) {
                startNotificationService();
                Log.e(TAG, "DJ_playSong: " + " + start");
                notificationShown = true;
            } else {
                updateNotificationService();
            }

            switch (deckIndex) {
                case 0:
                    discRotationA.cancel();
                    break;
                case 1:
                    discRotationB.cancel();
            }
        }
    }

    public final void startNotificationService() {
        // Sends NotificationService a "start" request with both deck titles. Callers use it only
        // while notificationShown is false and switch to updateNotificationService afterwards. The
        // titles are read from song1Title and song2Title, so those views must already be bound.
        Intent intent = new Intent(MixerActivity.this, NotificationService.class);
        intent.putExtra("start", "show_notification");
        intent.putExtra("song_name1", song1Title.getText().toString());
        intent.putExtra("song_name2", song2Title.getText().toString());
        startService(intent);
    }

    public final void updateNotificationService() {
        // Carries the same two titles under an "update" key instead of "start".
        Intent intent = new Intent(MixerActivity.this, NotificationService.class);
        intent.putExtra("update", "update_notification");
        intent.putExtra("song_name1", song1Title.getText().toString());
        intent.putExtra("song_name2", song2Title.getText().toString());
        startService(intent);
    }

    @Override
    public final void onBackPressed() {

        // Back never leaves directly; the activity winds down only after the user confirms.
        AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(MixerActivity.this);
        exitDialogBuilder.setMessage("Are you sure, you want to stop Dj Mixer ?");
        exitDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Ends both continuous-slip loops before the players they poll are released.
                slipContinuingA = false;
                slipContinuingB = false;
                releasePlayers();
                stopService(new Intent(MixerActivity.this, NotificationService.class));
                // The result intent carries ON_BACK=true and is handed to
                // AdManager.showFullscreenAd, the same call the load buttons use to open other
                // screens.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("ON_BACK", true);
                AdManager.showFullscreenAd(MixerActivity.this, resultIntent);
            }
        });
        // The No button only dismisses the dialog and leaves the mixer running.
        exitDialogBuilder.setNegativeButton("No", new DialogNoClickListener());
        exitDialogBuilder.show();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data the deck is left as it was.
        if (data == null) {
            return;
        } else {
            // Titles go to the header and both disc labels of the deck picked by selectedDeck;
            // both slip loops end because the player one of them polls is about to be replaced.
            songUrl = data.getStringExtra("URL");
            if (selectedDeck == 0) {
                song1Title.setText(data.getStringExtra("SongTitle"));
                dish1Track.setText(data.getStringExtra("SongTitle"));
                dish1TrackName.setText(data.getStringExtra("SongTitle"));
            } else {
                song2Title.setText(data.getStringExtra("SongTitle"));
                dish2Track.setText(data.getStringExtra("SongTitle"));
                dish2TrackName.setText(data.getStringExtra("SongTitle"));
            }
            slipContinuingA = false;
            slipContinuingB = false;
        }

        // Read before the old player is stopped, so the new song starts only if the deck was
        // already playing.
        boolean wasPlaying = deckPlayers[selectedDeck] != null && deckPlayers[selectedDeck].isPlaying();
        if (deckPlayers[selectedDeck] != null) {
            try {
                if (deckPlayers[selectedDeck].isPlaying()) {
                    deckPlayers[selectedDeck].setLooping(false);
                }
                // stop and release share one try: a player in an error state may throw, and the
                // slot is overwritten either way.
                deckPlayers[selectedDeck].stop();
                deckPlayers[selectedDeck].release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new player replaces the old one for every load. A song that cannot be opened gives the
        // deck its built-in beat back: a failed setDataSource leaves the player idle, so prepare
        // throws too.
        deckPlayers[selectedDeck] = new MediaPlayer();
        try {


            deckPlayers[selectedDeck].setDataSource(songUrl);
        } catch (IllegalArgumentException | SecurityException | IllegalStateException
                | IOException e) {
            e.printStackTrace();
        }
        deckPlayers[selectedDeck].setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            deckPlayers[selectedDeck].prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            deckPlayers[selectedDeck].release();
            deckPlayers[selectedDeck] = MediaPlayer.create(this, beatRawIds[selectedDeck]);
            Toast.makeText(this, "This song can't be played", Toast.LENGTH_SHORT).show();
        }
        // Looping is set on whichever player ended up in the slot, the picked song or the fallback
        // beat.
        deckPlayers[selectedDeck].setLooping(true);
        if (wasPlaying) {
            deckPlayers[selectedDeck].start();
        }
        if (selectedDeck == 0) {
            // The position bar's range becomes the new duration in milliseconds, and a fresh
            // progress thread is started for each load.
            cutDish1SeekBar.setMax(deckPlayers[0].getDuration());
            new Thread(deckAProgressTask).start();
            /* Initialise an Equalizer */
            audioSessionIdA = deckPlayers[0].getAudioSessionId();
            // Equalizer(0, session) attaches at priority 0 to this player's audio session; each
            // loaded song gets a new Equalizer.
            if (audioSessionIdA != -1) {
                equalizerA = new Equalizer(0, audioSessionIdA);
                // Get the number of bands
                bandCountA = equalizerA.getNumberOfBands();
                // Create the band seekbars array of the correct size
                bandSeekBarsA = new SeekBar[bandCountA];
                // Sync each seekbar to the equalizer
                for (int i = 0; i < bandCountA; i++) {
                    // The five ids in eqBandIdsA belong to bands 0-4, so this loop needs the
                    // equalizer to report at most five bands. Progress is the band level minus
                    // EQ_MIN_DB, so a -300 mB band shows as 1200.
                    bandSeekBarsA[i] = findViewById(eqBandIdsA[i]);
                    bandSeekBarsA[i].setProgress(equalizerA.getBandLevel((short) i) - EQ_MIN_DB);
                    // The listener is attached after setProgress, so this initial sync does not
                    // write levels back to the equalizer.
                    bandSeekBarsA[i].setOnSeekBarChangeListener(this);
                }
                equalizerA.getBandLevelRange();
                equalizerA.setEnabled(true);
            }

        } else {
            // Deck B mirrors the deck A branch, using cutDish2SeekBar, deckBProgressTask and the
            // eqBandIdsB bars.
            cutDish2SeekBar.setMax(deckPlayers[1].getDuration());
            new Thread(deckBProgressTask).start();
            /* Initialise an Equalizer */
            audioSessionIdB = deckPlayers[1].getAudioSessionId();
            if (audioSessionIdB != -1) {
                equalizerB = new Equalizer(0, audioSessionIdB);
                // Get the number of bands
                bandCountB = equalizerB.getNumberOfBands();
                // Create the band seekbars array of the correct size
                bandSeekBarsB = new SeekBar[bandCountB];
                // Sync each seekbar to the equalizer
                for (int i = 0; i < bandCountB; i++) {
                    bandSeekBarsB[i] = findViewById(eqBandIdsB[i]);
                    bandSeekBarsB[i].setProgress(equalizerB.getBandLevel((short) i) - EQ_MIN_DB);
                    bandSeekBarsB[i].setOnSeekBarChangeListener(this);
                }
                equalizerB.getBandLevelRange();
                equalizerB.setEnabled(true);
            }

        }

        if (!notificationShown) {
            startNotificationService();
            Log.e(TAG, "DJ_playSong: " + " + start");
            notificationShown = true;
        } else {
            updateNotificationService();
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Cue pad and close-loop ids are handled first; the switch below matches none of them, so
        // the two parts never act on the same view.
        handleBreakpointClick(v);
        switch (v.getId()) {
            case R.id.slipA:
                // Opening a slip panel swaps the slip and close icons to their selected images;
                // the close cases swap them back.
                slipDialogA.setVisibility(View.VISIBLE);
                slipIconA.setImageResource(R.drawable.ic_slip_1_select);
                closeSlipIconA.setImageResource(R.drawable.ic_close_select);
                break;
            case R.id.slipB:
                slipDialogB.setVisibility(View.VISIBLE);
                slipIconB.setImageResource(R.drawable.ic_slip_2_select);
                closeSlipIconB.setImageResource(R.drawable.ic_close_select);
                break;
            case R.id.closeSlipDialgA:
                slipIconA.setImageResource(R.drawable.ic_slip_1_unselect);
                closeSlipIconA.setImageResource(R.drawable.ic_close);
                slipDialogA.setVisibility(View.GONE);
                break;
            case R.id.closeSlipDialgB:
                slipIconB.setImageResource(R.drawable.ic_slip_2_unselect);
                closeSlipIconB.setImageResource(R.drawable.ic_close);
                slipDialogB.setVisibility(View.GONE);
                break;
            case R.id.slipContinueA:
                /***** Code for Deck A continuous slip */
                if (slipContinuingA) {
                    slipContinuingA = false;
                    slipContinueA.setBackgroundResource(R.drawable.ic_them_1);
                } else {
                    // Turning the mode on records the current position as the anchor for the loop
                    // below; a tap while it is on switches it off.
                    slipPositionA = deckPlayers[0].getCurrentPosition();
                    slipContinuingA = true;
                    slipContinueA.setBackgroundResource(R.drawable.ic_rectangle_select_them_1);
                }

                Runnable slipARunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each pass reads the shown slip time. With "1/4" (beatList index 2,
                            // so slipOffsets[1] = 125), once the deck plays 125 ms past the anchor
                            // it seeks to 125 ms before it, and playback keeps cycling through
                            // that window. A label at index 0 gives index -1, and the exception
                            // ends the loop.
                            while (slipContinuingA) {
                                int slipTimeIndex = beatList.indexOf(slipTimeTextA.getText().toString()) - 1;
                                if ((slipPositionA + slipOffsets[slipTimeIndex]) <= deckPlayers[0].getCurrentPosition()) {
                                    deckPlayers[0].seekTo(slipPositionA - slipOffsets[slipTimeIndex]);
                                }
                            }
                        } catch (Exception e) {
                            // A player released or emptied under the loop, as the mixer closes or a
                            // song loads, ends it, as in deckAProgressTask.
                        }
                    }
                };

                // A new runnable is queued on every tap, including taps that switch the flag off.
                // In that case it sees the false flag and returns at once. It runs on the thread
                // pool, so it does not hold up the slip pad tasks or deck B's loop.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(slipARunnable);

                break;
            case R.id.slipTimeLeftA:
                // Steps the slip time one label shorter. Because listIndex must stay above 0, the
                // arrow stops at "1/8" (index 1) and never selects "1/16".
                int listIndex = beatList.indexOf(slipTimeTextA.getText().toString()) - 1;
                if (listIndex > 0) {
                    slipTimeTextA.setText(beatList.get(listIndex).toString());
                }
                break;
            case R.id.slipTimeRightA:
                // Steps one label longer, stopping at "8" (index 7), since index 8 ("16") fails
                // listIndex < 8.
                listIndex = beatList.indexOf(slipTimeTextA.getText().toString()) + 1;
                if (listIndex < beatList.size() - 1) {
                    slipTimeTextA.setText(beatList.get(listIndex).toString());
                }
                break;
            case R.id.slipContinueB:
                /***** Code for Deck B continuous slip */
                if (slipContinuingB) {
                    slipContinuingB = false;
                    slipContinueB.setBackgroundResource(R.drawable.ic_them_2);
                } else {
                    // Deck B toggles its own flag and anchor, and its runnable below runs deck A's
                    // loop against slot 1.
                    slipPositionB = deckPlayers[1].getCurrentPosition();
                    slipContinuingB = true;
                    slipContinueB.setBackgroundResource(R.drawable.ic_rectangle_select_them_2);
                }

                Runnable slipBRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (slipContinuingB) {
                                int slipTimeIndex = beatList.indexOf(slipTimeTextB.getText().toString()) - 1;
                                if ((slipPositionB + slipOffsets[slipTimeIndex]) <= deckPlayers[1].getCurrentPosition()) {
                                    deckPlayers[1].seekTo(slipPositionB - slipOffsets[slipTimeIndex]);
                                }
                            }
                        } catch (Exception e) {
                            // A player released or emptied under the loop, as the mixer closes or a
                            // song loads, ends it, as in deckAProgressTask.
                        }
                    }
                };

                AsyncTask.THREAD_POOL_EXECUTOR.execute(slipBRunnable);

                break;
            case R.id.slipTimeLeftB:
                // Deck B's arrows keep the same bounds, "1/8" to "8".
                listIndex = beatList.indexOf(slipTimeTextB.getText().toString()) - 1;
                if (listIndex > 0) {
                    slipTimeTextB.setText(beatList.get(listIndex).toString());
                }
                break;

            case R.id.slipTimeRightB:
                listIndex = beatList.indexOf(slipTimeTextB.getText().toString()) + 1;
                if (listIndex < beatList.size() - 1) {
                    slipTimeTextB.setText(beatList.get(listIndex).toString());
                }
                break;


            case R.id.iv_record_list: {
                if (RecordingBaseActivity.isRecording) {
                    stopRecording();
                }
                Intent intent = new Intent(MixerActivity.this, RecordingActivity.class);
                intent.putExtra("Uniq_id", "MixerActivity");
                intent.putExtra("START_ACTIVITY_RESULT", true);
                intent.putExtra("REQUEST_CODE", 1);
                AdManager.showFullscreenAd(MixerActivity.this, intent);
                break;
            }
        }
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mixer);
        // The user cannot dismiss this dialog; it stays up until onPostExecute finishes setting up
        // views and players.
        final ProgressDialog progressDialog = new ProgressDialog(MixerActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();


        // doInBackground only sleeps two seconds; all setup runs afterwards on the UI thread in
        // onPostExecute. Until then views, players and listeners are null or unset.
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            public final void onPostExecute(Object o) {
                super.onPostExecute(o);

                beatList.addAll(Arrays.asList(beatNames));

                btnSound = findViewById(R.id.btn_sound);
                btnSoundTest = findViewById(R.id.btn_soundTest);
                btnExtraSound = findViewById(R.id.btn_extraSound);

                recordListButton = findViewById(R.id.iv_record_list);
                recordStartButton = findViewById(R.id.iv_recording);

                // recordStopLayout and recordingTimeText, inherited from the recording base class,
                // both point to the time label.
                recordStopLayout = recordingTimeText = findViewById(R.id.tv_time);

                dishLayout = findViewById(R.id.LL_dish);
                equalizerLayout = findViewById(R.id.LL_equlizer);
                loopLayout = findViewById(R.id.LL_Loop);
                soundLayout = findViewById(R.id.LL_Sound);
                tempoSeekBarA = findViewById(R.id.tempA);
                tempoSeekBarB = findViewById(R.id.tempB);

                btnBack = findViewById(R.id.btnBack);
                slipDialogA = findViewById(R.id.slipDialogA);
                slipDialogB = findViewById(R.id.slipDialogB);
                btnBack.setOnClickListener(new BackClickListener(MixerActivity.this));

                breakpointTimes[0] = findViewById(R.id.breakpointTime_A1);
                breakpointTimes[1] = findViewById(R.id.breakpointTime_A2);
                breakpointTimes[2] = findViewById(R.id.breakpointTime_A3);
                breakpointTimes[3] = findViewById(R.id.breakpointTime_A4);
                breakpointTimes[4] = findViewById(R.id.breakpointTime_A5);
                breakpointTimes[5] = findViewById(R.id.breakpointTime_A6);
                breakpointTimes[6] = findViewById(R.id.breakpointTime_A7);
                breakpointTimes[7] = findViewById(R.id.breakpointTime_A8);
                breakpointTimes[8] = findViewById(R.id.breakpointTime_B1);
                breakpointTimes[9] = findViewById(R.id.breakpointTime_B2);
                breakpointTimes[10] = findViewById(R.id.breakpointTime_B3);
                breakpointTimes[11] = findViewById(R.id.breakpointTime_B4);
                breakpointTimes[12] = findViewById(R.id.breakpointTime_B5);
                breakpointTimes[13] = findViewById(R.id.breakpointTime_B6);
                breakpointTimes[14] = findViewById(R.id.breakpointTime_B7);
                breakpointTimes[15] = findViewById(R.id.breakpointTime_B8);

                // Each slip pad gets this activity as touch listener; onTouch sends pads 0-5 to
                // deck A and 6-11 to deck B.
                for (int i = 0; i < slipViewIds.length; i++) {
                    slipViews[i] = findViewById(slipViewIds[i]);
                    slipViews[i].setOnTouchListener(MixerActivity.this);
                }


                for (int i = 0; i < breakpointLayouts.length; i++) {
                    breakpointLayouts[i] = findViewById(breakpointIds[i]);
                    breakpointLayouts[i].setOnClickListener(MixerActivity.this);
                }

                for (int i = 0; i < closeLoopButtons.length; i++) {
                    closeLoopButtons[i] = findViewById(closeLoopIds[i]);
                    closeLoopButtons[i].setOnClickListener(MixerActivity.this);
                }

                slipIconA = findViewById(R.id.slipA);
                closeSlipIconA = findViewById(R.id.closeSlipDialgA);
                slipIconB = findViewById(R.id.slipB);
                closeSlipIconB = findViewById(R.id.closeSlipDialgB);
                slipContinueA = findViewById(R.id.slipContinueA);
                slipTimeTextA = findViewById(R.id.staticSlipTimeA);
                slipTimeRightA = findViewById(R.id.slipTimeRightA);
                slipTimeLeftA = findViewById(R.id.slipTimeLeftA);
                slipContinueB = findViewById(R.id.slipContinueB);
                slipTimeTextB = findViewById(R.id.staticSlipTimeB);
                slipTimeRightB = findViewById(R.id.slipTimeRightB);
                slipTimeLeftB = findViewById(R.id.slipTimeLeftB);

                setVolumeControlStream(AudioManager.STREAM_MUSIC);
                // Frees any players still held in the static arrays from an earlier instance
                // before new ones replace them.
                releasePlayers();
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // Each SoundPool allows one stream, and its load reports to onLoadComplete when it
                // finishes.
                scratchPool3 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                scratchPool3.setOnLoadCompleteListener(MixerActivity.this);
                scratchPool4 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                scratchPool4.setOnLoadCompleteListener(MixerActivity.this);
                fxPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                fxPool.setOnLoadCompleteListener(MixerActivity.this);
                fxPool.load(MixerActivity.this, R.raw.fx1, 1);
                scratchPool3.load(MixerActivity.this, R.raw.scratch3, 1);
                scratchPool4.load(MixerActivity.this, R.raw.scratch4, 1);
                discRotationA = AnimationUtils.loadAnimation(MixerActivity.this, R.anim.rotate);
                discRotationB = AnimationUtils.loadAnimation(MixerActivity.this, R.anim.rotate);

                extraPlayer = MediaPlayer.create(MixerActivity.this, fxRawIds[0]);

                // maxVolume must be known before the level sliders are sized further down.
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                Arrays.fill(sampleStarted, false);

                cutDish1SeekBar = findViewById(R.id.cut_dish1);
                cutDish2SeekBar = findViewById(R.id.cut_dish2);

                // Both decks start on their built-in beat, looping, and each position bar's max is
                // that beat's duration in milliseconds.
                for (int i = 0; i < 2; i++) {
                    deckPlayers[i] = MediaPlayer.create(MixerActivity.this, beatRawIds[i]);
                    deckPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
                    deckPlayers[i].setLooping(true);
                    SeekBar deckSeekBar = (i == 0) ? cutDish1SeekBar : cutDish2SeekBar;
                    MediaPlayer deckPlayer = (i == 0) ? deckPlayers[0] : deckPlayers[1];
                    deckSeekBar.setMax(deckPlayer.getDuration());
                }

                for (int i = 0; i < 12; i++) {
                    sfxPlayers[i] = MediaPlayer.create(MixerActivity.this, sampleRawIds[i]);
                    sfxPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
                }

                for (int i = 0; i < loopViews.length; i++) {//populates loopViews
                    loopViews[i] = findViewById(loopViewIds[i]);
                    loopViews[i].setOnTouchListener(MixerActivity.this);
                }
                song1Title = findViewById(R.id.song1);
                song2Title = findViewById(R.id.song2);
                song1Title.setSelected(true);
                song2Title.setSelected(true);


                dish1Track = findViewById(R.id.dish1track);
                dish2Track = findViewById(R.id.dish2track);
                dish1Track.setSelected(true);
                dish2Track.setSelected(true);

                dish2TrackName = findViewById(R.id.dish2trackName);
                dish1TrackName = findViewById(R.id.dish1trackName);
                dish1TrackName.setSelected(true);
                dish2TrackName.setSelected(true);
                eqButtonA = findViewById(R.id.btn_eqA);
                eqButtonB = findViewById(R.id.btn_eqB);
                loadButtonA = findViewById(R.id.iv_loadA);
                loadButtonB = findViewById(R.id.iv_loadB);
                playButtonA = findViewById(R.id.iv_playA);
                playButtonB = findViewById(R.id.iv_playB);
                stopButtonA = findViewById(R.id.iv_stopA);
                stopButtonB = findViewById(R.id.iv_stopB);
                recordDiscA = findViewById(R.id.iv_record1);
                recordDiscB = findViewById(R.id.iv_record2);
                syncButton = findViewById(R.id.btn_sync);
                // Buttons and discs use touch rather than click listeners so that onTouch can act
                // on press, drag and release.
                eqButtonA.setOnTouchListener(MixerActivity.this);
                eqButtonB.setOnTouchListener(MixerActivity.this);
                loadButtonA.setOnTouchListener(MixerActivity.this);
                loadButtonB.setOnTouchListener(MixerActivity.this);
                playButtonA.setOnTouchListener(MixerActivity.this);
                playButtonB.setOnTouchListener(MixerActivity.this);
                stopButtonA.setOnTouchListener(MixerActivity.this);
                stopButtonB.setOnTouchListener(MixerActivity.this);
                recordDiscA.setOnTouchListener(MixerActivity.this);
                recordDiscB.setOnTouchListener(MixerActivity.this);
                syncButton.setOnTouchListener(MixerActivity.this);
                recordStartButton.setOnTouchListener(MixerActivity.this);
                btnExtraSound.setOnTouchListener(MixerActivity.this);
                btnSoundTest.setOnTouchListener(MixerActivity.this);
                btnSound.setOnTouchListener(MixerActivity.this);

                // The slip panel controls and the record list button use click listeners and are
                // handled in onClick.
                slipContinueA.setOnClickListener(MixerActivity.this);
                slipTimeRightA.setOnClickListener(MixerActivity.this);
                slipTimeLeftA.setOnClickListener(MixerActivity.this);
                slipContinueB.setOnClickListener(MixerActivity.this);
                slipTimeRightB.setOnClickListener(MixerActivity.this);
                slipTimeLeftB.setOnClickListener(MixerActivity.this);
                slipIconA.setOnClickListener(MixerActivity.this);
                closeSlipIconA.setOnClickListener(MixerActivity.this);
                slipIconB.setOnClickListener(MixerActivity.this);
                closeSlipIconB.setOnClickListener(MixerActivity.this);
                recordListButton.setOnClickListener(MixerActivity.this);
                /* Crossfader: deck A gets (100-x)/100 of its level, deck B gets x/100 */
                abVolumeSeekBar = findViewById(R.id.sb_AB_volume);

                /* Level volume for deck A and deck B */
                levelASeekBar = findViewById(R.id.sb_levelA_volume);
                levelBSeekBar = findViewById(R.id.sb_levelB_volume);

                // Both levels start at 85% of maxVolume, e.g. (int) (15 * 0.85f) = 12, and the
                // crossfader at its midpoint of 50. Listeners are attached only after these values
                // are set, so no volume is pushed to the players here.
                levelASeekBar.setMax(maxVolume);
                levelBSeekBar.setMax(maxVolume);
                abVolumeSeekBar.setMax(100);
                abVolumeSeekBar.setProgress(50);//50%
                levelASeekBar.setProgress((int) (maxVolume * 0.85f));
                levelBSeekBar.setProgress((int) (maxVolume * 0.85f));

                abVolumeSeekBar.setOnSeekBarChangeListener(MixerActivity.this);
                levelASeekBar.setOnSeekBarChangeListener(MixerActivity.this);
                levelBSeekBar.setOnSeekBarChangeListener(MixerActivity.this);
                cutDish1SeekBar.setOnSeekBarChangeListener(MixerActivity.this);
                cutDish2SeekBar.setOnSeekBarChangeListener(MixerActivity.this);

                tempoSeekBarA.setOnSeekBarChangeListener(MixerActivity.this);
                tempoSeekBarB.setOnSeekBarChangeListener(MixerActivity.this);
                Arrays.fill(deckResumePending, false);

                for (int i = 0; i < recordViews.length; i++) {
                    recordViews[i] = findViewById(recordViewIds[i]);
                }

                // Dismissing the dialog is the last step, after every view and player above is
                // ready.
                findViewById(R.id.iv_settings).setOnClickListener(new MixerSettingsListener(MixerActivity.this));
                progressDialog.dismiss();

            }

            @Override
            public final Object doInBackground(Object[] objects) {
                try {
                    // Delay in milliseconds before setup; the background step does nothing else.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        asyncTask.execute();

        // Runs at once, during the two-second wait, not after setup.
        AdManager.showRateDialog(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Restarts each deck and sample whose flag is set and clears the flag, so each set flag
        // causes one restart.
        for (int i = 0; i < 2; i++) {
            if (deckResumePending[i]) {
                deckPlayers[i].start();
                deckResumePending[i] = false;
            }
        }

        for (int i = 0; i < 12; i++) {
            if (sampleStarted[i]) {
                sfxPlayers[i].start();
                sampleStarted[i] = false;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Both slip loops are told to stop first, so they end before the players they poll are
        // released.
        slipContinuingA = false;
        slipContinuingB = false;
        if (RecordingBaseActivity.isRecording) {
            stopRecording();
        }
        releasePlayers();
        stopService(new Intent(MixerActivity.this, NotificationService.class));
        super.onDestroy();
    }


    public Runnable deckAProgressTask = new Runnable() {
        @Override
        public final void run() {
            // Polls once a second and copies deck A's position to cutDish1SeekBar. It ends when
            // slot 0 is null, when the position reaches the duration read at the start, or when a
            // call throws, e.g. after slot 0 is nulled or its player released. The bar's listener
            // ignores these non-user changes.
            int position = deckPlayers[0].getCurrentPosition(), duration = deckPlayers[0].getDuration();
            while (deckPlayers[0] != null && position < duration) {
                try {
                    Thread.sleep(1000);
                    position = deckPlayers[0].getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                cutDish1SeekBar.setProgress(position);
            }
        }
    };

    public Runnable deckBProgressTask = new Runnable() {
        @Override
        public final void run() {
            // Deck B's copy of the same poll, reading slot 1 and feeding cutDish2SeekBar.
            int position = deckPlayers[1].getCurrentPosition(), duration = deckPlayers[1].getDuration();
            while (deckPlayers[1] != null && position < duration) {
                try {
                    Thread.sleep(1000);
                    position = deckPlayers[1].getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                cutDish2SeekBar.setProgress(position);
            }
        }
    };

    /**
     * Load results from the three pools are not acted on.
     */
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

    }


    @SuppressLint({"WrongConstant", "NonConstantResourceId"})
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Slip pads: a press clears the deck's active flag and queues a task with the current
        // position and the pad's duration, and a release sets the flag and queues another. Pads
        // 0-5 drive deck A with SlipStartTask, pads 6-11 deck B with SlipEndTask, and a press only
        // acts while that deck plays. E.g. SlipA4, index 3, passes 2000 ms.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < slipViews.length; i++) {
                if (v.getId() == slipViewIds[i]) {
                    if (i <= 5) {

                        if (deckPlayers[0] != null && deckPlayers[0].isPlaying()) {
                            int position = deckPlayers[0].getCurrentPosition();
                            int offset = slipDurations[i];
                            slipAActive = false;
                            AsyncTask.execute(new SlipStartTask(this, position, offset, 0));
                            slipViews[i].setBackgroundColor(getResources().getColor(R.color.slip1bakground));
                        }
                    } else {
                        if (deckPlayers[1] != null && deckPlayers[1].isPlaying()) {
                            int position = deckPlayers[1].getCurrentPosition();
                            int offset = slipDurations[i];
                            slipBActive = false;
                            AsyncTask.execute(new SlipEndTask(this, position, offset));
                            slipViews[i].setBackgroundColor(getResources().getColor(R.color.slip2bakground));
                        }
                    }
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < slipViews.length; i++) {
                if (v.getId() == slipViewIds[i]) {
                    if (i <= 5) {
                        if (deckPlayers[0] != null && deckPlayers[0].isPlaying()) {
                            int position = deckPlayers[0].getCurrentPosition();
                            int offset = slipDurations[i];
                            slipAActive = true;
                            AsyncTask.execute(new SlipStartTask(this, position, offset, 0));
                            slipViews[i].setBackground(null);
                        }
                    } else {
                        if (deckPlayers[1] != null && deckPlayers[1].isPlaying()) {
                            int position = deckPlayers[1].getCurrentPosition();
                            int offset = slipDurations[i];
                            slipBActive = true;
                            AsyncTask.execute(new SlipEndTask(this, position, offset));
                        }
                        slipViews[i].setBackground(null);
                    }
                }
            }
        }


        if (event.getAction() == MotionEvent.ACTION_DOWN) { //plays audio only on down action


            // Each press flips sample i: a silent sample starts, and a playing one pauses and
            // rewinds to 0 so the next press starts it from the top.
            for (int i = 0; i < 12; i++) { //toggles the loop sample
                if (v.getId() == loopViewIds[i]) {
                    if (sfxPlayers[i].isPlaying() == false) {
                        sfxPlayers[i].start();

                    } else if (sfxPlayers[i].isPlaying() == true) {

                        if (sfxPlayers[i].isPlaying()) {
                            sfxPlayers[i].pause();
                            sfxPlayers[i].seekTo(0);
                        }

                    }
                }
            }

            // Panel and transport buttons act on press only.
            switch (v.getId()) {
                // Both equalizer buttons reach an empty break and do nothing here.
                case R.id.btn_eqB:

                case R.id.btn_eqA:
                    break;
                // The picker result goes to selectedDeck, so the deck index is set here before
                // onActivityResult reads it. Marking the deck loaded (deckALoaded) makes
                // the next play press toggle playback.
                case R.id.iv_loadA:
                    // Set up an intent to launch the song list activity

                    Intent loadIntentA = new Intent(MixerActivity.this, AllSongsListActivity.class);
                    loadIntentA.putExtra("START_ACTIVITY_RESULT", true);
                    loadIntentA.putExtra("REQUEST_CODE", 1);
                    AdManager.showFullscreenAd(MixerActivity.this, loadIntentA);

                    selectedDeck = 0;
                    deckALoaded = true;
                    break;
                case R.id.iv_loadB:

                    // Set up an intent to launch the song list activity
                    Intent loadIntentB = new Intent(MixerActivity.this, AllSongsListActivity.class);
                    loadIntentB.putExtra("START_ACTIVITY_RESULT", true);
                    loadIntentB.putExtra("REQUEST_CODE", 1);
                    AdManager.showFullscreenAd(MixerActivity.this, loadIntentB);

                    selectedDeck = 1;
                    deckBLoaded = true;
                    break;
                case R.id.iv_playA:
                    // Before anything is loaded, the first play press opens the song list instead
                    // and marks the deck loaded, so the next press toggles the built-in beat or
                    // the picked song.
                    if (deckALoaded) {
                        togglePlay(R.id.iv_playA, 0);
                    } else {
                        // Set up an intent to launch the song list activity
                        Intent playIntentA = new Intent(MixerActivity.this, AllSongsListActivity.class);
                        playIntentA.putExtra("START_ACTIVITY_RESULT", true);
                        playIntentA.putExtra("REQUEST_CODE", 1);
                        AdManager.showFullscreenAd(MixerActivity.this, playIntentA);

                        selectedDeck = 0;
                        deckALoaded = true;
                    }
                    break;
                case R.id.iv_playB:
                    if (deckBLoaded) {
                        togglePlay(R.id.iv_playB, 1);
                    } else {
                        // Set up an intent to launch the song list activity
                        Intent playIntentB = new Intent(MixerActivity.this, AllSongsListActivity.class);
                        playIntentB.putExtra("START_ACTIVITY_RESULT", true);
                        playIntentB.putExtra("REQUEST_CODE", 1);
                        AdManager.showFullscreenAd(MixerActivity.this, playIntentB);

                        selectedDeck = 1;
                        deckBLoaded = true;
                    }
                    break;
                case R.id.iv_stopA:
                    // Stop resets the play button, not the stop button, to the play icon.
                    stopDeck(R.id.iv_playA, 0);
                    break;
                case R.id.iv_stopB:
                    stopDeck(R.id.iv_playB, 1);
                    break;
                case R.id.iv_recording:

                    // Recording toggles only while at least one deck plays; otherwise the user is
                    // asked to start a song.
                    if (deckPlayers[0] != null && deckPlayers[0].isPlaying() || deckPlayers[1] != null && deckPlayers[1].isPlaying()) {
                        if (!RecordingBaseActivity.isRecording) startRecording();
                        else stopRecording();
                    } else {
                        Toast.makeText(this, "Start Playing a Song", Toast.LENGTH_SHORT).show();
                    }
                    break;


                case R.id.btn_soundTest:
                    // The equalizer, loop and sound panels share the disc layout's space: opening
                    // one hides the other panels and the discs and resets the other buttons'
                    // icons, and closing it brings the discs back.
                    if (equalizerLayout.getVisibility() == View.VISIBLE) {
                        btnSoundTest.setImageResource(R.drawable.ic_equalizer);
                        equalizerLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.VISIBLE);
                        slipDialogB.setVisibility(View.GONE);
                        slipDialogA.setVisibility(View.GONE);
                    } else {
                        btnSoundTest.setImageResource(R.drawable.ic_equalizer_select);
                        syncButton.setImageResource(R.drawable.ic_refresh);
                        btnExtraSound.setImageResource(R.drawable.ic_cd);
                        btnSound.setImageResource(R.drawable.ic_rectangle_unselect);
                        equalizerLayout.setVisibility(View.VISIBLE);
                        loopLayout.setVisibility(View.GONE);
                        soundLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_sync:
                    if (loopLayout.getVisibility() == View.VISIBLE) {
                        syncButton.setImageResource(R.drawable.ic_refresh);
                        loopLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.VISIBLE);
                        slipDialogB.setVisibility(View.GONE);
                        slipDialogA.setVisibility(View.GONE);
                    } else {
                        syncButton.setImageResource(R.drawable.ic_refresh_select);
                        btnSoundTest.setImageResource(R.drawable.ic_equalizer);
                        btnExtraSound.setImageResource(R.drawable.ic_cd);
                        btnSound.setImageResource(R.drawable.ic_rectangle_unselect);
                        loopLayout.setVisibility(View.VISIBLE);
                        equalizerLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.GONE);
                        soundLayout.setVisibility(View.GONE);
                    }
                    break;
                // The sound button resets every icon and hides the other panels before toggling
                // its own, so its icon ends up selected only when its panel opens.
                case R.id.btn_sound:
                    btnSound.setImageResource(R.drawable.ic_rectangle_select);
                    btnSoundTest.setImageResource(R.drawable.ic_equalizer);
                    syncButton.setImageResource(R.drawable.ic_refresh);
                    btnExtraSound.setImageResource(R.drawable.ic_cd);
                    slipDialogB.setVisibility(View.GONE);
                    slipDialogA.setVisibility(View.GONE);
                    equalizerLayout.setVisibility(View.GONE);
                    loopLayout.setVisibility(View.GONE);
                    if (soundLayout.getVisibility() == View.VISIBLE) {
                        btnSound.setImageResource(R.drawable.ic_rectangle_unselect);
                        soundLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.VISIBLE);
                    } else {
                        soundLayout.setVisibility(View.VISIBLE);
                        dishLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_extraSound:
                    Toast.makeText(this, "Coming Soon", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // Disc A scratch: a press pauses the deck at a fast rate, each move turns the disc and
        // scrubs, and a release resumes normal play.
        if (v.getId() == R.id.iv_record1) { //If statement block for first record
            float rPivotX = recordDiscA.getWidth() / 2;
            float rPivotY = recordDiscA.getHeight() / 2;
            //coordinate of touched point
            float rX = event.getX();
            float rY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 5.75 is the playback rate while scratching; the try keeps a rejected rate
                    // from ending the touch handling.
                    try {
                        setTempoA(5.75f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (deckPlayers[0].isPlaying()) {
                        deckPlayers[0].pause();
                    }
                    recordDiscA.clearAnimation();
                    // atan2 of the x offset and the upward y offset gives 0 degrees straight above
                    // the centre, 90 to the right and 180 or -180 below, since screen y grows
                    // downward. E.g. a touch 40 px right of centre at centre height gives 90.
                    currentAngle = Math.toDegrees(Math.atan2(rX - rPivotX, rPivotY - rY));
                    break;
                case MotionEvent.ACTION_MOVE:
                    previousAngle = currentAngle;
                    currentAngle = Math.toDegrees(Math.atan2(rX - rPivotX, rPivotY - rY));
                    activeRecord = 0;
                    // Each move restarts deck A so the scrub is heard; forward is true when the
                    // angle grew, that is on a clockwise drag.
                    deckPlayers[0].start();
                    rotateRecord(previousAngle, currentAngle, false, previousAngle < currentAngle);
                    Log.d(TAG, "onTouch: mPrevAngle" + previousAngle);
                    Log.d(TAG, "onTouch: mCurrAngle" + currentAngle);
                    break;
                case MotionEvent.ACTION_UP:
                    // The angles return to 0 so the next drag starts fresh. After a release the
                    // deck always resumes and counts as loaded, even if it was paused before the
                    // touch.
                    currentAngle = 0;
                    previousAngle = 0;
                    recordDiscA.startAnimation(discRotationA);
                    playButtonA.setImageResource(R.drawable.ic_pause_song);
                    deckALoaded = true;
                    deckPlayers[0].start();
                    if (!notificationShown) {
                        startNotificationService();
                        Log.e(TAG, "DJ_playSong: " + " + start");
                        notificationShown = true;
                    } else {
                        updateNotificationService();
                    }
                    // The slider tempo replaces the 5.75 scratch rate.
                    try {
                        setTempoA(tempoA);
                    } catch (IllegalStateException exception) {
                        exception.printStackTrace();
                    }

                    // The bar jumps to the scrubbed position without waiting for the next poll.
                    cutDish1SeekBar.setProgress(deckPlayers[0].getCurrentPosition());
                    break;
            }
        }

        // Disc B repeats the disc A handling on slot 1, with activeRecord 1, playButtonB and
        // cutDish2SeekBar.
        if (v.getId() == R.id.iv_record2) {  // If statement block for second record
            float rPivotX = recordDiscB.getWidth() / 2;
            float rPivotY = recordDiscB.getHeight() / 2;
            //coordinate of touched point
            float rX = event.getX();
            float rY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        setTempoB(5.75f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (deckPlayers[1].isPlaying()) {
                        deckPlayers[1].pause();
                    }
                    recordDiscB.clearAnimation();
                    currentAngle = Math.toDegrees(Math.atan2(rX - rPivotX, rPivotY - rY));
                    break;
                case MotionEvent.ACTION_MOVE:
                    previousAngle = currentAngle;
                    currentAngle = Math.toDegrees(Math.atan2(rX - rPivotX, rPivotY - rY));
                    activeRecord = 1;
                    deckPlayers[1].start();
                    rotateRecord(previousAngle, currentAngle, true, previousAngle < currentAngle);
                    break;
                case MotionEvent.ACTION_UP:
                    currentAngle = 0;
                    previousAngle = 0;
                    recordDiscB.startAnimation(discRotationB);
                    playButtonB.setImageResource(R.drawable.ic_pause_song);
                    deckBLoaded = true;
                    deckPlayers[1].start();
                    if (!notificationShown) {
                        startNotificationService();
                        Log.e(TAG, "DJ_playSong: " + " + start");
                        notificationShown = true;
                    } else {
                        updateNotificationService();
                    }
                    try {
                        setTempoB(tempoB);
                    } catch (IllegalStateException exception) {
                        exception.printStackTrace();
                    }
                    cutDish2SeekBar.setProgress(deckPlayers[1].getCurrentPosition());
                    break;
            }
        }
        // Consuming every event keeps move and release events coming to the disc views; it also
        // means views handled here never get click callbacks.
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        // All bars share this listener and are told apart by id.
        switch (seekBar.getId()) {
            case R.id.sb_levelA_volume:
                setDeckVolume(progress, 0);
                break;
            case R.id.sb_levelB_volume:
                setDeckVolume(progress, 1);
                break;
            case R.id.sb_AB_volume:
                // Both levels become fractions of maxVolume before the crossfade. At x = 30 with
                // both levels at 12 of 15, deck A plays at 0.8 * 0.7 = 0.56 and deck B at 0.8 *
                // 0.3 = 0.24.
                float volumeA = levelASeekBar.getProgress() / ((float) maxVolume);
                float volumeB = levelBSeekBar.getProgress() / ((float) maxVolume);
                float crossfade = progress / 100.0f;
                for (int i = 0; i < 2; i++) {
                    if (deckPlayers[i].isPlaying() == false) {
                        switch (i) {
                            case 0:
                                deckPlayers[0].setVolume(volumeA * (1 - crossfade), volumeA * (1 - crossfade));
                                break;
                            case 1:
                                deckPlayers[1].setVolume(volumeB * crossfade, volumeB * crossfade);
                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                deckPlayers[0].setVolume(volumeA * (1 - crossfade), volumeA * (1 - crossfade));
                                break;
                            case 1:
                                deckPlayers[1].setVolume(volumeB * crossfade, volumeB * crossfade);
                                break;
                        }
                        // A playing deck is started again after its volume changes; a paused one
                        // only gets the new volume.
                        deckPlayers[i].start();
                    }
                }
                break;
            case R.id.cut_dish1:
                // Only drags by the user seek, so the progress tasks' setProgress calls do not
                // feed back into seekTo.
                if (fromUser == true) {
                    cutSong(progress, 0);
                }
                break;
            case R.id.cut_dish2:
                if (fromUser == true) {
                    cutSong(progress, 1);
                }
                break;
            case R.id.tempA:
                // Tempo is progress/100 + 0.5: progress 0 gives 0.5, 50 gives 1.0 and 150 gives
                // 2.0. It is always stored but applied only to a playing deck; togglePlay applies
                // it on the next start.
                tempoA = (progress + 50) * 0.01f;
                if (deckPlayers[0] != null && deckPlayers[0].isPlaying()) {
                    setTempoA(tempoA);
                }
                break;

            case R.id.tempB:
                tempoB = (progress + 50) * 0.01f;
                if (deckPlayers[1] != null && deckPlayers[1].isPlaying()) {
                    setTempoB(tempoB);
                }
                break;
        }

        // Every bar change also runs these loops, but only the band bars match. Band i gets
        // progress + EQ_MIN_DB millibels, so progress 1800 sets +300 mB (+3 dB).
        for (int i = 0; i < bandCountA; i++) {
            if (seekBar.getId() == eqBandIdsA[i]) {
                Log.d("myLogs", "i=" + i);
                equalizerA.setBandLevel((short) i, (short) (progress + EQ_MIN_DB));
            }
        }
        for (int i = 0; i < bandCountB; i++) {
            if (seekBar.getId() == eqBandIdsB[i]) {
                Log.d("myLogs", "i=" + i);
                equalizerB.setBandLevel((short) i, (short) (progress + EQ_MIN_DB));
            }
        }
    }

    /**
     * Touch start and stop need no handling; onProgressChanged does all the work.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Bar ids for deck A's equalizer bands 0-4, used both to bind the bars and to match them in
     * onProgressChanged.
     */
    public final int[] eqBandIdsA = new int[]{
            R.id.sb_band1,
            R.id.sb_band2,
            R.id.sb_band3,
            R.id.sb_band4,
            R.id.sb_band5,
    };

    /**
     * Deck B's five band bars, matched the same way against equalizerB.
     */
    public final int[] eqBandIdsB = new int[]{
            R.id.sb_band6,
            R.id.sb_band7,
            R.id.sb_band8,
            R.id.sb_band9,
            R.id.sb_band10,
    };


}
