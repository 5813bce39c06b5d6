/*
 * Runs a beat-maker screen with five looping sample groups (beat, bass, pad, lead, arp), 48
 * one-shot sound pads split into four kits, a background song player and a recorder. Each loop
 * group has four slots that share one MediaPlayer per group and play a looping MP3 from the assets
 * folder; the group's vertical slider scales that player's volume through setPlayerVolume. Songs
 * come from the static PlaybackQueue, which onActivityResult fills from the library screen;
 * loadSong then replaces songPlayer, refreshes both sets of player views and starts
 * setupProgressTracking, whose completion listener chains into playNextSong. onCreate must run
 * first, since it fills every view array and field that the click and seek handlers index.
 * Recording uses fields held by the base class and either the microphone or, on Android 10 and 11,
 * a screen-capture request.
 */
package com.example.djmusicmixerapp.beatmaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.djmusicmixerapp.music_library.activity.MusicLibraryActivity;
import com.example.djmusicmixerapp.view.SlidingUpPanelLayout;
import com.example.djmusicmixerapp.view.VerticalSeekbar;
import com.genius.djmixer.musicmixplayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import models.Song;

import net.colindodd.gradientlayout.GradientLinearLayout;

import app.ads.AdManager;

import playback.PlaybackQueue;

import utils.MusicUtils;

import listeners.BackClickListener;

import playerui.PanelSlideListener;
import playerui.ThumbLoadCallback;

import ui.MusicButtonListener;
import ui.RecordingBaseActivity;
import ui.RecordingThread;

import z3.AcousticPad12Listener;
import z3.AcousticPad13Listener;
import z3.AcousticPad14Listener;
import z3.AcousticPad15Listener;
import z3.AcousticPad16Listener;
import z3.AcousticPad2Listener;

public class BeatMakerActivity extends RecordingBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Fallback queue position used by onActivityResult when the result carries no selected
     * position.
     */
    public static final int START_INDEX = 0;

    // Preset slots (4 each)
    public ImageView[] beatButtonViews = new ImageView[4];
    /**
     * beatSlotIds and beatSamples are parallel with beatButtonViews: onCreate and onClickBeat use
     * the same index i for all three, so slot i plays the asset beatSamples[i] + ".mp3".
     * Reordering one array without the others would pair a button with the wrong loop.
     */
    public int[] beatSlotIds = {R.id.iv_loop_beat1, R.id.iv_loop_beat2, R.id.iv_loop_beat3, R.id.iv_loop_beat4};
    public String[] beatSamples = {"loop_beat1", "loop_beat2", "loop_beat3", "loop_beat4"};
    /**
     * The bass, pad, lead and arp groups repeat the beat pattern: a 4-element view array filled in
     * onCreate, the slot ids to match clicks against, and the asset base names played by the
     * matching onClick method.
     */
    public ImageView[] bassButtonViews = new ImageView[4];
    public int[] bassSlotIds = {R.id.iv_loop_bass1, R.id.iv_loop_bass2, R.id.iv_loop_bass3, R.id.iv_loop_bass4};
    public String[] bassSamples = {"loop_bass1", "loop_bass2", "loop_bass3", "loop_bass4"};
    public ImageView[] padButtonViews = new ImageView[4];
    public int[] padSlotIds = {R.id.iv_loop_pad1, R.id.iv_loop_pad2, R.id.iv_loop_pad3, R.id.iv_loop_pad4};
    public String[] padSamples = {"loop_pad1", "loop_pad2", "loop_pad3", "loop_pad4"};
    public ImageView[] leadButtonViews = new ImageView[4];
    public int[] leadSlotIds = {R.id.iv_loop_lead1, R.id.iv_loop_lead2, R.id.iv_loop_lead3, R.id.iv_loop_lead4};
    public String[] leadSamples = {"loop_lead1", "loop_lead2", "loop_lead3", "loop_lead4"};
    public ImageView[] arpButtonViews = new ImageView[4];
    public int[] arpSlotIds = {R.id.iv_loop_arp1, R.id.iv_loop_arp2, R.id.iv_loop_arp3, R.id.iv_loop_arp4};
    public String[] arpSamples = {"loop_arp1", "loop_arp2", "loop_arp3", "loop_arp4"};

    // Volume sliders
    public VerticalSeekbar[] volumeSeekbars = new VerticalSeekbar[5];
    /**
     * Slider order fixes each group's index into volumeSeekbars: 0 beat, 1 bass, 2 pad, 3 lead, 4
     * arp, which is the index each onClick loop method reads when it applies the starting volume.
     */
    public int[] volumeSliderIds = {R.id.vs_beat, R.id.vs_bass, R.id.vs_pad, R.id.vs_lead, R.id.vs_arp};

    /**
     * Its length, 4, is the modulus for the previous/next kit buttons in onClick, and its order
     * matches the cases in showSelectedPad (1 pluck, 2 vocal, 3 synth, anything else drum kit).
     */
    public String[] padKitNames = {"Drum Kit", "Pluck", "Vocal", "Synth"};
    // Sound pads (drum kit, pluck, vocal, synth)
    public LinearLayout[] drumPads = new LinearLayout[48];
    /**
     * Pads are grouped in blocks of 12 per kit, in the order of padKitNames: drum kit 0-11, pluck
     * 12-23, vocal 24-35, synth 36-47. Each index must line up with drumPadSamples.
     */
    public int[] drumPadIds
            = {R.id.ly_djembe1, R.id.ly_djembe2, R.id.ly_djembe3, R.id.ly_hat1, R.id.ly_hat2, R.id.ly_hat3, R.id.ly_clap1, R.id.ly_clap2, R.id.ly_clap3, R.id.ly_kick1, R.id.ly_kick2, R.id.ly_kick3,
            R.id.ly_pluck_c1, R.id.ly_pluck_c2, R.id.ly_pluck_c3, R.id.ly_pluck_d1, R.id.ly_pluck_d2, R.id.ly_pluck_d3, R.id.ly_pluck_f1, R.id.ly_pluck_f2, R.id.ly_pluck_f3, R.id.ly_pluck_a1, R.id.ly_pluck_a2, R.id.ly_pluck_a3,
            R.id.ly_vocal_c1, R.id.ly_vocal_c2, R.id.ly_vocal_c3, R.id.ly_vocal_d1, R.id.ly_vocal_d2, R.id.ly_vocal_d3, R.id.ly_vocal_f1, R.id.ly_vocal_f2, R.id.ly_vocal_f3, R.id.ly_vocal_a1, R.id.ly_vocal_a2, R.id.ly_vocal_a3,
            R.id.ly_synth_c1, R.id.ly_synth_c2, R.id.ly_synth_c3, R.id.ly_synth_d1, R.id.ly_synth_d2, R.id.ly_synth_d3, R.id.ly_synth_f1, R.id.ly_synth_f2, R.id.ly_synth_f3, R.id.ly_synth_a1, R.id.ly_synth_a2, R.id.ly_synth_a3};
    /**
     * onClickDrumPad resolves each name to the asset "beat_pad/<name>.ogg", so a pad at index i
     * plays drumPadSamples[i].
     */
    public String[] drumPadSamples = {"djembe1", "djembe2", "djembe3", "hat1", "hat2", "hat3", "clap1", "clap2", "clap3", "kick1", "kick2", "kick3",
            "pluck_c1", "pluck_c2", "pluck_c3", "pluck_d1", "pluck_d2", "pluck_d3", "pluck_f1", "pluck_f2", "pluck_f3", "pluck_a1", "pluck_a2", "pluck_a3",
            "vocal_c1", "vocal_c2", "vocal_c3", "vocal_d1", "vocal_d2", "vocal_d3", "vocal_f1", "vocal_f2", "vocal_f3", "vocal_a1", "vocal_a2", "vocal_a3",
            "synth_c1", "synth_c2", "synth_c3", "synth_d1", "synth_d2", "synth_d3", "synth_f1", "synth_f2", "synth_f3", "synth_a1", "synth_a2", "synth_a3"};

    /**
     * Views ending in One and views ending in Two are two copies of the song player; loadSong, the
     * play/pause toggle and the progress runnable always update both copies together.
     */
    public CircleImageView thumbTwo;
    public TextView nameTwo, artistTwo;
    public ImageView playPauseTwo;
    public TextView currentDurationText, totalDurationText;
    public GradientLinearLayout mainBackground;
    public SeekBar trackTwoSeekBar;
    public SeekBar trackOneSeekBar;
    public ImageView thumbOne;
    public TextView nameOne, artistOne;
    public ImageView playPauseOne;
    public SlidingUpPanelLayout slidingPanel;
    public LinearLayout bottomPanel;
    /**
     * The runnable that setupProgressTracking last posted; stopSongPlayback removes callbacks by
     * this reference, so it must be the instance currently reposting itself.
     */
    public Runnable mProgressRunnable;
    /**
     * Starts as an unprepared player so the null checks in onClick and onProgressChanged pass
     * before any song is loaded; loadSong replaces it for each song and sets it to null only when
     * a load fails.
     */
    public MediaPlayer songPlayer
            = new MediaPlayer();
    /**
     * Replaced by a new Handler in setupProgressTracking for each song.
     */
    public Handler mProgressHandler
            = new Handler();

    // Tabs
    public TextView loopTab;
    public TextView mixTab;
    public TextView padTab;
    // Tab switching
    public LinearLayout loopPanel, mixPanel, padPanel;
    public TextView currentPadText;

    /**
     * STREAM_MUSIC's maximum index, read in onCreate; it is both the max of each volume slider and
     * the divisor that turns slider progress into a 0..1 gain.
     */
    public int maxVolume;
    public LinearLayout drumKitPanel, pluckPanel, vocalPanel, synthPanel;
    /**
     * Index into padKitNames; kept in 0..3 by the modular arithmetic in onClick.
     */
    public int padIndex = 0;
    /**
     * One player per loop group, so at most one loop per group plays at a time; null after a
     * toggle-off or onDestroy.
     */
    public MediaPlayer beatPlayer, bassPlayer, padPlayer, leadPlayer, arpPlayer;
    /**
     * Resource id of the slot whose loop the group last started, or 0 after a toggle-off; the
     * onClick loop methods compare it with the tapped slot's id to choose between stopping and
     * switching.
     */
    public int beatSelectedId, bassSelectedId, padSelectedId, leadSelectedId, arpSelectedId;
    /**
     * A single player shared by all 48 pads, so each tap cuts off the sound of the tap before it.
     */
    public MediaPlayer drumPlayer;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches by view id; the previous, play/pause and next buttons of both player copies
        // share cases so either copy behaves the same.
        switch (v.getId()) {
            case R.id.iv_back_two:
                if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                break;
            case R.id.iv_play_previous_two:
            case R.id.iv_play_previous_one:
                if (PlaybackQueue.songs != null && PlaybackQueue.songs.size() > 0) {
                    // Steps back with wrap-around: with 3 songs, position 2 becomes 1 and position
                    // 0 becomes 2.
                    PlaybackQueue.position = PlaybackQueue.position > 0 ? PlaybackQueue.position - 1 : PlaybackQueue.songs.size() - 1;
                    loadSong();
                }
                break;
            case R.id.iv_song_play_pause_two:
            // An empty queue opens the library instead of toggling; request code 222 is the one
            // onActivityResult reads the chosen list back for. A null queue, or a song that could
            // not be loaded, falls through both branches and does nothing.
            case R.id.iv_song_play_pause_one:
                // An empty queue opens the library instead of toggling; request code 222 is the
                // one onActivityResult reads the chosen list back for. A null queue, or a song that
                // could not be loaded, falls through both branches and does nothing.
                if (PlaybackQueue.songs != null && PlaybackQueue.songs.size() <= 0) {
                    Intent intent = new Intent(this, MusicLibraryActivity.class);
                    intent.putExtra("START_ACTIVITY_RESULT", true);
                    intent.putExtra("REQUEST_CODE", 222);
                    // The library intent is handed to AdManager.showFullscreenAd rather than
                    // started here directly.
                    AdManager.showFullscreenAd(this, intent);
                } else if (PlaybackQueue.songs != null && PlaybackQueue.songs.size() > 0 && songPlayer != null) {
                    if (songPlayer.isPlaying()) {
                        songPlayer.pause();
                        playPauseOne.setImageResource(R.drawable.slider_play);
                        playPauseTwo.setImageResource(R.drawable.ic_song_play);
                    } else {
                        songPlayer.start();
                        playPauseOne.setImageResource(R.drawable.slider_pause);
                        playPauseTwo.setImageResource(R.drawable.ic_song_pause);
                    }
                }
                break;
            case R.id.iv_play_next_two:
            case R.id.iv_play_next_one:
                playNextSong();
                break;
            case R.id.ly_add_song:
                // Only a non-null empty queue opens the library; a null or non-empty queue takes
                // the else branch and expands the panel if it is collapsed.
                if (PlaybackQueue.songs != null && PlaybackQueue.songs.size() <= 0) {
                    Intent intent = new Intent(this, MusicLibraryActivity.class);
                    intent.putExtra("START_ACTIVITY_RESULT", true);
                    intent.putExtra("REQUEST_CODE", 222);
                    AdManager.showFullscreenAd(this, intent);
                } else {
                    if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                }
                break;

            case R.id.tv_loop:
                // Tab taps switch the panels in place.
                selectTab(loopTab, loopPanel);
                break;
            case R.id.tv_mix:
                selectTab(mixTab, mixPanel);
                break;
            case R.id.tv_pad:
                selectTab(padTab, padPanel);
                break;
            case R.id.iv_previous_pad:
                // Adding length - 1 before the modulo keeps the index non-negative: from 0 it
                // gives (0 + 3) % 4 = 3, wrapping from Drum Kit back to Synth.
                padIndex = (padIndex + padKitNames.length - 1) % padKitNames.length;
                currentPadText.setText(padKitNames[padIndex]);
                showSelectedPad();
                break;
            case R.id.iv_next_pad:
                // Forward wrap: from 3 it gives 4 % 4 = 0, back to Drum Kit.
                padIndex = (padIndex + 1) % padKitNames.length;
                currentPadText.setText(padKitNames[padIndex]);
                showSelectedPad();
                break;
            case R.id.iv_recording_start:
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    // Android 10 and 11 record through screen capture
                    if (sdk >= Build.VERSION_CODES.Q && sdk < Build.VERSION_CODES.S) {
                        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                        startActivityForResult(((MediaProjectionManager) getApplication()
                                .getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent(), 13);
                        break;
                    }
                    // Any step from here to start can throw; the catch releases the recorder and
                    // clears the field, and isRecording and the button swap run only after start
                    // has returned.
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.reset();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    // The output file comes from PlaybackQueue.createRecordingFile, with "Beat
                    // Maker_" as the name prefix.
                    mediaRecorder.setOutputFile(PlaybackQueue.createRecordingFile(this, "Beat Maker_").getAbsolutePath());
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    // 128 kbit/s, stereo, 44.1 kHz.
                    mediaRecorder.setAudioEncodingBitRate(128000);
                    mediaRecorder.setAudioChannels(2);
                    mediaRecorder.setAudioSamplingRate(44100);
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    Toast.makeText(this, "Recording Started", Toast.LENGTH_LONG).show();
                    recordingThread = new RecordingThread(this);
                    recordingThread.start();
                    isRecording = true;
                    recordStartButton.setVisibility(View.GONE);
                    recordStopLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mediaRecorder != null) {
                        mediaRecorder.release();
                        mediaRecorder = null;
                    }
                    Toast.makeText(this, "Recording Failed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ly_recording_stop:
                // stopRecording is inherited from the base class; onDestroy also calls it while
                // isRecording is true.
                stopRecording();
                break;

        }
    }

    // ══════════════════════════════════════════════════════
    // LOOP BEAT — 4 slots, toggle
    // ══════════════════════════════════════════════════════
    public void onClickBeat(View v) {
        // Walks all four slots once: the tapped slot is toggled and every other slot gets a
        // translucent black overlay. For example, tapping slot 2 while slot 1 plays dims slot 1,
        // stops and releases its player, starts loop_beat2, clears slot 2's overlay and stores its
        // id, then dims slots 3 and 4.
        for (int i = 0; i < beatButtonViews.length; i++) {
            if (v.getId() == beatSlotIds[i]) {
                // Tapping the selected slot stops and releases only a player that is still
                // playing; if it is null or not playing, nothing changes and the slot stays
                // selected.
                if (beatSelectedId == beatSlotIds[i]) {
                    if (beatPlayer != null && beatPlayer.isPlaying()) {
                        beatPlayer.stop();
                        beatPlayer.release();
                        beatPlayer = null;
                        beatSelectedId = 0;
                        // View.setForeground is only called from API 23 (M) up, so on older
                        // versions slots show no selected or dimmed state.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            beatButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                        }
                    }
                } else {
                    String file = beatSamples[i];
                    // The old player is stopped and released only while it plays; either way the
                    // field is then overwritten by the new player.
                    if (beatPlayer != null && beatPlayer.isPlaying()) {
                        beatPlayer.stop();
                        beatPlayer.release();
                    }
                    try {
                        beatPlayer = new MediaPlayer();
                        // Assets live inside the APK, so the descriptor is passed with its start
                        // offset and length to address only this file's bytes; it is closed as
                        // soon as setDataSource has returned.
                        AssetFileDescriptor afd = getAssets().openFd(file + ".mp3");
                        beatPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        beatPlayer.prepare();
                        beatPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        beatPlayer.setLooping(true);
                        beatPlayer.start();
                        // The volume is applied after start because setPlayerVolume ignores
                        // players that are not playing.
                        setPlayerVolume(beatPlayer, volumeSeekbars[0].getProgress());
                    } catch (IOException e) {
                        // A missing or unreadable asset is only logged; the lines below still
                        // clear the overlay and record this slot as selected.
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        beatButtonViews[i].setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                    beatSelectedId = beatSlotIds[i];
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Every slot other than the tapped one is dimmed on each tap.
                    beatButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                }
            }
        }
    }

    // ══════════════════════════════════════════════════════
    // LOOP BASS — 4 slots, toggle
    // ══════════════════════════════════════════════════════
    public void onClickBass(View v) {
        // Same toggle-and-switch walk as onClickBeat for the bass group, with its starting volume
        // from slider index 1.
        for (int i = 0; i < bassButtonViews.length; i++) {
            if (v.getId() == bassSlotIds[i]) {
                if (bassSelectedId == bassSlotIds[i]) {
                    if (bassPlayer != null && bassPlayer.isPlaying()) {
                        bassPlayer.stop();
                        bassPlayer.release();
                        bassPlayer = null;
                        bassSelectedId = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            bassButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                        }
                    }
                } else {
                    String file = bassSamples[i];
                    if (bassPlayer != null && bassPlayer.isPlaying()) {
                        bassPlayer.stop();
                        bassPlayer.release();
                    }
                    try {
                        bassPlayer = new MediaPlayer();
                        AssetFileDescriptor afd = getAssets().openFd(file + ".mp3");
                        bassPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        bassPlayer.prepare();
                        bassPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        bassPlayer.setLooping(true);
                        bassPlayer.start();
                        setPlayerVolume(bassPlayer, volumeSeekbars[1].getProgress());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        bassButtonViews[i].setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                    bassSelectedId = bassSlotIds[i];
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    bassButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                }
            }
        }
    }

    /**
     * Same toggle-and-switch walk as onClickBeat for the pad loop group (not the sound pads), with
     * its starting volume from slider index 2.
     */
    public void onClickPad(View v) {
        for (int i = 0; i < padButtonViews.length; i++) {
            if (v.getId() == padSlotIds[i]) {
                if (padSelectedId == padSlotIds[i]) {
                    if (padPlayer != null && padPlayer.isPlaying()) {
                        padPlayer.stop();
                        padPlayer.release();
                        padPlayer = null;
                        padSelectedId = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            padButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                        }
                    }
                } else {
                    String file = padSamples[i];
                    if (padPlayer != null && padPlayer.isPlaying()) {
                        padPlayer.stop();
                        padPlayer.release();
                    }
                    try {
                        padPlayer = new MediaPlayer();
                        AssetFileDescriptor afd = getAssets().openFd(file + ".mp3");
                        padPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        padPlayer.prepare();
                        padPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        padPlayer.setLooping(true);
                        padPlayer.start();
                        setPlayerVolume(padPlayer, volumeSeekbars[2].getProgress());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        padButtonViews[i].setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                    padSelectedId = padSlotIds[i];
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    padButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                }
            }
        }
    }

    /**
     * Same toggle-and-switch walk as onClickBeat for the lead group, with its starting volume from
     * slider index 3.
     */
    public void onClickLead(View v) {
        for (int i = 0; i < leadButtonViews.length; i++) {
            if (v.getId() == leadSlotIds[i]) {
                if (leadSelectedId == leadSlotIds[i]) {
                    if (leadPlayer != null && leadPlayer.isPlaying()) {
                        leadPlayer.stop();
                        leadPlayer.release();
                        leadPlayer = null;
                        leadSelectedId = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            leadButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                        }
                    }
                } else {
                    String file = leadSamples[i];
                    if (leadPlayer != null && leadPlayer.isPlaying()) {
                        leadPlayer.stop();
                        leadPlayer.release();
                    }
                    try {
                        leadPlayer = new MediaPlayer();
                        AssetFileDescriptor afd = getAssets().openFd(file + ".mp3");
                        leadPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        leadPlayer.prepare();
                        leadPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        leadPlayer.setLooping(true);
                        leadPlayer.start();
                        setPlayerVolume(leadPlayer, volumeSeekbars[3].getProgress());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        leadButtonViews[i].setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                    leadSelectedId = leadSlotIds[i];
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    leadButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                }
            }
        }
    }

    /**
     * Same toggle-and-switch walk as onClickBeat for the arp group, with its starting volume from
     * slider index 4.
     */
    public void onClickArp(View v) {
        for (int i = 0; i < arpButtonViews.length; i++) {
            if (v.getId() == arpSlotIds[i]) {
                if (arpSelectedId == arpSlotIds[i]) {
                    if (arpPlayer != null && arpPlayer.isPlaying()) {
                        arpPlayer.stop();
                        arpPlayer.release();
                        arpPlayer = null;
                        arpSelectedId = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            arpButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                        }
                    }
                } else {
                    String file = arpSamples[i];
                    if (arpPlayer != null && arpPlayer.isPlaying()) {
                        arpPlayer.stop();
                        arpPlayer.release();
                    }
                    try {
                        arpPlayer = new MediaPlayer();
                        AssetFileDescriptor afd = getAssets().openFd(file + ".mp3");
                        arpPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        arpPlayer.prepare();
                        arpPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        arpPlayer.setLooping(true);
                        arpPlayer.start();
                        setPlayerVolume(arpPlayer, volumeSeekbars[4].getProgress());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        arpButtonViews[i].setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                    arpSelectedId = arpSlotIds[i];
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    arpButtonViews[i].setForeground(new ColorDrawable(0x66000000));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beatmaker);
        AdManager.preloadFullscreenAd(this);
        // The native ad is shown only when the configured style, trimmed, equals "1"; any other
        // value, or a missing config, falls back to a banner.
        if (AdManager.adConfig != null && AdManager.adConfig.nativeAdStyle != null
                && AdManager.adConfig.nativeAdStyle.trim().length() > 0
                && AdManager.adConfig.nativeAdStyle.trim().equals("1")) {
            AdManager.showNativeAd(this, findViewById(R.id.adsLayout), true);
        } else {
            AdManager.showBannerAd(this);
        }
        // These recording views are fields of the base class and must be set here, before any
        // recording start or stop can reach them.
        recordStartButton = findViewById(R.id.iv_recording_start);
        recordStopLayout = findViewById(R.id.ly_recording_stop);
        recordingTimeText = findViewById(R.id.tv_recording_time);

        // Tabs
        loopTab = findViewById(R.id.tv_loop);
        mixTab = findViewById(R.id.tv_mix);
        padTab = findViewById(R.id.tv_pad);
        loopPanel = findViewById(R.id.ly_loop);
        mixPanel = findViewById(R.id.ly_mix);
        padPanel = findViewById(R.id.ly_pad);
        ImageView prevPad = findViewById(R.id.iv_previous_pad);
        currentPadText = findViewById(R.id.tv_current_pad);
        ImageView nextPad = findViewById(R.id.iv_next_pad);
        drumKitPanel = findViewById(R.id.ly_drum_kit);
        pluckPanel = findViewById(R.id.ly_pluck);
        vocalPanel = findViewById(R.id.ly_vocal);
        synthPanel = findViewById(R.id.ly_synth);

        // Loop Beat - 4 slots
        for (int i = 0; i < beatButtonViews.length; i++) {
            beatButtonViews[i] = findViewById(beatSlotIds[i]);
            beatButtonViews[i].setOnClickListener(new AcousticPad12Listener(this, 0));
        }

        // Loop Bass - 4 slots
        for (int i = 0; i < bassButtonViews.length; i++) {
            bassButtonViews[i] = findViewById(bassSlotIds[i]);
            bassButtonViews[i].setOnClickListener(new AcousticPad13Listener(this, 0));
        }

        // Loop Pad - 4 slots
        for (int i = 0; i < padButtonViews.length; i++) {
            padButtonViews[i] = findViewById(padSlotIds[i]);
            padButtonViews[i].setOnClickListener(new AcousticPad14Listener(this, 0));
        }

        // Loop Lead - 4 slots
        for (int i = 0; i < leadButtonViews.length; i++) {
            leadButtonViews[i] = findViewById(leadSlotIds[i]);
            leadButtonViews[i].setOnClickListener(new AcousticPad15Listener(this, 0));
        }

        // Loop Arp - 4 slots
        for (int i = 0; i < arpButtonViews.length; i++) {
            arpButtonViews[i] = findViewById(arpSlotIds[i]);
            arpButtonViews[i].setOnClickListener(new AcousticPad16Listener(this, 0));
        }

        // Volume Sliders
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Each slider's max is set to the stream's maximum and its progress three steps below it;
        // with a maximum of 15, progress 12 gives a gain of 12 / 15 = 0.8 once a loop starts. The
        // listener is attached after setProgress, so this setup fires no change callback.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        for (int i = 0; i < volumeSeekbars.length; i++) {
            volumeSeekbars[i] = findViewById(volumeSliderIds[i]);
            volumeSeekbars[i].setMax(maxVolume);
            volumeSeekbars[i].setProgress(maxVolume - 3);
            volumeSeekbars[i].setOnSeekBarChangeListener(this);
        }

        // Sound pads
        for (int i = 0; i < drumPads.length; i++) {
            // Relies on drumPadIds holding at least 48 ids; each pad gets its own listener
            // instance built with this activity and 0.
            drumPads[i] = findViewById(drumPadIds[i]);
            drumPads[i].setOnClickListener(new AcousticPad2Listener(this, 0));
        }

        slidingPanel = findViewById(R.id.sliding_up_panel_ly);
        mainBackground = findViewById(R.id.main_bg);
        ImageView backTwo = findViewById(R.id.iv_back_two);
        thumbTwo = findViewById(R.id.iv_song_thumb_two);
        nameTwo = findViewById(R.id.tv_song_name_two);
        artistTwo = findViewById(R.id.tv_song_artist_two);
        trackTwoSeekBar = findViewById(R.id.sb_song_track_two);
        currentDurationText = findViewById(R.id.tv_song_current_duration);
        totalDurationText = findViewById(R.id.tv_song_total_duration);
        ImageView prevTwo = findViewById(R.id.iv_play_previous_two);
        playPauseTwo = findViewById(R.id.iv_song_play_pause_two);
        ImageView nextTwo = findViewById(R.id.iv_play_next_two);
        bottomPanel = findViewById(R.id.ly_bottom_panel);
        trackOneSeekBar = findViewById(R.id.sb_song_track_one);
        thumbOne = findViewById(R.id.iv_song_thumb_one);
        LinearLayout addSong = findViewById(R.id.ly_add_song);
        nameOne = findViewById(R.id.tv_song_name_one);
        artistOne = findViewById(R.id.tv_song_artist_one);
        ImageView prevOne = findViewById(R.id.iv_play_previous_one);
        playPauseOne = findViewById(R.id.iv_song_play_pause_one);
        ImageView nextOne = findViewById(R.id.iv_play_next_one);
        trackOneSeekBar.setOnSeekBarChangeListener(this);
        trackTwoSeekBar.setOnSeekBarChangeListener(this);
        // PlaybackQueue is static and shared; resetting it to an empty list here makes play/pause
        // and the add-song button open the library on a fresh screen.
        PlaybackQueue.songs = new ArrayList<>();
        PlaybackQueue.position = 0;
        slidingPanel.setPanelSlideListener(new PanelSlideListener(this));

        findViewById(R.id.iv_back_one).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.iv_music).setOnClickListener(new MusicButtonListener(this));
    }

    @Override
    public final void onDestroy() {
        // Releases the song player (removing its progress callbacks first), then every loop player
        // and the pad player, nulling each one, and stops a recording still running.
        super.onDestroy();
        stopSongPlayback();
        if (beatPlayer != null) {
            beatPlayer.release();
            beatPlayer = null;
        }
        if (bassPlayer != null) {
            bassPlayer.release();
            bassPlayer = null;
        }
        if (padPlayer != null) {
            padPlayer.release();
            padPlayer = null;
        }
        if (leadPlayer != null) {
            leadPlayer.release();
            leadPlayer = null;
        }
        if (arpPlayer != null) {
            arpPlayer.release();
            arpPlayer = null;
        }
        if (drumPlayer != null) {
            drumPlayer.release();
            drumPlayer = null;
        }
        if (isRecording) {
            stopRecording();
        }
    }

    public final void loadSong() {
        // Precondition: songs is non-empty and position is within range; both button paths check
        // for an empty queue first, and onActivityResult passes along whatever position the
        // library returns.
        String songPath = PlaybackQueue.songs.get(PlaybackQueue.position).path;
        Uri thumbUri = MusicUtils.getAlbumArtUri(PlaybackQueue.songs.get(PlaybackQueue.position).albumId);
        String title = PlaybackQueue.songs.get(PlaybackQueue.position).title;
        String artist = PlaybackQueue.songs.get(PlaybackQueue.position).artist;

        // The song's fields are read before this block is queued, so the view updates use this
        // song's values even if the queue changes later.
        runOnUiThread(() -> {
            Glide.with(this).load(thumbUri).placeholder(R.drawable.ic_songs_thumb).into(thumbOne);
            nameOne.setText(title);
            nameOne.setSelected(true);
            artistOne.setText(artist);
            // The thumbnail is also passed through Picasso to a callback bound to this
            // activity, separately from the two Glide loads.
            Picasso.with(this)
                    .load(thumbUri.toString())
                    .into(new ThumbLoadCallback(this));

            Glide.with(this).load(thumbUri).placeholder(R.drawable.ic_rounded_song_thumb).into(thumbTwo);
            nameTwo.setText(title);
            nameTwo.setSelected(true);
            artistTwo.setText(artist);
        });

        // The previous player is stopped and released before the field is replaced, so only one
        // song plays at once.
        stopSongPlayback();
        try {
            songPlayer = new MediaPlayer();
            songPlayer.setDataSource(songPath);
            songPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            songPlayer.prepare();
            songPlayer.start();
            // Both icons switch to pause because playback starts straight away.
            playPauseOne.setImageResource(R.drawable.slider_pause);
            playPauseTwo.setImageResource(R.drawable.ic_song_pause);
            // Must follow prepare, since setupProgressTracking reads the duration to size the seek
            // bars.
            setupProgressTracking();
        } catch (IOException e) {
            e.printStackTrace();
            // A song that cannot be opened or prepared is dropped, so play and seek leave it alone.
            songPlayer.release();
            songPlayer = null;
            Toast.makeText(this, "Song Could Not Be Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    public final void setPlayerVolume(MediaPlayer mp, int progress) {
        if (mp != null && mp.isPlaying()) {
            // Same gain for both channels, progress divided by the stream maximum: progress 0
            // mutes and progress equal to maxVolume gives full 1.0. Slider moves while a loop is
            // silent have no effect; the onClick loop methods reapply the slider value after each
            // start.
            float volume = (1f * progress) / maxVolume;
            mp.setVolume(volume, volume);
        }
    }

    /**
     * The song, playing, paused, finished or never prepared, is released (stopped first while it
     * plays); the progress callbacks are removed first so they stop polling the player.
     */
    public final void stopSongPlayback() {
        if (songPlayer != null) {
            try {
                if (mProgressHandler != null) {
                    mProgressHandler.removeCallbacks(mProgressRunnable);
                }
                if (songPlayer.isPlaying()) {
                    songPlayer.stop();
                }
                songPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void playNextSong() {
        if (PlaybackQueue.songs != null && PlaybackQueue.songs.size() > 0) {
            // Steps forward with wrap-around: with 3 songs, position 2 becomes 0, so the
            // completion listener keeps the queue cycling.
            PlaybackQueue.position = PlaybackQueue.position < PlaybackQueue.songs.size() - 1 ? PlaybackQueue.position + 1 : 0;
            loadSong();
        }
    }

    public final void setupProgressTracking() {
        // Seek bar units are milliseconds: max is the duration and progress the current position,
        // which onProgressChanged passes straight to seekTo.
        trackOneSeekBar.setMax(songPlayer.getDuration());
        trackTwoSeekBar.setMax(songPlayer.getDuration());
        totalDurationText.setText(MusicUtils.formatDuration(songPlayer.getDuration()));

        mProgressHandler = new Handler();
        // The runnable refreshes the time text and both seek bars, then reposts itself every 1000
        // ms; polling ends when stopSongPlayback removes it or when the player throws
        // IllegalStateException, since the repost is then skipped.
        mProgressHandler.post(mProgressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    int pos = songPlayer.getCurrentPosition();
                    currentDurationText.setText(MusicUtils.formatDuration(pos));
                    trackOneSeekBar.setProgress(pos);
                    trackTwoSeekBar.setProgress(pos);
                    mProgressHandler.postDelayed(this, 1000);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        // When a song ends the next one loads; with a single song, position stays 0 and that song
        // restarts.
        songPlayer.setOnCompletionListener(mp -> playNextSong());
    }

    /**
     * Resets all three tabs to the normal background, light text and hidden panel, then highlights
     * the chosen tab and shows only its panel.
     */
    public final void selectTab(TextView tab, LinearLayout panel) {
        // Reset all
        loopTab.setBackground(getResources().getDrawable(R.drawable.ic_normal));
        mixTab.setBackground(getResources().getDrawable(R.drawable.ic_normal));
        padTab.setBackground(getResources().getDrawable(R.drawable.ic_normal));
        tab.setBackground(getResources().getDrawable(R.drawable.ic_select));

        loopTab.setTextColor(getResources().getColor(R.color.light_text_color));
        mixTab.setTextColor(getResources().getColor(R.color.light_text_color));
        padTab.setTextColor(getResources().getColor(R.color.light_text_color));
        tab.setTextColor(getResources().getColor(R.color.white));

        loopPanel.setVisibility(View.GONE);
        mixPanel.setVisibility(View.GONE);
        padPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all four kit panels, then shows the one for padIndex; the default case covers 0 and
     * any out-of-range value.
     */
    public final void showSelectedPad() {
        drumKitPanel.setVisibility(View.GONE);
        pluckPanel.setVisibility(View.GONE);
        vocalPanel.setVisibility(View.GONE);
        synthPanel.setVisibility(View.GONE);

        switch (padIndex) {
            case 1:
                pluckPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                vocalPanel.setVisibility(View.VISIBLE);
                break;
            case 3:
                synthPanel.setVisibility(View.VISIBLE);
                break;
            default:
                drumKitPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request 222, the code the library is opened with in
        // onClick; the returned list is copied into a new queue and loading starts at the returned
        // position, or START_INDEX if none is given.
        if (resultCode == RESULT_OK && data != null
                && requestCode == 222) {
            ArrayList<Song> musicList = data.getParcelableArrayListExtra("KEY_MUSIC_LIST");
            if (musicList != null) {
                PlaybackQueue.songs = new ArrayList<>(musicList);
                PlaybackQueue.position = data.getIntExtra("KEY_SELECTED_MUSIC_POS", START_INDEX);
                loadSong();
            }
        }
    }


    @Override
    public final void onBackPressed() {
        // Back collapses an expanded panel first; otherwise the back request goes through
        // AdManager with an ON_BACK extra.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
        }
    }

    public void onClickDrumPad(View v) {
        // Finds the tapped pad's index, releases the previous pad sound (stopping it first if it
        // still plays) and starts a fresh player on the matching .ogg asset. It is not looped and
        // no volume slider is applied; an unreadable asset is only logged.
        for (int i = 0; i < drumPads.length; i++) {
            if (v.getId() == drumPadIds[i]) {
                String file = drumPadSamples[i];
                if (drumPlayer != null) {
                    if (drumPlayer.isPlaying()) {
                        drumPlayer.stop();
                    }
                    drumPlayer.release();
                }
                try {
                    drumPlayer = new MediaPlayer();
                    AssetFileDescriptor afd = getAssets().openFd("beat_pad/" + file + ".ogg");
                    drumPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    drumPlayer.prepare();
                    drumPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    drumPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final void onProgressChanged(SeekBar slider, int progress, boolean fromUser) {
        // The track bars seek only on user changes because the progress runnable's own setProgress
        // calls also land here with fromUser false; without the check the song would seek to its
        // own position every second.
        switch (slider.getId()) {
            // Song track seek bars
            case R.id.sb_song_track_one:
            case R.id.sb_song_track_two:
                if (fromUser && songPlayer != null) {
                    songPlayer.seekTo(progress);
                }
                break;

            //Volume Sliders
            case R.id.vs_beat:
                setPlayerVolume(beatPlayer, progress);
                break;
            case R.id.vs_bass:
                setPlayerVolume(bassPlayer, progress);
                break;
            case R.id.vs_pad:
                setPlayerVolume(padPlayer, progress);
                break;
            case R.id.vs_lead:
                setPlayerVolume(leadPlayer, progress);
                break;
            case R.id.vs_arp:
                setPlayerVolume(arpPlayer, progress);
                break;
        }
    }

    /**
     * Nothing happens at touch start; all slider work is done in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Nothing happens at touch end either.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
