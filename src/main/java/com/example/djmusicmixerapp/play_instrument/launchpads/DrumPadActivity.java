/*
 * Runs a drum pad screen with two banks of twelve image views, each bank paired by index with
 * twelve raw sound resources. onCreate inflates the layout, shows a banner ad, looks up every pad
 * and switch view from parallel id arrays and gives each one a click listener object built with
 * the activity itself. Each onClickDrumPadN or onClickDrumPadSwitchN method owns one MediaPlayer
 * field: it stops and releases that field's current player, then creates and starts a new one for
 * the matching sound id. onDestroy releases whatever player each of the 24 fields last held, and
 * the back press is routed through the ad manager.
 */
package com.example.djmusicmixerapp.play_instrument.launchpads;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

import app.ads.AdManager;

import s4.AcousticPad3Listener;
import s4.AcousticPad4Listener;
import s4.AcousticPad5Listener;
import s4.AcousticPad6Listener;
import s4.AcousticPad7Listener;
import s4.AcousticPad8Listener;
import s4.AcousticPad9Listener;
import s4.AcousticPad10Listener;
import s4.PadPlayClickListener;
import s4.PadPitchClickListener;
import s4.PadResetClickListener;
import s4.PadMuteClickListener;
import s4.PadRecordClickListener;
import s4.PadFadeClickListener;
import s4.PadCueClickListener;
import s4.PadSyncClickListener;
import s4.BackClickListener;
import s4.SwitchPadClickListener;

public class DrumPadActivity extends BaseActivity {

  /**
   * Players are kept per pad so sounds on different pads overlap; the last player of each pad is
   * released when the activity is destroyed.
   */
  public MediaPlayer drumPad1Player, drumPad2Player, drumPad3Player, drumPad4Player;
  public MediaPlayer drumPad5Player, drumPad6Player, drumPad7Player, drumPad8Player;
  public MediaPlayer drumPad9Player, drumPad10Player, drumPad11Player, drumPad12Player;
  /**
   * Second set of twelve players, one per switch view, filled only by the onClickDrumPadSwitchN
   * methods and released with the pad players in onDestroy.
   */
  public MediaPlayer drumPadSwitch1Player, drumPadSwitch2Player, drumPadSwitch3Player, drumPadSwitch4Player;
  public MediaPlayer drumPadSwitch5Player, drumPadSwitch6Player, drumPadSwitch7Player, drumPadSwitch8Player;
  public MediaPlayer drumPadSwitch9Player, drumPadSwitch10Player, drumPadSwitch11Player, drumPadSwitch12Player;
  /**
   * Both layouts are resolved in onCreate and kept public; this class does nothing else with them.
   */
  public LinearLayout mainLayout, subLayout;
  /**
   * Filled in onCreate by index from padViewIds, so slot i holds the view whose id is
   * padViewIds[i]; the twelve nulls only size the array.
   */
  public ImageView[] padViews = {null, null, null, null, null, null, null, null, null, null, null, null};
  public int[] padViewIds = {R.id.iv_drum_pad1, R.id.iv_drum_pad2, R.id.iv_drum_pad3, R.id.iv_drum_pad4,
      R.id.iv_drum_pad5, R.id.iv_drum_pad6, R.id.iv_drum_pad7, R.id.iv_drum_pad8,
      R.id.iv_drum_pad9, R.id.iv_drum_pad10, R.id.iv_drum_pad11, R.id.iv_drum_pad12};
  /**
   * Index i holds the sound for pad i + 1, e.g. index 0 is R.raw.drum_pad1 and index 11 is
   * R.raw.drum_pad12.
   */
  public int[] padSoundIds = {R.raw.drum_pad1, R.raw.drum_pad2, R.raw.drum_pad3, R.raw.drum_pad4,
      R.raw.drum_pad5, R.raw.drum_pad6, R.raw.drum_pad7, R.raw.drum_pad8,
      R.raw.drum_pad9, R.raw.drum_pad10, R.raw.drum_pad11, R.raw.drum_pad12};
  /**
   * Filled in onCreate from switchViewIds in the same index order as padViews.
   */
  public ImageView[] switchViews = {null, null, null, null, null, null, null, null, null, null, null, null};
  public int[] switchViewIds = {R.id.iv_drum_pad_switch1, R.id.iv_drum_pad_switch2, R.id.iv_drum_pad_switch3,
      R.id.iv_drum_pad_switch4, R.id.iv_drum_pad_switch5, R.id.iv_drum_pad_switch6,
      R.id.iv_drum_pad_switch7, R.id.iv_drum_pad_switch8, R.id.iv_drum_pad_switch9,
      R.id.iv_drum_pad_switch10, R.id.iv_drum_pad_switch11, R.id.iv_drum_pad_switch12};
  /**
   * The switch bank continues the raw sound numbering, so switch N plays R.raw.drum_pad(N + 12),
   * e.g. switch 1 plays R.raw.drum_pad13.
   */
  public int[] switchSoundIds = {R.raw.drum_pad13, R.raw.drum_pad14, R.raw.drum_pad15, R.raw.drum_pad16,
      R.raw.drum_pad17, R.raw.drum_pad18, R.raw.drum_pad19, R.raw.drum_pad20,
      R.raw.drum_pad21, R.raw.drum_pad22, R.raw.drum_pad23, R.raw.drum_pad24};
  public boolean switchMode = false;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before any findViewById call below, since lookups before it
    // return null.
    setContentView(R.layout.activity_drum_pad);

    AdManager.showBannerAd(this);

    mainLayout = findViewById(R.id.ly_main_view);
    subLayout = findViewById(R.id.ly_sub_view);
    // Initialize pad views
    for (int i = 0; i < padViews.length; i++) {
      padViews[i] = findViewById(padViewIds[i]);
    }
    // Initialize switch views
    for (int i = 0; i < switchViews.length; i++) {
      switchViews[i] = findViewById(switchViewIds[i]);
    }

    // Set listeners for pad views
    padViews[0].setOnClickListener(new PadPlayClickListener(this, 0));
    padViews[1].setOnClickListener(new AcousticPad6Listener(this, 1));
    padViews[2].setOnClickListener(new PadPlayClickListener(this, 1));
    padViews[3].setOnClickListener(new PadPitchClickListener(this, 1));
    padViews[4].setOnClickListener(new PadResetClickListener(this, 1));
    padViews[5].setOnClickListener(new PadMuteClickListener(this, 1));
    padViews[6].setOnClickListener(new PadRecordClickListener(this, 1));
    padViews[7].setOnClickListener(new PadFadeClickListener(this, 1));
    padViews[8].setOnClickListener(new PadCueClickListener(this, 1));
    padViews[9].setOnClickListener(new PadSyncClickListener(this, 1));
    padViews[10].setOnClickListener(new PadPitchClickListener(this, 0));
    padViews[11].setOnClickListener(new PadResetClickListener(this, 0));

    // Set listeners for switch views
    switchViews[0].setOnClickListener(new PadMuteClickListener(this, 0));
    switchViews[1].setOnClickListener(new PadRecordClickListener(this, 0));
    switchViews[2].setOnClickListener(new PadFadeClickListener(this, 0));
    switchViews[3].setOnClickListener(new PadCueClickListener(this, 0));
    switchViews[4].setOnClickListener(new PadSyncClickListener(this, 0));
    switchViews[5].setOnClickListener(new AcousticPad3Listener(this, 1));
    // AcousticPad4Listener and AcousticPad8Listener take the int before the activity, unlike the
    // other listeners here.
    switchViews[6].setOnClickListener(new AcousticPad4Listener(1, this));
    switchViews[7].setOnClickListener(new AcousticPad5Listener(this, 1));
    switchViews[8].setOnClickListener(new AcousticPad7Listener(this, 1));
    switchViews[9].setOnClickListener(new AcousticPad8Listener(1, this));
    switchViews[10].setOnClickListener(new AcousticPad9Listener(this, 1));
    switchViews[11].setOnClickListener(new AcousticPad10Listener(this, 1));

    // The back icon and the switch icon get listeners built from the activity alone, with no
    // index.
    findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
    findViewById(R.id.iv_switch_drum_pad).setOnClickListener(new SwitchPadClickListener(this));
  }

  @Override
  public final void onBackPressed() {
    // super.onBackPressed() is not called, so the default back handling does not run here; an
    // Intent with no target, carrying ON_BACK set to true, is handed to AdManager along with the
    // activity.
    AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The 24 fields are gathered into a temporary array so one loop can release them; a field
    // stays null until its pad or switch is first tapped, so the null check skips those.
    for (MediaPlayer player : new MediaPlayer[]{drumPad1Player, drumPad2Player, drumPad3Player, drumPad4Player,
        drumPad5Player, drumPad6Player, drumPad7Player, drumPad8Player, drumPad9Player, drumPad10Player,
        drumPad11Player, drumPad12Player, drumPadSwitch1Player, drumPadSwitch2Player, drumPadSwitch3Player,
        drumPadSwitch4Player, drumPadSwitch5Player, drumPadSwitch6Player, drumPadSwitch7Player,
        drumPadSwitch8Player, drumPadSwitch9Player, drumPadSwitch10Player, drumPadSwitch11Player,
        drumPadSwitch12Player}) {
      if (player != null) {
        player.release();
      }
    }
  }

  /**
   * Each tap replaces this pad's player rather than reusing it, so a second tap cuts off the first
   * sound and plays it again from the start.
   */
  public void onClickDrumPad1(View view) {
    if (drumPad1Player != null) {
      // The old instance is stopped and released before the field is overwritten; once the
      // reference is replaced, nothing else here could release it.
      drumPad1Player.stop();
      drumPad1Player.release();
    }

    // MediaPlayer.create returns a player that is already prepared, so start can follow directly
    // without calling prepare.
    drumPad1Player = MediaPlayer.create(this, padSoundIds[0]);
    // 1.0f for both left and right channels is full volume.
    drumPad1Player.setVolume(1.0f, 1.0f);
    drumPad1Player.start();

  }

  /**
   * Pads read index N - 1, so pad 10 plays padSoundIds[9], which is R.raw.drum_pad10.
   */
  public void onClickDrumPad10(View view) {
    if (drumPad10Player != null) {
      drumPad10Player.stop();
      drumPad10Player.release();
    }

    drumPad10Player = MediaPlayer.create(this, padSoundIds[9]);
    drumPad10Player.setVolume(1.0f, 1.0f);
    drumPad10Player.start();
  }

  /**
   * Pad 11 reads padSoundIds[10], R.raw.drum_pad11, and follows the same stop, release, create and
   * start order.
   */
  public void onClickDrumPad11(View view) {
    if (drumPad11Player != null) {
      drumPad11Player.stop();
      drumPad11Player.release();
    }

    drumPad11Player = MediaPlayer.create(this, padSoundIds[10]);
    drumPad11Player.setVolume(1.0f, 1.0f);
    drumPad11Player.start();
  }

  /**
   * Pad 12 reads the last slot, padSoundIds[11]; the array has twelve entries, so this is its
   * highest valid index.
   */
  public void onClickDrumPad12(View view) {
    if (drumPad12Player != null) {
      drumPad12Player.stop();
      drumPad12Player.release();
    }

    drumPad12Player = MediaPlayer.create(this, padSoundIds[11]);
    drumPad12Player.setVolume(1.0f, 1.0f);
    drumPad12Player.start();
  }

  /**
   * Pad 2 reads padSoundIds[1]; its field holds either null or the player from the last tap, never
   * a released one.
   */
  public void onClickDrumPad2(View view) {
    if (drumPad2Player != null) {
      drumPad2Player.stop();
      drumPad2Player.release();
    }

    drumPad2Player = MediaPlayer.create(this, padSoundIds[1]);
    drumPad2Player.setVolume(1.0f, 1.0f);
    drumPad2Player.start();
  }

  public void onClickDrumPad3(View view) {
    if (drumPad3Player != null) {
      drumPad3Player.stop();
      drumPad3Player.release();
    }

    drumPad3Player = MediaPlayer.create(this, padSoundIds[2]);
    drumPad3Player.setVolume(1.0f, 1.0f);
    drumPad3Player.start();
  }

  public void onClickDrumPad4(View view) {
    if (drumPad4Player != null) {
      drumPad4Player.stop();
      drumPad4Player.release();
    }

    drumPad4Player = MediaPlayer.create(this, padSoundIds[3]);
    drumPad4Player.setVolume(1.0f, 1.0f);
    drumPad4Player.start();
  }

  /**
   * Pad 5 reads padSoundIds[4], R.raw.drum_pad5; retriggering affects only drumPad5Player.
   */
  public void onClickDrumPad5(View view) {
    if (drumPad5Player != null) {
      drumPad5Player.stop();
      drumPad5Player.release();
    }

    drumPad5Player = MediaPlayer.create(this, padSoundIds[4]);
    drumPad5Player.setVolume(1.0f, 1.0f);
    drumPad5Player.start();
  }

  public void onClickDrumPad6(View view) {
    if (drumPad6Player != null) {
      drumPad6Player.stop();
      drumPad6Player.release();
    }

    drumPad6Player = MediaPlayer.create(this, padSoundIds[5]);
    drumPad6Player.setVolume(1.0f, 1.0f);
    drumPad6Player.start();
  }

  public void onClickDrumPad7(View view) {
    if (drumPad7Player != null) {
      drumPad7Player.stop();
      drumPad7Player.release();
    }

    drumPad7Player = MediaPlayer.create(this, padSoundIds[6]);
    drumPad7Player.setVolume(1.0f, 1.0f);
    drumPad7Player.start();
  }

  /**
   * Pad 8 reads padSoundIds[7]; only this pad's own previous sound is stopped.
   */
  public void onClickDrumPad8(View view) {
    if (drumPad8Player != null) {
      drumPad8Player.stop();
      drumPad8Player.release();
    }

    drumPad8Player = MediaPlayer.create(this, padSoundIds[7]);
    drumPad8Player.setVolume(1.0f, 1.0f);
    drumPad8Player.start();
  }

  public void onClickDrumPad9(View view) {
    if (drumPad9Player != null) {
      drumPad9Player.stop();
      drumPad9Player.release();
    }

    drumPad9Player = MediaPlayer.create(this, padSoundIds[8]);
    drumPad9Player.setVolume(1.0f, 1.0f);
    drumPad9Player.start();
  }

  /**
   * The switch handlers repeat the pad sequence against switchSoundIds, so switch 1 reads index 0,
   * which is R.raw.drum_pad13.
   */
  public void onClickDrumPadSwitch1(View view) {
    if (drumPadSwitch1Player != null) {
      drumPadSwitch1Player.stop();
      drumPadSwitch1Player.release();
    }

    drumPadSwitch1Player = MediaPlayer.create(this, switchSoundIds[0]);
    drumPadSwitch1Player.setVolume(1.0f, 1.0f);
    drumPadSwitch1Player.start();
  }

  /**
   * Switch 10 reads switchSoundIds[9], which is 9 + 13 = R.raw.drum_pad22.
   */
  public void onClickDrumPadSwitch10(View view) {
    if (drumPadSwitch10Player != null) {
      drumPadSwitch10Player.stop();
      drumPadSwitch10Player.release();
    }

    drumPadSwitch10Player = MediaPlayer.create(this, switchSoundIds[9]);
    drumPadSwitch10Player.setVolume(1.0f, 1.0f);
    drumPadSwitch10Player.start();
  }

  public void onClickDrumPadSwitch11(View view) {
    if (drumPadSwitch11Player != null) {
      drumPadSwitch11Player.stop();
      drumPadSwitch11Player.release();
    }

    drumPadSwitch11Player = MediaPlayer.create(this, switchSoundIds[10]);
    drumPadSwitch11Player.setVolume(1.0f, 1.0f);
    drumPadSwitch11Player.start();
  }

  /**
   * Switch 12 reads the last slot, switchSoundIds[11], R.raw.drum_pad24.
   */
  public void onClickDrumPadSwitch12(View view) {
    if (drumPadSwitch12Player != null) {
      drumPadSwitch12Player.stop();
      drumPadSwitch12Player.release();
    }

    drumPadSwitch12Player = MediaPlayer.create(this, switchSoundIds[11]);
    drumPadSwitch12Player.setVolume(1.0f, 1.0f);
    drumPadSwitch12Player.start();
  }

  public void onClickDrumPadSwitch2(View view) {
    if (drumPadSwitch2Player != null) {
      drumPadSwitch2Player.stop();
      drumPadSwitch2Player.release();
    }

    drumPadSwitch2Player = MediaPlayer.create(this, switchSoundIds[1]);
    drumPadSwitch2Player.setVolume(1.0f, 1.0f);
    drumPadSwitch2Player.start();
  }

  public void onClickDrumPadSwitch3(View view) {
    if (drumPadSwitch3Player != null) {
      drumPadSwitch3Player.stop();
      drumPadSwitch3Player.release();
    }

    drumPadSwitch3Player = MediaPlayer.create(this, switchSoundIds[2]);
    drumPadSwitch3Player.setVolume(1.0f, 1.0f);
    drumPadSwitch3Player.start();
  }

  /**
   * Switch 4 reads switchSoundIds[3], R.raw.drum_pad16; it replaces only drumPadSwitch4Player.
   */
  public void onClickDrumPadSwitch4(View view) {
    if (drumPadSwitch4Player != null) {
      drumPadSwitch4Player.stop();
      drumPadSwitch4Player.release();
    }

    drumPadSwitch4Player = MediaPlayer.create(this, switchSoundIds[3]);
    drumPadSwitch4Player.setVolume(1.0f, 1.0f);
    drumPadSwitch4Player.start();
  }

  public void onClickDrumPadSwitch5(View view) {
    if (drumPadSwitch5Player != null) {
      drumPadSwitch5Player.stop();
      drumPadSwitch5Player.release();
    }

    drumPadSwitch5Player = MediaPlayer.create(this, switchSoundIds[4]);
    drumPadSwitch5Player.setVolume(1.0f, 1.0f);
    drumPadSwitch5Player.start();
  }

  public void onClickDrumPadSwitch6(View view) {
    if (drumPadSwitch6Player != null) {
      drumPadSwitch6Player.stop();
      drumPadSwitch6Player.release();
    }

    drumPadSwitch6Player = MediaPlayer.create(this, switchSoundIds[5]);
    drumPadSwitch6Player.setVolume(1.0f, 1.0f);
    drumPadSwitch6Player.start();
  }

  /**
   * Switch 7 reads switchSoundIds[6], R.raw.drum_pad19, with the same stop before release order as
   * the other handlers.
   */
  public void onClickDrumPadSwitch7(View view) {
    if (drumPadSwitch7Player != null) {
      drumPadSwitch7Player.stop();
      drumPadSwitch7Player.release();
    }

    drumPadSwitch7Player = MediaPlayer.create(this, switchSoundIds[6]);
    drumPadSwitch7Player.setVolume(1.0f, 1.0f);
    drumPadSwitch7Player.start();
  }

  public void onClickDrumPadSwitch8(View view) {
    if (drumPadSwitch8Player != null) {
      drumPadSwitch8Player.stop();
      drumPadSwitch8Player.release();
    }

    drumPadSwitch8Player = MediaPlayer.create(this, switchSoundIds[7]);
    drumPadSwitch8Player.setVolume(1.0f, 1.0f);
    drumPadSwitch8Player.start();
  }

  /**
   * Switch 9 reads switchSoundIds[8], R.raw.drum_pad21; whichever player this leaves in the field
   * is the one onDestroy releases.
   */
  public void onClickDrumPadSwitch9(View view) {
    if (drumPadSwitch9Player != null) {
      drumPadSwitch9Player.stop();
      drumPadSwitch9Player.release();
    }

    drumPadSwitch9Player = MediaPlayer.create(this, switchSoundIds[8]);
    drumPadSwitch9Player.setVolume(1.0f, 1.0f);
    drumPadSwitch9Player.start();
  }

  

}
