/*
 * Hub screen that wires each feature button to AdManager.showFullscreenAd with the intent for that
 * feature's activity, and hands the gift icon to MainGiftListener. Creating it also schedules the
 * notification job and stores the screen in a static field other classes can read. Pressing back
 * opens DJ_TrendingAppScreen instead of leaving.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.content.Intent;
import android.os.Bundle;

import app.ads.AdManager;
import app.listeners.MainGiftListener;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.beatmaker.BeatMakerActivity;
import com.example.djmusicmixerapp.dj_trendingapp.DJ_TrendingAppScreen;
import com.example.djmusicmixerapp.play_instrument.activity.InstrumentsActivity;
import com.example.djmusicmixerapp.music_player.MusicPlayerActivity;
import com.genius.djmixer.musicmixplayer.R;

/**
 * The main screen: the entries to the app's features and the gift button's trending apps. Back
 * opens the exit screen (DJ_TrendingAppScreen: rate, continue, close the app).
 */
public class MainActivity extends BaseActivity {

    /**
     * Set to the newest created instance on each onCreate and never cleared here.
     */
    public static MainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        findViewById(R.id.iv_gift).setOnClickListener(new MainGiftListener(this));
        findViewById(R.id.btn_mixer).setOnClickListener(v -> AdManager.showFullscreenAd(this, new Intent(this, MixerActivity.class)));
        // RecordingActivity receives Uniq_id set to "MainActivity", naming this screen as the
        // caller.
        findViewById(R.id.btn_my_mixes).setOnClickListener(v -> AdManager.showFullscreenAd(this, new Intent(this, RecordingActivity.class).putExtra("Uniq_id", "MainActivity")));
        // INSTRUMENT_TYPE is written before the ad call, so the value is already stored when the
        // player screen starts. The beat maker button writes BEAT_MAKER the same way.
        findViewById(R.id.btn_music_player).setOnClickListener(v -> { AdManager.setPrefString(this, "INSTRUMENT_TYPE", "MUSIC_PLAYER"); AdManager.showFullscreenAd(this, new Intent(this, MusicPlayerActivity.class)); });
        findViewById(R.id.btn_beat_maker).setOnClickListener(v -> { AdManager.setPrefString(this, "INSTRUMENT_TYPE", "BEAT_MAKER"); AdManager.showFullscreenAd(this, new Intent(this, BeatMakerActivity.class)); });
        findViewById(R.id.btn_instruments).setOnClickListener(v -> AdManager.showFullscreenAd(this, new Intent(this, InstrumentsActivity.class)));
        AdManager.scheduleNotificationJob(this);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DJ_TrendingAppScreen.class));
    }
}
