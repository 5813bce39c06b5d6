/*
 * Runs a two-deck DJ mixer screen in which deck A (index 0) and deck B (index 1) each own a
 * looping MediaPlayer in the static deckPlayers array. Each deck starts with a built-in beat,
 * which onActivityResult replaces with a picked song. onCreate shows a wait dialog, and after a
 * three-second background pause onPostExecute binds the views and builds the players, sound pools
 * and listeners. After that, onTouch drives play, stop, load, pads, panels, recording and disc
 * scratching; onClick drives breakpoints and slip controls; onProgressChanged drives crossfade,
 * levels, position, tempo and equalizer bands. Background threads poll deck positions and run
 * slip-continue loops, and these loops read volatile flags that back, song loads and onDestroy
 * clear.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.media.SoundPool;
import android.media.audiofx.Equalizer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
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

import com.example.djmusicmixerapp.activity.BaseActivity;
import app.listeners.MixerBackListener;
import app.listeners.MixerElapsedTimer;
import app.listeners.MixerSettingsListener;
import app.listeners.MixerSyncAltRunnable;
import app.listeners.MixerSyncRunnable;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_service.DJNotificationService;
import com.example.djmusicmixerapp.view.VerticalSeekbar;
import com.genius.djmixer.musicmixplayer.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The activity is its own listener for sound-pool loads, touches, seek bars and clicks, so every
 * control goes into one of four handler methods, and each handler tells views apart by id. Most
 * state is held in public fields. Several helpers in app.listeners receive this activity as a
 * constructor argument.
 */
public class MixerActivity extends BaseActivity implements SoundPool.OnLoadCompleteListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Holds one flag per sample slot. onResume starts a sample whose flag is set, then clears the
     * flag so the sample restarts only once. onCreate fills the array with false.
     */
    public static boolean[] sfxPlayed = new boolean[12];
    /**
     * Holds twelve sample players, one per entry of sampleRawIds and per loop pad in loopIds, at
     * the same index. The array is static, so it outlives a single activity instance, and onCreate
     * releases any players left in it before making new ones.
     */
    public static MediaPlayer[] sfxPlayers = new MediaPlayer[12];
    /**
     * Index 0 is deck A and index 1 is deck B throughout. Each slot holds a looping player, first
     * the built-in beat and later the song loaded by onActivityResult. releaseAllPlayers sets the
     * slots to null, and the null checks in the touch and breakpoint code rely on that.
     */
    public static MediaPlayer[] deckPlayers = new MediaPlayer[2];
    /**
     * Holds one flag per deck that tells onResume to start that deck again. onResume clears each
     * flag after one restart.
     */
    public static boolean[] resumePending = new boolean[2];
    /**
     * The load and play touches write this just before the song picker opens, and onActivityResult
     * reads it to choose the deck that gets the result. Only the last deck chosen counts.
     */
    public static int selectedDeck = 0; // 0 for song1(A) & 1 for song2(B)
    public static ImageView recordDiscA, recordDiscB, playIconA, playIconB;
    public static TextView titleA, titleB;
    /**
     * Stays false until the user taps load, taps play on an empty deck, or releases the disc.
     * While it is false, a play tap opens the song picker instead of toggling playback. It is set
     * on the tap, before any song is chosen.
     */
    public static boolean deckALoaded = false;
    public static boolean deckBLoaded = false;
    /**
     * Looping spin animations for the two discs, loaded in onCreate. togglePlay, stopDeck and a
     * disc release start or cancel them.
     */
    public static Animation spinAnimA;
    public static Animation spinAnimB;
   public ImageView btnBack;
   public SoundPool sfxPoolA;
    public SoundPool sfxPoolB;   public SoundPool sfxPoolC;
    public MediaPlayer fxPlayer;
   public AudioManager audioManager;
    /**
     * Maximum music-stream volume reported by AudioManager. It is the max of both level bars and
     * also the divisor that turns a level into a player volume from 0 to 1.
     */
    public int maxVolume;
    public SeekBar crossfaderBar;
    public SeekBar seekDeckA, seekDeckB;
    public SeekBar levelABar;
    public SeekBar levelBBar;
    public ImageView slipButtonA, closeSlipButtonA;
    public ImageView slipButtonB, closeSlipButtonB;
    public LinearLayout slipContinueLayoutA, slipDialogA;
    public LinearLayout slipContinueLayoutB, slipDialogB;
    public ImageView slipTimeRightIconA, slipTimeLeftIconA;
    public ImageView slipTimeRightIconB, slipTimeLeftIconB;
    public TextView slipTimeTextA, slipTimeTextB;
    public TextView track1Text, track2Text;
    public TextView track1NameText, track2NameText;
    public VerticalSeekbar tempoBarA, tempoBarB;
    public ImageView btnLoadA, btnLoadB;
    public ImageView btnStopA, btnStopB;
    public ImageView btnEqA, btnEqB;
    public ImageView btnSync;
    public MediaRecorder recorder;
    /**
     * Audio session ids of the current deck players. They are read after each song load so that a
     * new Equalizer can be attached to the new player.
     */
    public int audioSessionA, audioSessionB;
    public Equalizer equalizerA, equalizerB;
    /**
     * Number of equalizer bands on the device, per deck. It stays 0 until a song is loaded on that
     * deck, so until then the band loops in onProgressChanged do nothing.
     */
    public int bandCountA, bandCountB;
    public SeekBar eqBandBarsA[], eqBandBarsB[];
    public ImageView btnSound, btnSoundTest, btnExtraSound;
    public ImageView btnRecordList;
    public ImageView recordButton;
    public TextView recordTimeText;
    public int elapsedMinutes;
    public RelativeLayout dishLayout;
    public LinearLayout soundLayout;
    public LinearLayout loopLayout;
    public LinearLayout equalizerLayout;
    public CountDownTimer recordTimer;
    /**
     * Sixteen breakpoint pads, in the order of breakpointIds: slots 0-7 belong to deck A and slots
     * 8-15 to deck B. breakpointTexts holds each pad's saved position in ms as text, empty while
     * the pad is unset, and closeLoopIcons holds the matching clear buttons. onPostExecute fills
     * all three arrays.
     */
    public RelativeLayout breakpointLayouts[] = {null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null};
    public TextView breakpointTexts[] = {null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null};
    public ImageView recordDiscs[] = new ImageView[2];
    /**
     * Path or URL of the last picked song. It is taken from the picker's URL extra and passed to
     * setDataSource.
     */
    public String audioUrl;
    public final int[] recordDiscIds = new int[]{
            R.id.iv_record1,
            R.id.iv_record2
    };
    /**
     * Effect sounds. onCreate builds fxPlayer from the first entry.
     */
    public final int[] fxRawIds = new int[]{
            R.raw.fx1,
            R.raw.fx2,
            R.raw.fx3,
            R.raw.fx4,
            R.raw.fx5,
            R.raw.fx6,
            R.raw.fx7,
            R.raw.fx8,
            R.raw.fx9,
            R.raw.fx10,
            R.raw.fx11,
            R.raw.fx12,
            R.raw.fx13,
            R.raw.fx14
    };
    public ImageView loopIcons[] = new ImageView[12];
    public final int loopIds[] = {
            R.id.iv_loop1,
            R.id.iv_loop2,
            R.id.iv_loop3,
            R.id.iv_loop4,
            R.id.iv_loop5,
            R.id.iv_loop6,
            R.id.iv_loop7,
            R.id.iv_loop8,
            R.id.iv_loop9,
            R.id.iv_loop10,
            R.id.iv_loop11,
            R.id.iv_loop12

    };
    /**
     * Built-in beat for each deck, indexed by deck. It is used when onCreate first builds the
     * players, and again when a picked song fails to prepare.
     */
    public int[] beatRawIds = new int[]{
            R.raw.record1_beat,
            R.raw.record2_beat
    };
    /**
     * Twelve sample sounds, one per sfxPlayers slot and per loop pad.
     */
    public final int[] sampleRawIds = new int[]{
            R.raw.bust_dat_groove,
            R.raw.let_go,
            R.raw.oh_yeah,
            R.raw.wassup_all,
            R.raw.crowd,
            R.raw.ah_yeah,
            R.raw.vocal_wub,
            R.raw.dirty_wub,
            R.raw.drop,
            R.raw.dub_siren,
            R.raw.filth_wobble,
            R.raw.wobble
    };
    /**
     * Deck that rotateDisc scrubs. A move on disc A or disc B sets it to 0 or 1 before each
     * rotateDisc call.
     */
    public int scratchDeck = -1;
    /**
     * Disc angles in degrees, from -180 to 180, with 0 at the top of the disc and values rising
     * clockwise. Both discs share these fields: a press sets currentAngle, each move shifts it
     * into previousAngle, and a release sets both to 0.
     */
    public double currentAngle = 0.0, previousAngle = 0.0;
    public boolean recording = false;
    /**
     * Playback speed each deck goes back to after play or a scratch, kept from the tempo bars. The
     * value 1 is normal speed, which tempo progress 50 also gives.
     */
    public float tempoA = 1, tempoB = 1;
    /**
     * Counters for the recording clock. Each stop of a recording puts them back to -1 and 0, their
     * starting values, and sets the clock text to 00:00.
     */
    public int elapsedSeconds = -1;
    public ImageView[] closeLoopIcons = {null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null};
    /**
     * Set false when a slip bar of that deck is pressed and true when it is released. They are
     * volatile because the MixerSync runnables run on pool threads.
     */
    public volatile Boolean slipFlagA = false, slipFlagB = false;
    /**
     * Twelve slip bars in the order of slipIds: slots 0-5 are deck A and slots 6-11 are deck B.
     */
    public TextView slipBars[] = {null, null, null, null, null, null, null, null, null, null, null, null};
    public int slipIds[] = {R.id.SlipA1, R.id.SlipA2, R.id.SlipA3, R.id.SlipA4, R.id.SlipA5, R.id.SlipA6,
            R.id.SlipB1, R.id.SlipB2, R.id.SlipB3, R.id.SlipB4, R.id.SlipB5, R.id.SlipB6};
    /**
     * Hold time in ms for each slip bar, in the same order as slipIds. For example, SlipA4 gives
     * 2000 and SlipA5 gives 1000. The deck B half repeats the deck A values.
     */
    public int[] slipMillis = {60, 125, 250, 2000, 1000, 500, 60, 125, 250, 2000, 1000, 500};
    /**
     * Slip-continue lengths shown on the slip time text. The arrow buttons keep the shown label
     * between index 1, "1/8", and index 7, "8".
     */
    public String[] timeLabels = {"1/16", "1/8", "1/4", "1/2", "1", "2", "4", "8", "16"};
    /**
     * One offset in ms per entry of timeLabels. The slip-continue loops read slipOffsets[index - 1]
     * for the label at index, so "1/8" gives 60.
     */
    public int[] slipOffsets = {60, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    /**
     * timeLabels copied into a list, filled in onPostExecute and empty before setup ends. indexOf
     * on the slip time text gives the position of the current label.
     */
    public ArrayList<String> timeList = new ArrayList<String>();
    /**
     * Run flags for each deck's slip-continue loop. The slip-continue button, a song load, back
     * and onDestroy clear them. They are volatile because the loops read them on pool threads.
     */
    public volatile boolean slipActiveA = false;
    public volatile boolean slipActiveB = false;
    /**
     * Position in ms saved when slip-continue is switched on. The loop keeps playback close to
     * this point.
     */
    public int slipPosA = 0;
    public int slipPosB = 0;
    public int[] breakpointIds = {R.id.breakpoint_A1, R.id.breakpoint_A2, R.id.breakpoint_A3, R.id.breakpoint_A4,
            R.id.breakpoint_A5, R.id.breakpoint_A6, R.id.breakpoint_A7, R.id.breakpoint_A8,
            R.id.breakpoint_B1, R.id.breakpoint_B2, R.id.breakpoint_B3, R.id.breakpoint_B4,
            R.id.breakpoint_B5, R.id.breakpoint_B6, R.id.breakpoint_B7, R.id.breakpoint_B8};
    public int[] closeLoopIds = {R.id.closeloop_A1, R.id.closeloop_A2, R.id.closeloop_A3, R.id.closeloop_A4,
            R.id.closeloop_A5, R.id.closeloop_A6, R.id.closeloop_A7, R.id.closeloop_A8,
            R.id.closeloop_B1, R.id.closeloop_B2, R.id.closeloop_B3, R.id.closeloop_B4,
            R.id.closeloop_B5, R.id.closeloop_B6, R.id.closeloop_B7, R.id.closeloop_B8};
    /**
     * Five equalizer bars per deck. Bar i controls band i of that deck's Equalizer.
     */
    public final int band1Ids[] = new int[]{
            R.id.sb_band1,
            R.id.sb_band2,
            R.id.sb_band3,
            R.id.sb_band4,
            R.id.sb_band5

    };
    public final int band2Ids[] = new int[]{
            R.id.sb_band6,
            R.id.sb_band7,
            R.id.sb_band8,
            R.id.sb_band9,
            R.id.sb_band10

    };
    /**
     * Counts disc moves so that rotateDisc seeks only on every fourth call. Both discs share the
     * count.
     */
    public int spinStep = 0;
    /**
     * Becomes true the first time any handler starts the notification service. After that,
     * handlers send update intents instead.
     */
    public boolean notificationStarted = false;
    /**
     * Polls deck A once a second on its own thread and copies the position into seekDeckA.
     * duration is read once, at the start. The loop runs until the position reaches that value,
     * deckPlayers[0] becomes null, or a call throws, for example on a released player. A looping
     * deck wraps back to 0, so while it loops the thread keeps running. A new thread starts each
     * time a song loads on deck A.
     */
    public Runnable progressRunnableA = new Runnable() {
        @Override
        public void run() {

            int currentPosition = deckPlayers[0].getCurrentPosition();
            int duration = deckPlayers[0].getDuration();
            while (deckPlayers[0] != null && currentPosition < duration) {
                try {

                    Thread.sleep(1000);
                    currentPosition = deckPlayers[0].getCurrentPosition();
                } catch (Exception e) {
                    // Any failure, from the sleep or from a released player, ends the thread
                    // quietly.
                    return;
                }
                // onProgressChanged ignores this change because fromUser is false, so the update
                // does not seek the deck.
                seekDeckA.setProgress(currentPosition);
            }
        }
    };
    /**
     * Deck B copy of progressRunnableA. It reads deckPlayers[1] and feeds seekDeckB.
     */
    public Runnable progressRunnableB = new Runnable() {
        @Override
        public void run() {
            int currentPosition = deckPlayers[1].getCurrentPosition();
            int duration = deckPlayers[1].getDuration();
            while (deckPlayers[1] != null && currentPosition < duration) {
                try {
                    Thread.sleep(1000);
                    currentPosition = deckPlayers[1].getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                seekDeckB.setProgress(currentPosition);
            }
        }
    };


    /**
     * onClick calls this for every clicked view, before its own switch, to handle the breakpoint
     * pads and their clear icons. A pad tap acts only while its deck is playing. On an empty pad
     * it stores the current position in ms and shows the clear icon; on a filled pad it seeks the
     * deck back to the stored value. Example: tapping A1 at 42310 ms saves "42310", and tapping it
     * again later seeks deck A to 42310.
     */
    public void handleBreakpointClick(View v) {

        // Slots 0-7 are deck A's pads and read deckPlayers[0].
        for (int i = 0; i < 8; i++) {

            if (v.getId() == breakpointIds[i]) {


                if (deckPlayers[0] != null && deckPlayers[0].isPlaying()) {

                    // Empty text marks an unset pad, and the text itself is the stored position.
                    if (breakpointTexts[i].getText().toString().equals("")) {

                        breakpointTexts[i].setText(String.valueOf(deckPlayers[0].getCurrentPosition()));
                        breakpointLayouts[i].setBackgroundResource(R.drawable.ic_rectangle_select_them_1);


                        closeLoopIcons[i].setVisibility(View.VISIBLE);
                    } else {
                        deckPlayers[0].seekTo(Integer.parseInt(breakpointTexts[i].getText().toString()));
                    }
                }
            }
        }
        // Slots 8-15 are deck B's pads and read deckPlayers[1].
        for (int i = 8; i < 16; i++) {

            if (v.getId() == breakpointIds[i]) {


                if (deckPlayers[1] != null && deckPlayers[1].isPlaying()) {

                    if (breakpointTexts[i].getText().toString().equals("")) {

                        breakpointTexts[i].setText(String.valueOf(deckPlayers[1].getCurrentPosition()));
                        breakpointLayouts[i].setBackgroundResource(R.drawable.ic_rectangle_select_them_2);

                        closeLoopIcons[i].setVisibility(View.VISIBLE);
                    } else {
                        deckPlayers[1].seekTo(Integer.parseInt(breakpointTexts[i].getText().toString()));
                    }
                }
            }
        }

        //Close Loop
        for (int i = 0; i < 16; i++) {

            // Clearing works whether or not the deck is playing. It hides the icon, empties the
            // stored time and restores the plain background, so the next tap on the pad stores a
            // new position.
            if (v.getId() == closeLoopIds[i]) {

                closeLoopIcons[i].setVisibility(View.GONE);
                breakpointTexts[i].setText("");
                breakpointLayouts[i].setBackgroundResource(R.drawable.ic_rectangle);

            }
        }
    }

    /**
     * Turns a disc from one angle to another and scrubs the deck chosen by scratchDeck. Callers
     * pass a duration of 0, and fill-after keeps the view at the end angle, so the disc jumps to
     * follow the finger. scratchDeck must already be 0 or 1; its initial -1 would index outside
     * deckPlayers.
     */
    public final void rotateDisc(double fromDegree, double toDegree, long duration, boolean isRecord2, boolean isClockwise) {

        // The pivot is the view's own centre (0.5, 0.5), so the disc turns about its middle.
        RotateAnimation rotateAnimation = new RotateAnimation((float) fromDegree, (float) toDegree, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillAfter(true);

        if (isRecord2)
            recordDiscB.startAnimation(rotateAnimation);
        else
            recordDiscA.startAnimation(rotateAnimation);

        try {
            if (Build.VERSION.SDK_INT <= 23) {

                // Counter-clockwise motion steps back 500 ms and clockwise motion steps forward
                // 500 ms. spinStep counts 0, 1, 2, 3 across calls, and only the call that finds it
                // at 3 seeks and resets it, so there is one seek per four move events. Example: at
                // 12000 ms, four counter-clockwise moves seek to 11500.
                if (!isClockwise) {

                    if (spinStep == 3) {
                        spinStep = 0;
                        deckPlayers[scratchDeck].seekTo(deckPlayers[scratchDeck].getCurrentPosition() - 500);

                    } else
                        spinStep++;

                } else {

                    if (spinStep == 3) {
                        spinStep = 0;
                        deckPlayers[scratchDeck].seekTo(deckPlayers[scratchDeck].getCurrentPosition() + 500);

                    } else
                        spinStep++;
                }
            } else {

                // Above API 23 the same counting and the same 500 ms steps apply.
                if (!isClockwise) {

                    if (spinStep == 3) {
                        spinStep = 0;

                        deckPlayers[scratchDeck].seekTo(deckPlayers[scratchDeck].getCurrentPosition() - 500);

                    } else

                        spinStep++;
                } else {
                    if (spinStep == 3) {
                        spinStep = 0;
                        deckPlayers[scratchDeck].seekTo(deckPlayers[scratchDeck].getCurrentPosition() + 500);

                    } else
                        spinStep++;
                }
            }

        } catch (IllegalStateException e) {
            // A player in a state that cannot seek throws IllegalStateException. The exception is
            // logged and that move is dropped.
            e.printStackTrace();
        }


    }

    /**
     * Jumps deck deckIndex to position, in ms. onProgressChanged calls it only when the user drags
     * a position bar.
     */
    public final void seekDeck(int position, int deckIndex) {

        deckPlayers[deckIndex].seekTo(position);
        Log.e("MixerActivity", "DJ_cutsong: " + position);

    }

    /**
     * Sets one deck's player volume from its level and the crossfader, where crossfade = progress
     * / 100. Deck A gets (1 - crossfade) * level / maxVolume and deck B gets crossfade * level /
     * maxVolume. Example: crossfader 50, level 12 and maxVolume 15 give 0.5 * 12 / 15 = 0.4 on
     * both channels. A playing deck is paused around the change and started again; a paused deck
     * only has its volume set.
     */
    public final void setDeckVolume(int level, int deckIndex) {

        float crossFadeLevel = crossfaderBar.getProgress() / (float) 100.0;
        if (deckPlayers[deckIndex].isPlaying()) {
            deckPlayers[deckIndex].pause();
            switch (deckIndex) {
                case 0:
                    float leftVolume = (1 - crossFadeLevel) * level;
                    deckPlayers[deckIndex].setVolume(leftVolume / maxVolume, leftVolume / maxVolume);
                    break;
                case 1:
                    float rightVolume = level * crossFadeLevel;
                    deckPlayers[deckIndex].setVolume(rightVolume / maxVolume, rightVolume / maxVolume);
                    break;
            }
            deckPlayers[deckIndex].start();
        } else {
            switch (deckIndex) {
                case 0:
                    float leftVolume = (1 - crossFadeLevel) * level;
                    deckPlayers[deckIndex].setVolume(leftVolume / maxVolume, leftVolume / maxVolume);
                    break;
                case 1:
                    float rightVolume = level * crossFadeLevel;
                    deckPlayers[deckIndex].setVolume(rightVolume / maxVolume, rightVolume / maxVolume);
                    break;
            }
        }
    }

    /**
     * Flips one deck between playing and paused and shows the new state on the icon with id
     * iconResId and on the disc's spin animation. The first call in the activity's life starts the
     * notification service, and later calls update it with the current titles.
     */
    public void togglePlay(int iconResId, int deckIndex) {

        ImageView deckImage = findViewById(iconResId);

        if (deckPlayers[deckIndex].isPlaying()) {
            deckPlayers[deckIndex].pause();
            deckImage.setImageResource(R.drawable.ic_play_song);
            if (!notificationStarted) {
                startNotification();
                Log.e("MixerActivity", "DJ_playSong:  + start");
                notificationStarted = true;
            } else {
                updateNotification();
            }
            switch (deckIndex) {
                case 0:
                    spinAnimA.cancel();
                    break;
                case 1:
                    spinAnimB.cancel();
                    break;
            }

        } else {
            deckPlayers[deckIndex].start();
            // The tempo set while the deck was paused applies from here.
            if (deckIndex == 0) setDeckASpeed(tempoA); else setDeckBSpeed(tempoB);
            deckImage.setImageResource(R.drawable.ic_pause_song);
            if (!notificationStarted) {
                startNotification();
                Log.e("MixerActivity", "DJ_playSong:  + start");
                notificationStarted = true;
            } else {
                updateNotification();
            }
            switch (deckIndex) {
                case 0:
                    recordDiscA.startAnimation(spinAnimA);
                    break;
                case 1:
                    recordDiscB.startAnimation(spinAnimB);
                    break;
            }

        }
    }

    /**
     * Releases every deck, effect and sample player that is not null, then sets its slot to null,
     * so later null checks skip it and a second call does nothing. Each release has its own try,
     * so one failure does not stop the others. onCreate, back and onDestroy call it.
     */
    public final void releaseAllPlayers() {

        for (int i = 0; i < deckPlayers.length; i++) {
            if (deckPlayers[i] != null) {
                try {
                    deckPlayers[i].release();
                    deckPlayers[i] = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (fxPlayer != null) {
            try {
                fxPlayer.release();
                fxPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < sfxPlayers.length; i++) {
            if (sfxPlayers[i] != null) {
                try {
                    sfxPlayers[i].release();
                    sfxPlayers[i] = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets deck A's playback speed through PlaybackParams, which needs API 23 (M). It returns true
     * when the speed is applied and false below API 23, where the speed stays unchanged.
     * getPlaybackParams and setPlaybackParams can throw IllegalStateException, and the disc
     * handlers wrap these calls in try.
     */
    public final boolean setDeckASpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = deckPlayers[0].getPlaybackParams();
            playbackParams.setSpeed(speed);
            deckPlayers[0].setPlaybackParams(playbackParams);
            return true;
        }
        return false;
    }

    /**
     * Deck B counterpart of setDeckASpeed, acting on deckPlayers[1].
     */
    public final boolean setDeckBSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = deckPlayers[1].getPlaybackParams();
            playbackParams.setSpeed(speed);
            deckPlayers[1].setPlaybackParams(playbackParams);
            return true;
        }
        return false;
    }

    /**
     * Stops a playing deck by pausing it and seeking to 0, so the next play starts from the
     * beginning. It then shows the play icon, refreshes the notification and stops the spin. A
     * deck that is already paused is left alone, at its current position.
     */
    public final void stopDeck(int iconResId, int deckIndex) {

        ImageView deckImage = findViewById(iconResId);
        if (deckPlayers[deckIndex].isPlaying()) {
            deckPlayers[deckIndex].pause();
            deckPlayers[deckIndex].seekTo(0);
            deckImage.setImageResource(R.drawable.ic_play_song);
            if (!notificationStarted) {
                startNotification();
                Log.e("MixerActivity", "DJ_playSong:  + start");
                notificationStarted = true;
            } else {
                updateNotification();
            }
            switch (deckIndex) {
                case 0:
                    spinAnimA.cancel();
                    break;
                case 1:
                    spinAnimB.cancel();
                    break;
            }
        }
    }

    /**
     * Asks DJNotificationService to show its notification, marked by the start extra and carrying
     * both deck titles. Callers set notificationStarted after the first call.
     */
    public final void startNotification() {
        Intent intent = new Intent(this, DJNotificationService.class);
        intent.putExtra("start", "show_notification");

        intent.putExtra("song_name1", titleA.getText().toString());
        intent.putExtra("song_name2", titleB.getText().toString());

        startService(intent);
    }

    /**
     * Works like startNotification but is marked with the update extra, so the service refreshes
     * the titles shown.
     */
    public final void updateNotification() {
        Intent intent = new Intent(this, DJNotificationService.class);
        intent.putExtra("update", "update_notification");

        intent.putExtra("song_name1", titleA.getText().toString());
        intent.putExtra("song_name2", titleB.getText().toString());

        startService(intent);
    }

    /**
     * Takes the song picker's result for the deck in selectedDeck. requestCode and resultCode are
     * not checked, so any result with data counts as a song, and a null data changes nothing. The
     * old player is stopped and released. A new one is prepared from the URL extra, set to loop,
     * and plays only if the old one was playing. The deck's position bar, progress thread,
     * equalizer and notification are then set up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        audioUrl = data.getStringExtra("URL");


        if (selectedDeck == 0) {
            titleA.setText(data.getStringExtra("SongTitle"));
            track1Text.setText(data.getStringExtra("SongTitle"));
            track1NameText.setText(data.getStringExtra("SongTitle"));
        } else {
            titleB.setText(data.getStringExtra("SongTitle"));
            track2Text.setText(data.getStringExtra("SongTitle"));
            track2NameText.setText(data.getStringExtra("SongTitle"));
        }
        // The slip-continue loops stop before the player they seek is released.
        slipActiveA = false;
        slipActiveB = false;

        // This is read before release because isPlaying cannot be called on a released player.
        boolean wasPlaying = deckPlayers[selectedDeck] != null && deckPlayers[selectedDeck].isPlaying();
        if (deckPlayers[selectedDeck] != null) {
            try {
                if (deckPlayers[selectedDeck].isPlaying()) {
                    deckPlayers[selectedDeck].setLooping(false);
                }
                deckPlayers[selectedDeck].stop();
                deckPlayers[selectedDeck].release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A released MediaPlayer cannot be reused, so each load builds a new one. A song that
        // cannot be opened gives the deck its built-in beat back: a failed setDataSource leaves
        // the player idle, so prepare throws too.
        deckPlayers[selectedDeck] = new MediaPlayer();


        try {

            deckPlayers[selectedDeck].setDataSource(audioUrl);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Uses the music stream, which the volume keys control after onCreate's
        // setVolumeControlStream.
        deckPlayers[selectedDeck].setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            deckPlayers[selectedDeck].prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            deckPlayers[selectedDeck].release();
            deckPlayers[selectedDeck] = MediaPlayer.create(MixerActivity.this, beatRawIds[selectedDeck]);
            Toast.makeText(MixerActivity.this, "This song can't be played", Toast.LENGTH_SHORT).show();
        }
        // Both the picked song and the fallback beat loop.
        deckPlayers[selectedDeck].setLooping(true);
        if (wasPlaying) {
            deckPlayers[selectedDeck].start();
        }

        if (selectedDeck == 0) {
            // The bar's range becomes the new duration in ms.
            seekDeckA.setMax(deckPlayers[selectedDeck].getDuration());

            // Update the progress bars to the correct values.
            new Thread(progressRunnableA).start();

            audioSessionA = deckPlayers[0].getAudioSessionId();
            // A session id of -1 skips the equalizer. Otherwise a new Equalizer with priority 0 is
            // attached to the new session.
            if (audioSessionA != -1) {
                equalizerA = new Equalizer(0, audioSessionA);
                bandCountA = equalizerA.getNumberOfBands();
                eqBandBarsA = new SeekBar[bandCountA];
                for (int i = 0; i < bandCountA; i++) {

                    eqBandBarsA[i] = findViewById(band1Ids[i]);
                    // Bars show band levels shifted by 1500, so a band level of 0 mB becomes
                    // progress 1500, and onProgressChanged subtracts the 1500 again. Only the
                    // first bandCountA entries of band1Ids are bound.
                    eqBandBarsA[i].setProgress(equalizerA.getBandLevel((short) i) + 1500);
                    eqBandBarsA[i].setOnSeekBarChangeListener(this);
                }
                equalizerA.getBandLevelRange();
                equalizerA.setEnabled(true);
            }
        } else {
            seekDeckB.setMax(deckPlayers[selectedDeck].getDuration());

            // Update the progress bars to the correct values.
            new Thread(progressRunnableB).start();

            audioSessionB = deckPlayers[1].getAudioSessionId();
            if (audioSessionB != -1) {

                // Same equalizer setup for deck B, using band2Ids and bandCountB.
                equalizerB = new Equalizer(0, audioSessionB);
                bandCountB = equalizerB.getNumberOfBands();
                eqBandBarsB = new SeekBar[bandCountB];
                for (int i = 0; i < bandCountB; i++) {

                    eqBandBarsB[i] = findViewById(band2Ids[i]);
                    eqBandBarsB[i].setProgress(equalizerB.getBandLevel((short) i) + 1500);
                    eqBandBarsB[i].setOnSeekBarChangeListener(this);
                }
                equalizerB.getBandLevelRange();
                equalizerB.setEnabled(true);
            }
        }
        if (!notificationStarted) {
            startNotification();
            Log.e("MixerActivity", "DJ_playSong:  + start");
            notificationStarted = true;
        } else {
            updateNotification();
        }
    }

    /**
     * Asks for confirmation first. On Yes, the slip loops are stopped, all players released and
     * the notification service stopped, in that order, and then an intent carrying ON_BACK = true
     * goes to AdManager.showFullscreenAd. No only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure, you want to stop Dj Mixer ?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                slipActiveA = false;
                slipActiveB = false;
                releaseAllPlayers();
                stopService(new Intent(MixerActivity.this, DJNotificationService.class));

                final Intent intent = new Intent();
                intent.putExtra("ON_BACK", true);
                AdManager.showFullscreenAd(MixerActivity.this, intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Handles clicks on the breakpoint pads and clear icons, the slip dialog open and close
     * buttons, slip-continue, the slip time arrows and the recordings list button.
     */
    @Override
    public void onClick(View v) {

        handleBreakpointClick(v);
        switch (v.getId()) {
            case R.id.slipA:
                slipDialogA.setVisibility(View.VISIBLE);
                slipButtonA.setImageResource(R.drawable.ic_slip_1_select);
                closeSlipButtonA.setImageResource(R.drawable.ic_close_select);
                break;
            case R.id.slipB:
                slipDialogB.setVisibility(View.VISIBLE);
                slipButtonB.setImageResource(R.drawable.ic_slip_2_select);
                closeSlipButtonB.setImageResource(R.drawable.ic_close_select);
                break;

            case R.id.closeSlipDialgA:
                slipButtonA.setImageResource(R.drawable.ic_slip_1_unselect);
                closeSlipButtonA.setImageResource(R.drawable.ic_close);
                slipDialogA.setVisibility(View.GONE);
                break;

            case R.id.closeSlipDialgB:
                slipButtonB.setImageResource(R.drawable.ic_slip_2_unselect);
                closeSlipButtonB.setImageResource(R.drawable.ic_close);
                slipDialogB.setVisibility(View.GONE);
                break;

            case R.id.slipContinueA:
                // Toggles slip-continue for deck A, and switching it on saves the current position
                // in slipPosA. Each press submits a new runnable. On a press that switches
                // slip-continue off, the new runnable sees the flag already false and returns at
                // once.
                if (slipActiveA) {
                    slipActiveA = false;
                    slipContinueLayoutA.setBackgroundResource(R.drawable.ic_them_1);

                } else {
                    slipPosA = deckPlayers[0].getCurrentPosition();
                    slipActiveA = true;
                    slipContinueLayoutA.setBackgroundResource(R.drawable.ic_rectangle_select_them_1);
                }
                // Runs on a background thread for as long as slipActiveA stays true. Each time
                // playback has moved slipOffsets[index - 1] ms past the marked position, it jumps
                // back to the same distance before the mark. Clearing the flag, from this button,
                // back or onDestroy, ends the loop. It runs on the thread pool, so it does not hold
                // up the slip bar tasks or deck B's loop.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (slipActiveA) {
                                int index = timeList.indexOf(slipTimeTextA.getText().toString());

                                // Example with label "2" (index 5, slipOffsets[4] = 1000) and
                                // slipPosA = 30000: once playback reaches 31000 ms the deck seeks
                                // to 29000. The deck therefore keeps replaying the 2000 ms from
                                // 29000 to 31000.
                                if (slipPosA + slipOffsets[index - 1] <= deckPlayers[0].getCurrentPosition()) {
                                    deckPlayers[0].seekTo(slipPosA - slipOffsets[index - 1]);
                                }
                            }
                        } catch (Exception e) {
                            // A player released or emptied under the loop, as the mixer closes or a
                            // song loads, ends it, as in progressRunnableA.
                        }
                    }
                });
                break;

            case R.id.slipContinueB:

                if (slipActiveB) {
                    slipActiveB = false;
                    slipContinueLayoutB.setBackgroundResource(R.drawable.ic_them_2);
                } else {
                    // Mirrors deck A: switching on saves deck B's position in slipPosB.
                    slipPosB = deckPlayers[1].getCurrentPosition();
                    slipActiveB = true;
                    slipContinueLayoutB.setBackgroundResource(R.drawable.ic_rectangle_select_them_2);
                }

                // Deck B version of the slip-continue loop. It ends when slipActiveB becomes false.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (slipActiveB) {
                                int index = timeList.indexOf(slipTimeTextB.getText().toString());

                                // Same test and seek as deck A's loop, using slipPosB and the deck
                                // B label.
                                if (slipPosB + slipOffsets[index - 1] <= deckPlayers[1].getCurrentPosition()) {
                                    deckPlayers[1].seekTo(slipPosB - slipOffsets[index - 1]);
                                }

                            }
                        } catch (Exception e) {
                            // A player released or emptied under the loop, as the mixer closes or a
                            // song loads, ends it, as in progressRunnableA.
                        }

                    }
                });
                break;

            case R.id.slipTimeRightA:
                // Moves the deck A slip label one step right. The new index is kept only if it is
                // below timeList.size() - 1, that is at most 7, so the label stops at "8" and this
                // arrow never reaches "16".
                int nextIndexA = timeList.indexOf(slipTimeTextA.getText().toString());
                nextIndexA++;

                if (nextIndexA < timeList.size() - 1) {
                    slipTimeTextA.setText(timeList.get(nextIndexA).toString());
                }
                break;

            case R.id.slipTimeLeftA:
                int prevIndexA = timeList.indexOf(slipTimeTextA.getText().toString());
                prevIndexA--;

                // Moves the label one step left, kept only if the index is above 0, so the label
                // stops at "1/8". With the right arrow, this keeps index - 1 in the slip loops at
                // 0 or more.
                if (prevIndexA > 0) {
                    slipTimeTextA.setText(timeList.get(prevIndexA).toString());
                }
                break;

            // The deck B arrows use the same bounds as deck A's.
            case R.id.slipTimeRightB:
                int nextIndexB = timeList.indexOf(slipTimeTextB.getText().toString());
                nextIndexB++;

                if (nextIndexB < timeList.size() - 1) {
                    slipTimeTextB.setText(timeList.get(nextIndexB).toString());
                }
                break;

            case R.id.slipTimeLeftB:
                int prevIndexB = timeList.indexOf(slipTimeTextB.getText().toString());
                prevIndexB--;

                if (prevIndexB > 0) {
                    slipTimeTextB.setText(timeList.get(prevIndexB).toString());
                }
                break;

            case R.id.iv_record_list:
                break;
        }

        // Tapping the recordings list first ends a running recording, with the same reset as the
        // record button, and then opens RecordingActivity through AdManager.showFullscreenAd. With
        // no recording running, it only opens the list.
        if (v.getId() == R.id.iv_record_list) {
            if (recording) {
                recordTimer.cancel();
                elapsedSeconds = -1;

                elapsedMinutes = 0;
                recordTimeText.setText("00:00");
                recording = false;
                recorder.stop();
                recorder.release();
                Toast.makeText(this, "Recording Saved", Toast.LENGTH_LONG).show();
                recordButton.setImageResource(R.drawable.ic_record_stop);
                recordTimeText.setVisibility(View.GONE);

                Intent intent = new Intent(MixerActivity.this, RecordingActivity.class);
                intent.putExtra("Uniq_id", "MixerActivity");
                intent.putExtra("START_ACTIVITY_RESULT", true);
                AdManager.showFullscreenAd(MixerActivity.this, intent);
            } else {
                Intent intent = new Intent(MixerActivity.this, RecordingActivity.class);
                intent.putExtra("Uniq_id", "MixerActivity");
                intent.putExtra("START_ACTIVITY_RESULT", true);
                AdManager.showFullscreenAd(MixerActivity.this, intent);
            }
        }
    }

    /**
     * Goes full screen, sets the layout, shows the rate dialog and a wait dialog that cannot be
     * cancelled, then runs an AsyncTask that sleeps three seconds in the background. All view
     * binding and player setup happen afterwards in onPostExecute, on the main thread. Until that
     * point the views have no listeners from this class.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mixer);


        AdManager.showRateDialog(this);


        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        AsyncTask asyncTask = new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // Runs on the main thread after the three-second sleep and does all the setup. The
            // player arrays are static and may still hold players from an earlier instance, so
            // releaseAllPlayers runs before new players are built. The wait dialog closes last.
            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                // timeList is filled here, so the slip labels can be looked up only after setup
                // finishes.
                timeList.addAll(Arrays.asList(timeLabels));
                btnSound = findViewById(R.id.btn_sound);
                btnSoundTest = findViewById(R.id.btn_soundTest);
                btnExtraSound = findViewById(R.id.btn_extraSound);
                btnRecordList = findViewById(R.id.iv_record_list);
                recordButton = findViewById(R.id.iv_recording);
                recordTimeText = findViewById(R.id.tv_time);
                dishLayout = findViewById(R.id.LL_dish);
                equalizerLayout = findViewById(R.id.LL_equlizer);
                loopLayout = findViewById(R.id.LL_Loop);
                soundLayout = findViewById(R.id.LL_Sound);
                tempoBarA = findViewById(R.id.tempA);
                tempoBarB = findViewById(R.id.tempB);
                btnBack = findViewById(R.id.btnBack);
                slipDialogA = findViewById(R.id.slipDialogA);
                slipDialogB = findViewById(R.id.slipDialogB);
                btnBack.setOnClickListener(new MixerBackListener(MixerActivity.this));

                // Order matters here: index i must match breakpointIds[i] and closeLoopIds[i],
                // with A1-A8 at 0-7 and B1-B8 at 8-15.
                breakpointTexts[0] = findViewById(R.id.breakpointTime_A1);
                breakpointTexts[1] = findViewById(R.id.breakpointTime_A2);
                breakpointTexts[2] = findViewById(R.id.breakpointTime_A3);
                breakpointTexts[3] = findViewById(R.id.breakpointTime_A4);
                breakpointTexts[4] = findViewById(R.id.breakpointTime_A5);
                breakpointTexts[5] = findViewById(R.id.breakpointTime_A6);
                breakpointTexts[6] = findViewById(R.id.breakpointTime_A7);
                breakpointTexts[7] = findViewById(R.id.breakpointTime_A8);
                breakpointTexts[8] = findViewById(R.id.breakpointTime_B1);
                breakpointTexts[9] = findViewById(R.id.breakpointTime_B2);
                breakpointTexts[10] = findViewById(R.id.breakpointTime_B3);
                breakpointTexts[11] = findViewById(R.id.breakpointTime_B4);
                breakpointTexts[12] = findViewById(R.id.breakpointTime_B5);
                breakpointTexts[13] = findViewById(R.id.breakpointTime_B6);
                breakpointTexts[14] = findViewById(R.id.breakpointTime_B7);
                breakpointTexts[15] = findViewById(R.id.breakpointTime_B8);

                // Slip bars get a touch listener rather than a click listener, so onTouch can tell
                // press from release.
                for (int i = 0; i < slipIds.length; i++) {
                    slipBars[i] = findViewById(slipIds[i]);
                    slipBars[i].setOnTouchListener(MixerActivity.this);
                }



                for (int i = 0; i < breakpointLayouts.length; i++) {
                    breakpointLayouts[i] = findViewById(breakpointIds[i]);
                    breakpointLayouts[i].setOnClickListener(MixerActivity.this);
                }

                for (int i = 0; i < closeLoopIcons.length; i++) {
                    closeLoopIcons[i] = findViewById(closeLoopIds[i]);
                    closeLoopIcons[i].setOnClickListener(MixerActivity.this);
                }


                slipButtonA = findViewById(R.id.slipA);
                closeSlipButtonA = findViewById(R.id.closeSlipDialgA);
                slipButtonB = findViewById(R.id.slipB);
                closeSlipButtonB = findViewById(R.id.closeSlipDialgB);
                slipContinueLayoutA = findViewById(R.id.slipContinueA);
                slipTimeTextA = findViewById(R.id.staticSlipTimeA);
                slipTimeRightIconA = findViewById(R.id.slipTimeRightA);
                slipTimeLeftIconA = findViewById(R.id.slipTimeLeftA);
                slipContinueLayoutB = findViewById(R.id.slipContinueB);
                slipTimeTextB = findViewById(R.id.staticSlipTimeB);
                slipTimeRightIconB = findViewById(R.id.slipTimeRightB);
                slipTimeLeftIconB = findViewById(R.id.slipTimeLeftB);
                // ////////////////////////////////////////////////////////////
                //SET THE VOLUME CONTROL STREAM
                setVolumeControlStream(AudioManager.STREAM_MUSIC);

                // Clear the MediaPlayer array
                releaseAllPlayers();

                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

                sfxPoolA = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                sfxPoolA.setOnLoadCompleteListener(MixerActivity.this);

                sfxPoolB = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                sfxPoolB.setOnLoadCompleteListener(MixerActivity.this);
                //  1 max stream,  AudioManager.STREAM_MUSIC type of stream,  0 - default value - not currently used

                sfxPoolC = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                sfxPoolC.setOnLoadCompleteListener(MixerActivity.this);

                // Load sounds into SoundPools with priority 1
                sfxPoolC.load(MixerActivity.this, R.raw.fx1, 1);
                sfxPoolA.load(MixerActivity.this, R.raw.scratch3, 1);
                sfxPoolB.load(MixerActivity.this, R.raw.scratch4, 1);
                spinAnimA = AnimationUtils.loadAnimation(MixerActivity.this, R.anim.rotate);
                spinAnimB = AnimationUtils.loadAnimation(MixerActivity.this, R.anim.rotate);
                fxPlayer = MediaPlayer.create(MixerActivity.this, fxRawIds[0]);
                getResources().getStringArray(R.array.fx_array);
                getResources().getStringArray(R.array.music_array);

                // get the max volume for the stream channel
                maxVolume = audioManager.getStreamMaxVolume(
                        AudioManager.STREAM_MUSIC);

                // SET UP PLAYING STATE ARRAY
                Arrays.fill(sfxPlayed, false);

                /////////////////////////// FIRST DISCK ///////////////////////////////

                seekDeckA = findViewById(R.id.cut_dish1);
                /////////////////////////// SEC0ND DISCK ///////////////////////////////

                seekDeckB = findViewById(R.id.cut_dish2);

                //Create the decks' media players
                for (int i = 0; i < deckPlayers.length; i++) {
                    // Each deck starts with its built-in beat, set to loop, and its position bar's
                    // max is set to the beat's length in ms.
                    deckPlayers[i] = MediaPlayer.create(MixerActivity.this, beatRawIds[i]);
                    deckPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
                    deckPlayers[i].setLooping(true);
                    if (i == 0)
                        seekDeckA.setMax(deckPlayers[0].getDuration());
                    else
                        seekDeckB.setMax(deckPlayers[1].getDuration());
                }
                //Create sample sfxPlayers
                for (int i = 0; i < sfxPlayers.length; i++) {
                    // Builds one player per sample pad, from sampleRawIds at the same index.
                    sfxPlayers[i] = MediaPlayer.create(MixerActivity.this, sampleRawIds[i]);


                    sfxPlayers[i].setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                //////////////////////////////////////// SAMPLE //////////////////////////////////////////


                for (int i = 0; i < loopIcons.length; i++) {
                    // Loop pads use touch and act on ACTION_DOWN in onTouch.
                    loopIcons[i] = findViewById(loopIds[i]);
                    loopIcons[i].setOnTouchListener(MixerActivity.this);
                }

                //////////////////////////////////////// DISK BACK //////////////////////////////////////////

                titleA = findViewById(R.id.song1);
                titleB = findViewById(R.id.song2);
                titleA.setSelected(true);
                titleB.setSelected(true);
                track1Text = findViewById(R.id.dish1track);
                track2Text = findViewById(R.id.dish2track);
                track1Text.setSelected(true);
                track2Text.setSelected(true);

                track2NameText = findViewById(R.id.dish2trackName);
                track1NameText = findViewById(R.id.dish1trackName);
                track1NameText.setSelected(true);
                track2NameText.setSelected(true);

                btnEqA = findViewById(R.id.btn_eqA);
                btnEqB = findViewById(R.id.btn_eqB);
                btnLoadA = findViewById(R.id.iv_loadA);
                btnLoadB = findViewById(R.id.iv_loadB);
                playIconA = findViewById(R.id.iv_playA);
                playIconB = findViewById(R.id.iv_playB);
                btnStopA = findViewById(R.id.iv_stopA);
                btnStopB = findViewById(R.id.iv_stopB);
                recordDiscA = findViewById(R.id.iv_record1);
                recordDiscB = findViewById(R.id.iv_record2);
                btnSync = findViewById(R.id.btn_sync);

                // These controls react to touches in onTouch: most on touch down, and the discs on
                // press, move and release.
                btnEqA.setOnTouchListener(MixerActivity.this);
                btnEqB.setOnTouchListener(MixerActivity.this);
                btnLoadA.setOnTouchListener(MixerActivity.this);
                btnLoadB.setOnTouchListener(MixerActivity.this);

                playIconA.setOnTouchListener(MixerActivity.this);
                playIconB.setOnTouchListener(MixerActivity.this);
                btnStopA.setOnTouchListener(MixerActivity.this);
                btnStopB.setOnTouchListener(MixerActivity.this);
                recordDiscA.setOnTouchListener(MixerActivity.this);
                recordDiscB.setOnTouchListener(MixerActivity.this);
                btnSync.setOnTouchListener(MixerActivity.this);
                recordButton.setOnTouchListener(MixerActivity.this);
                btnExtraSound.setOnTouchListener(MixerActivity.this);
                btnSoundTest.setOnTouchListener(MixerActivity.this);
                btnSound.setOnTouchListener(MixerActivity.this);


                //Click


                slipContinueLayoutA.setOnClickListener(MixerActivity.this);
                slipTimeRightIconA.setOnClickListener(MixerActivity.this);
                slipTimeLeftIconA.setOnClickListener(MixerActivity.this);
                slipContinueLayoutB.setOnClickListener(MixerActivity.this);
                slipTimeRightIconB.setOnClickListener(MixerActivity.this);
                slipTimeLeftIconB.setOnClickListener(MixerActivity.this);
                slipButtonA.setOnClickListener(MixerActivity.this);
                closeSlipButtonA.setOnClickListener(MixerActivity.this);
                slipButtonB.setOnClickListener(MixerActivity.this);
                closeSlipButtonB.setOnClickListener(MixerActivity.this);
                btnRecordList.setOnClickListener(MixerActivity.this);
                crossfaderBar = findViewById(R.id.sb_AB_volume);
                levelABar = findViewById(R.id.sb_levelA_volume);
                levelBBar = findViewById(R.id.sb_levelB_volume);

                // set up the levels seekbar for maximum volume levels
                levelABar.setMax(maxVolume);
                levelBBar.setMax(maxVolume);
                // Set up the cross - fader seekbar from 0 to 100
                crossfaderBar.setMax(100);
                crossfaderBar.setProgress(50);
                // Level bars start at 85% of maxVolume, truncated, so maxVolume 15 gives (int)
                // 12.75 = 12. These values are set before the listeners below are attached, so
                // they do not call onProgressChanged. The players keep their current volume until
                // a bar is moved.
                levelABar.setProgress((int) (0.85f * maxVolume));
                levelBBar.setProgress((int) (0.85f * maxVolume));

                // Declare this class as the listener for the various seek bars
                crossfaderBar.setOnSeekBarChangeListener(MixerActivity.this);
                levelABar.setOnSeekBarChangeListener(MixerActivity.this);
                levelBBar.setOnSeekBarChangeListener(MixerActivity.this);
                seekDeckA.setOnSeekBarChangeListener(MixerActivity.this);
                seekDeckB.setOnSeekBarChangeListener(MixerActivity.this);
                tempoBarA.setOnSeekBarChangeListener(MixerActivity.this);
                tempoBarB.setOnSeekBarChangeListener(MixerActivity.this);
                // Reset the resume flags to false
                Arrays.fill(resumePending, false);
                // Find all discs by findViewById()
                for (int i = 0; i < recordDiscs.length; i++) {
                    recordDiscs[i] = findViewById(recordDiscIds[i]);
                }

                // The settings button opens through MixerSettingsListener.
                findViewById(R.id.iv_settings).setOnClickListener(new MixerSettingsListener(MixerActivity.this));
                progressDialog.dismiss();
            }
        };
        asyncTask.execute();

    }

    /**
     * Clears both slip flags first, so the loops stop before their players are released. It then
     * releases all players and stops the notification service.
     */
    @Override
    public void onDestroy() {
        slipActiveA = false;
        slipActiveB = false;
        // A running recording is stopped and kept, so the file is finished and the mic released.
        if (recording) {
            recordTimer.cancel();
            recording = false;
            recorder.stop();
            recorder.release();
        }
        releaseAllPlayers();
        stopService(new Intent(this, DJNotificationService.class));

        super.onDestroy();
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    }

    /**
     * Handles every seek bar by id. The crossfader sets both decks' volumes, the level bars go
     * through setDeckVolume, the position bars seek only on user drags, and the tempo bars set
     * speed. After the switch, a bar whose id matches an equalizer band sets that band. Bars
     * handled by a switch case also go through these loops but match no band id.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {
            case R.id.sb_AB_volume:
                // Increasing left, decreasing right
                float leftVolumeLevel = (float) levelABar.getProgress() / maxVolume;
                float rightVolumeLevel = (float) levelBBar.getProgress() / maxVolume;
                float crossFaderValue = (float) progress / 100;

                for (int i = 0; i < deckPlayers.length; i++) {
                    // Both branches set the same volumes. A playing deck is then started again,
                    // which keeps it playing.
                    if (!deckPlayers[i].isPlaying()) {
                        switch (i) {
                            case 0:
                                deckPlayers[i].setVolume(leftVolumeLevel * (1 - crossFaderValue), leftVolumeLevel * (1 - crossFaderValue));
                                break;
                            case 1:
                                deckPlayers[i].setVolume(rightVolumeLevel * crossFaderValue, rightVolumeLevel * crossFaderValue);
                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                deckPlayers[i].setVolume(leftVolumeLevel * (1 - crossFaderValue), leftVolumeLevel * (1 - crossFaderValue));
                                break;
                            case 1:
                                deckPlayers[i].setVolume(rightVolumeLevel * crossFaderValue, rightVolumeLevel * crossFaderValue);
                                break;
                        }
                        deckPlayers[i].start();
                    }
                }
                break;
            case R.id.sb_levelA_volume:
                //Setting deck A volume
                setDeckVolume(progress, 0);
                break;
            case R.id.sb_levelB_volume:
                setDeckVolume(progress, 1);
                break;

            case R.id.cut_dish1:
                // fromUser filters out the progress updates from progressRunnableA/B and from the
                // disc release, so only drags seek the deck.
                if (fromUser)
                    seekDeck(progress, 0);
                break;
            case R.id.cut_dish2:
                if (fromUser)
                    seekDeck(progress, 1);
                break;
            case R.id.tempA:
                // The tempo bar maps to playback speed with speed = (progress + 50) / 100.
                // Progress 0 gives 0.5x, 50 gives 1.0x, and 150 gives 2.0x. A non-zero speed starts
                // a paused player, so a paused deck keeps the tempo for its next play.
                tempoA = (progress + 50) * 0.01f;
                if (deckPlayers[0].isPlaying())
                    setDeckASpeed(tempoA);
                break;
            case R.id.tempB:

                // Uses the same mapping as deck A's tempo bar.
                tempoB = (progress + 50) * 0.01f;
                if (deckPlayers[1].isPlaying())
                    setDeckBSpeed(tempoB);
                break;
        }
        // Band bars turn progress back into a level in millibels by subtracting 1500, so progress
        // 1500 is 0 mB, which is flat, and progress 0 is -1500 mB.
        for (int i = 0; i < bandCountA; i++) {
            if (seekBar.getId() == band1Ids[i]) {
                Log.e("myLogs", "i=" + i);
                equalizerA.setBandLevel((short) i, (short) (progress - 1500));
                return;
            }
        }
        for (int i = 0; i < bandCountB; i++) {
            if (seekBar.getId() == band2Ids[i]) {
                Log.e("myLogs", "i=" + i);
                equalizerB.setBandLevel((short) i, (short) (progress - 1500));
                return;
            }
        }

    }

    /**
     * Restarts each deck and sample whose pending flag is set, then clears that flag so each one
     * restarts only once.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Play the main players if they were playing previously
        for (int i = 0; i < deckPlayers.length; i++) {
            if (resumePending[i]) {
                deckPlayers[i].start();
                resumePending[i] = false;

            }
        }

        // Play any samples if they were playing previously
        for (int i = 0; i < sfxPlayers.length; i++) {

            if (sfxPlayed[i]) {
                sfxPlayers[i].start();
                sfxPlayed[i] = false;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Handles every touch on the views registered in onCreate. Returning true consumes each event,
     * so a view that got ACTION_DOWN keeps receiving ACTION_MOVE and ACTION_UP. Each event passes
     * through the sections in order: slip bars, then pads and buttons on press, then the two
     * discs.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < slipBars.length; i++) {

                if (view.getId() == slipIds[i]) {

                    // Bars 0-5 belong to deck A and use MixerSyncAltRunnable. Bars 6-11 belong to
                    // deck B and use MixerSyncRunnable. A bar does nothing while its deck is not
                    // playing.
                    if (i <= 5) {

                        if (deckPlayers[0] != null && deckPlayers[0].isPlaying()) {

                            int position = deckPlayers[0].getCurrentPosition();
                            int offset = slipMillis[i];
                            // The slip flag is cleared on press and set on release. The MixerSync
                            // runnables receive the deck's position and that bar's hold time at both
                            // moments.
                            slipFlagA = false;
                            AsyncTask.execute(new MixerSyncAltRunnable(MixerActivity.this, position, offset, 0));


                            slipBars[i].setBackgroundColor(getResources().getColor(R.color.slip1bakground));

                        }
                    } else {
                        if (deckPlayers[1] != null && deckPlayers[1].isPlaying()) {

                            int position = deckPlayers[1].getCurrentPosition();
                            int offset = slipMillis[i];
                            slipFlagB = false;
                            AsyncTask.execute(new MixerSyncRunnable(MixerActivity.this, position, offset, 1));


                            slipBars[i].setBackgroundColor(getResources().getColor(R.color.slip2bakground));
                        }
                    }
                }
            }
        }

        // On release the flag is set, the runnable receives the new position, and the bar's
        // highlight is removed.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < slipBars.length; i++) {

                if (view.getId() == slipIds[i]) {

                    if (i <= 5) {

                        if (deckPlayers[0] != null && deckPlayers[0].isPlaying()) {

                            int position = deckPlayers[0].getCurrentPosition();
                            int offset = slipMillis[i];
                            slipFlagA = true;
                            AsyncTask.execute(new MixerSyncAltRunnable(MixerActivity.this, position, offset, 0));


                            slipBars[i].setBackground(null);

                        }
                    } else {
                        if (deckPlayers[1] != null && deckPlayers[1].isPlaying()) {

                            int position = deckPlayers[1].getCurrentPosition();
                            int offset = slipMillis[i];
                            slipFlagB = true;
                            AsyncTask.execute(new MixerSyncRunnable(MixerActivity.this, position, offset, 1));
                        }
                        slipBars[i].setBackground(null);
                    }
                }
            }
        }


        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A loop pad toggles its sample. A playing sample is paused and rewound to 0, so the
            // next tap starts it from the top; a stopped sample starts.
            for (int i = 0; i < 12; i++) {
                if (view.getId() == loopIds[i]) {
                    if (sfxPlayers[i].isPlaying()) {
                        if (sfxPlayers[i].isPlaying()) {
                            sfxPlayers[i].pause();
                            sfxPlayers[i].seekTo(0);
                        }
                    } else if (!sfxPlayers[i].isPlaying()) {
                        sfxPlayers[i].start();
                    }
                }
            }
            // The sound, equalizer and sync buttons each show one panel in place of the disc area,
            // hide the other panels and reset the other buttons' icons. Tapping the button of the
            // open panel shows the discs again.
            switch (view.getId()) {
                case R.id.btn_sound:
                    btnSound.setImageResource(R.drawable.ic_rectangle_select);
                    btnSoundTest.setImageResource(R.drawable.ic_equalizer);
                    btnSync.setImageResource(R.drawable.ic_refresh);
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
                case R.id.btn_soundTest:
                    if (equalizerLayout.getVisibility() == View.VISIBLE) {
                        btnSoundTest.setImageResource(R.drawable.ic_equalizer);
                        equalizerLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.VISIBLE);
                        slipDialogB.setVisibility(View.GONE);
                        slipDialogA.setVisibility(View.GONE);
                    } else {
                        btnSoundTest.setImageResource(R.drawable.ic_equalizer_select);
                        btnSync.setImageResource(R.drawable.ic_refresh);
                        btnExtraSound.setImageResource(R.drawable.ic_cd);
                        btnSound.setImageResource(R.drawable.ic_rectangle_unselect);
                        equalizerLayout.setVisibility(View.VISIBLE);
                        loopLayout.setVisibility(View.GONE);
                        soundLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.btn_extraSound:
                    Toast.makeText(this, "Coming Soon", Toast.LENGTH_LONG).show();
                    break;
                case R.id.btn_sync:
                    if (loopLayout.getVisibility() == View.VISIBLE) {
                        btnSync.setImageResource(R.drawable.ic_refresh);
                        loopLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.VISIBLE);
                        slipDialogB.setVisibility(View.GONE);
                        slipDialogA.setVisibility(View.GONE);
                    } else {
                        btnSync.setImageResource(R.drawable.ic_refresh_select);
                        btnSoundTest.setImageResource(R.drawable.ic_equalizer);
                        btnExtraSound.setImageResource(R.drawable.ic_cd);
                        btnSound.setImageResource(R.drawable.ic_rectangle_unselect);
                        loopLayout.setVisibility(View.VISIBLE);
                        equalizerLayout.setVisibility(View.GONE);
                        soundLayout.setVisibility(View.GONE);
                        dishLayout.setVisibility(View.GONE);
                    }

                    break;
                case R.id.iv_recording:
                    // Recording can start or stop only while at least one deck is playing.
                    // Otherwise a toast asks for a song.
                    if ((deckPlayers[0] != null && deckPlayers[0].isPlaying()) || (deckPlayers[1] != null && deckPlayers[1].isPlaying())) {

                        if (!recording) {
                            try {
                                // Files go to a folder named after the app under the public
                                // Downloads directory. The folder is created if it does not exist.
                                File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + getResources().getString(R.string.app_name));
                                if (!root.exists()) {
                                    root.mkdir();
                                }

                                // The file name is "DJ Mixer" plus the time, with dashes and
                                // spaces turned into underscores:
                                // year_month_day_hour_minute_second, using a 12-hour hour, then
                                // ".mp3".
                                String date = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss").format(new Date());
                                File saveFile = new File(root.getPath(), "DJ Mixer " + date.replaceAll("-", "_").replaceAll(" ", "_") + ".mp3");
                                recorder = new MediaRecorder();
                                recorder.reset();
                                // The source is the microphone, so the file holds what the mic
                                // picks up, at 128 kbps, two channels and 44.1 kHz.
                                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                recorder.setOutputFile(saveFile.getAbsolutePath());
                                recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                                recorder.setAudioEncodingBitRate(128000);
                                recorder.setAudioChannels(2);
                                recorder.setAudioSamplingRate(44100);
                                recorder.prepare();
                                recorder.start();
                                Toast.makeText(MixerActivity.this, "Starting Recording", Toast.LENGTH_LONG).show();
                                // A length of Long.MAX_VALUE makes the timer tick every second
                                // until it is cancelled.
                                recordTimer = new MixerElapsedTimer(this, Long.MAX_VALUE, 1000);
                                recordTimer.start();
                                // Set only after start succeeds. Any exception above is printed,
                                // and recording stays false.
                                recording = true;


                                recordButton.setImageResource(R.drawable.ic_record_start);
                                recordTimeText.setVisibility(View.VISIBLE);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Stop path: cancels the timer, resets the clock fields and text, then
                            // stops and releases the recorder, which finishes the file.
                            recordTimer.cancel();
                            elapsedSeconds = -1;

                            elapsedMinutes = 0;
                            recordTimeText.setText("00:00");
                            recording = false;
                            recorder.stop();
                            recorder.release();
                            Toast.makeText(MixerActivity.this, "Recording Saved", Toast.LENGTH_LONG).show();
                            recordButton.setImageResource(R.drawable.ic_record_stop);
                            recordTimeText.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(MixerActivity.this, "Start Playing a Song", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The load buttons set selectedDeck and the loaded flag before the picker returns,
                // and onActivityResult then loads into that deck. The flag stays true even if no
                // song is picked.
                case R.id.iv_loadA:
                    Intent loadIntentA = new Intent(MixerActivity.this, AllSongsListActivity.class);
                    loadIntentA.putExtra("START_ACTIVITY_RESULT", true);
                    AdManager.showFullscreenAd(MixerActivity.this, loadIntentA);
                    selectedDeck = 0;
                    deckALoaded = true;
                    break;
                case R.id.iv_loadB:
                    Intent loadIntentB = new Intent(MixerActivity.this, AllSongsListActivity.class);
                    loadIntentB.putExtra("START_ACTIVITY_RESULT", true);
                    AdManager.showFullscreenAd(MixerActivity.this, loadIntentB);
                    selectedDeck = 1;
                    deckBLoaded = true;
                    break;
                case R.id.iv_playA:
                    // On a deck not yet loaded, the tap opens the picker like the load button.
                    // Once the deck is loaded, the tap toggles playback.
                    if (deckALoaded) {
                        togglePlay(R.id.iv_playA, 0);
                    } else {
                        Intent pickIntentA = new Intent(MixerActivity.this, AllSongsListActivity.class);
                        pickIntentA.putExtra("START_ACTIVITY_RESULT", true);
                        AdManager.showFullscreenAd(MixerActivity.this, pickIntentA);
                        selectedDeck = 0;
                        deckALoaded = true;
                    }
                    break;
                case R.id.iv_playB:
                    if (deckBLoaded) {
                        togglePlay(R.id.iv_playB, 1);
                    } else {
                        Intent pickIntentB = new Intent(MixerActivity.this, AllSongsListActivity.class);
                        pickIntentB.putExtra("START_ACTIVITY_RESULT", true);
                        AdManager.showFullscreenAd(MixerActivity.this, pickIntentB);
                        selectedDeck = 1;
                        deckBLoaded = true;
                    }
                    break;
                // The stop buttons pass the matching play icon's id so stopDeck can reset that
                // icon.
                case R.id.iv_stopA:
                    stopDeck(R.id.iv_playA, 0);
                    break;
                case R.id.iv_stopB:
                    stopDeck(R.id.iv_playB, 1);
                    break;

            }
        }


        // Handles scratching on disc A. Angles come from atan2(x - centreX, centreY - y), in
        // degrees: a touch straight above the centre gives 0, one to the right gives 90, one to
        // the left gives -90, and one below gives ±180.
        if (view.getId() == R.id.iv_record1) {


            float discCenterX = recordDiscA.getWidth() / 2;
            float discCenterY = recordDiscA.getHeight() / 2;

            float x = motionEvent.getX();
            float y = motionEvent.getY();

            switch (motionEvent.getAction()) {


                // Each move turns the disc from the last angle to the new one and starts deck A.
                // Direction comes from comparing the two angles, so crossing the bottom, for
                // example from 179 to -179, counts as counter-clockwise.
                case MotionEvent.ACTION_MOVE:

                    previousAngle = currentAngle;
                    currentAngle = Math.toDegrees(Math.atan2(x - discCenterX, discCenterY - y));
                    scratchDeck = 0;
                    deckPlayers[0].start();
                    if (previousAngle < currentAngle) {
                        rotateDisc(previousAngle, currentAngle, 0, false, true);
                    } else {
                        rotateDisc(previousAngle, currentAngle, 0, false, false);
                    }
                    Log.d("MixerActivity", "onTouch: mPrevAngle" + previousAngle);
                    Log.d("MixerActivity", "onTouch: mCurrAngle" + currentAngle);


                    break;
                // On press, the speed is set to 5.75 and a playing deck is paused. The spin
                // animation is cleared so the disc follows the finger, and the start angle is
                // recorded.
                case MotionEvent.ACTION_DOWN:
                    try {
                        setDeckASpeed(5.75f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (deckPlayers[0].isPlaying()) {
                        deckPlayers[0].pause();
                    }
                    recordDiscA.clearAnimation();
                    currentAngle = Math.toDegrees(Math.atan2(x - discCenterX, discCenterY - y));
                    break;
                // On release, both angles reset to 0, the disc spins again and deck A plays at
                // tempoA. Its position bar moves to the current position, and the deck counts as
                // loaded from here on.
                case MotionEvent.ACTION_UP:
                    currentAngle = 0.0;
                    previousAngle = 0.0;


                    recordDiscA.startAnimation(spinAnimA);
                    playIconA.setImageResource(R.drawable.ic_pause_song);
                    deckALoaded = true;
                    deckPlayers[0].start();
                    if (!notificationStarted) {
                        startNotification();
                        Log.e("MixerActivity", "DJ_playSong:  + start");
                        notificationStarted = true;
                    } else {
                        updateNotification();
                    }
                    try {
                        setDeckASpeed(tempoA);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    seekDeckA.setProgress(deckPlayers[0].getCurrentPosition());
                    break;
            }
        }

        // Disc B goes through the same press, move and release steps as disc A, using
        // deckPlayers[1], tempoB and seekDeckB.
        if (view.getId() == R.id.iv_record2) {


            float discCenterY = recordDiscB.getHeight() / 2;
            float discCenterX = recordDiscB.getWidth() / 2;

            float x = motionEvent.getX();
            float y = motionEvent.getY();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    previousAngle = currentAngle;
                    currentAngle = Math.toDegrees(Math.atan2(x - discCenterX, discCenterY - y));

                    scratchDeck = 1;
                    deckPlayers[1].start();


                    if (previousAngle < currentAngle)
                        rotateDisc(previousAngle, currentAngle, 0, true, true);
                    else
                        rotateDisc(previousAngle, currentAngle, 0, true, false);
                    break;

                case MotionEvent.ACTION_DOWN:
                    try {
                        setDeckBSpeed(5.75f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (deckPlayers[1].isPlaying()) {
                        deckPlayers[1].pause();
                    }
                    recordDiscB.clearAnimation();
                    currentAngle = Math.toDegrees(Math.atan2(x - discCenterX, discCenterY - y));
                    break;
                case MotionEvent.ACTION_UP:
                    currentAngle = 0.0;
                    previousAngle = 0.0;


                    recordDiscB.startAnimation(spinAnimB);
                    playIconB.setImageResource(R.drawable.ic_pause_song);
                    deckBLoaded = true;
                    deckPlayers[1].start();
                    if (!notificationStarted) {
                        startNotification();
                        Log.e("MixerActivity", "DJ_playSong:  + start");
                        notificationStarted = true;
                    } else {
                        updateNotification();
                    }
                    try {
                        setDeckBSpeed(tempoB);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    seekDeckB.setProgress(deckPlayers[1].getCurrentPosition());
                    break;
            }
        }


        return true;
    }


}
