/*
 * Runs a sixteen-pad hip-hop drum screen that can also load one backing track from a file path.
 * onCreate inflates the layout, fills padViews from padViewIds in the same order, and attaches
 * listener objects built with this activity to each pad, the back button, the add-song button and
 * the play/pause icon. A picked track arrives through onActivityResult, which replaces trackPlayer
 * with a freshly prepared player without starting it. Each onClickPartyPadN method owns one pad
 * player and rebuilds it on every call. onDestroy releases trackPlayer and each pad player that
 * was ever created.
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
import s4.PlayPauseClickListener;

import z3.AcousticPad12Listener;
import z3.AcousticPad13Listener;
import z3.AcousticPad14Listener;
import z3.AcousticPad15Listener;
import z3.AcousticPad16Listener;
import z3.AcousticPad2Listener;

public class HipHopDrumActivity extends BaseActivity {
	// Track song
	public String trackPath = "";
	/**
	 * Null until a track loads; it is set back to null when a load fails and in onDestroy, so
	 * every use must check for null first.
	 */
	public MediaPlayer trackPlayer;

	// UI Elements
	public ImageView playPauseView;
	public TextView titleView, beatsNameView;

	// Pad ImageViews and MediaPlayers
	public ImageView[] padViews = new ImageView[16];
	/**
	 * One player per pad, each null until its pad method first runs; padNPlayer always plays
	 * padSoundIds[N-1].
	 */
	public MediaPlayer pad1Player, pad2Player, pad3Player, pad4Player,
			pad5Player, pad6Player, pad7Player, pad8Player, pad9Player,
			pad10Player, pad11Player, pad12Player, pad13Player, pad14Player,
			pad15Player, pad16Player;

	// Pad view IDs and sound IDs
	public int[] padViewIds = { R.id.iv_party_pad1, R.id.iv_party_pad2,
			R.id.iv_party_pad3, R.id.iv_party_pad4, R.id.iv_party_pad5,
			R.id.iv_party_pad6, R.id.iv_party_pad7, R.id.iv_party_pad8,
			R.id.iv_party_pad9, R.id.iv_party_pad10, R.id.iv_party_pad11,
			R.id.iv_party_pad12, R.id.iv_party_pad13, R.id.iv_party_pad14,
			R.id.iv_party_pad15, R.id.iv_party_pad16 };

	/**
	 * Raw sounds in pad order: entry i belongs to pad i+1, the same index as its view in
	 * padViewIds, so reordering one array without the other swaps pad sounds.
	 */
	public int[] padSoundIds = { R.raw.hiphop_pad1, R.raw.hiphop_pad2,
			R.raw.hiphop_pad3, R.raw.hiphop_pad4, R.raw.hiphop_pad5,
			R.raw.hiphop_pad6, R.raw.hiphop_pad7, R.raw.hiphop_pad8,
			R.raw.hiphop_pad9, R.raw.hiphop_pad10, R.raw.hiphop_pad11,
			R.raw.hiphop_pad12, R.raw.hiphop_pad13, R.raw.hiphop_pad14,
			R.raw.hiphop_pad15, R.raw.hiphop_pad16 };

	/**
	 * Acts only on request code 333 with an OK result and reads the chosen path from the
	 * "track_path" extra; any other request code falls through the switch and changes nothing.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or a result without data leaves the
		// current track untouched.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 333:

				// A missing extra leaves everything as it was; an empty one is still stored in
				// trackPath but skips the reload, so the old player stays in place.
				if (data.getStringExtra("track_path") != null) {
					trackPath = data.getStringExtra("track_path");
					if (trackPath != null && !trackPath.equals("")) {
						// set track
						if (trackPlayer != null) {
							// The old player, playing or not, is released before the new one
							// replaces it (stopped first while it plays).
							if (trackPlayer.isPlaying()) {
								trackPlayer.stop();
							}
							trackPlayer.release();
							trackPlayer = null;
						}
						try {
							trackPlayer = new MediaPlayer();
							trackPlayer.setDataSource(trackPath);
							// The stream type is set before prepare, while the player is still
							// unprepared.
							trackPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							// Synchronous prepare blocks until the file is ready, so play can
							// start at once afterwards. A bad path throws IOException, and
							// trackPlayer is then dropped.
							trackPlayer.prepare();

							Toast.makeText(this,
									"Song is Loaded, Please Press a Play Button",
									Toast.LENGTH_SHORT).show();
							// The icon is reset to the play image because the new player is
							// prepared but not started.
							playPauseView.setImageResource(R.drawable.party_play);
						} catch (IOException e) {
							e.printStackTrace();
							trackPlayer.release();
							trackPlayer = null;
							Toast.makeText(this, "Song Could Not Be Loaded",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

				break;

			}
		}
	};

	/**
	 * setContentView must come first, because every findViewById below looks inside the layout it
	 * inflates; before it, they would return null.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_party_drum);

		AdManager.showBannerAd(this);

		playPauseView = findViewById(R.id.iv_play_pause);
		titleView = findViewById(R.id.tv_title);
		beatsNameView = findViewById(R.id.tv_beats_name);

		// The layout is shared, so the header texts set here are what tell this screen apart.
		titleView.setText("Hip-Hop Drum");
		beatsNameView.setText("Hip-Hop Beats");

		// Works because padViews and padViewIds have the same length, 16; padViews[i] ends up
		// holding the view whose id is padViewIds[i].
		for (int i = 0; i < padViews.length; i++) {
			padViews[i] = findViewById(padViewIds[i]);
		}
		// Listener class numbers do not follow pad positions: pad 1 gets AcousticPad11Listener and
		// pad 16 gets AcousticPad2Listener. The int passed is 2 for pad 1, 4 for pads 2 to 9 and 3
		// for pads 10 to 16; AcousticPad4Listener, AcousticPad8Listener and AcousticPad1Listener
		// take it before the activity.
		padViews[0].setOnClickListener(new AcousticPad11Listener(this, 2));
		padViews[1].setOnClickListener(new AcousticPad3Listener(this, 4));
		padViews[2].setOnClickListener(new AcousticPad4Listener(4, this));
		padViews[3].setOnClickListener(new AcousticPad5Listener(this, 4));
		padViews[4].setOnClickListener(new AcousticPad6Listener(this, 4));
		padViews[5].setOnClickListener(new AcousticPad7Listener(this, 4));
		padViews[6].setOnClickListener(new AcousticPad8Listener(4, this));
		padViews[7].setOnClickListener(new AcousticPad9Listener(this, 4));
		padViews[8].setOnClickListener(new AcousticPad10Listener(this, 4));
		padViews[9].setOnClickListener(new AcousticPad1Listener(3, this));
		padViews[10].setOnClickListener(new AcousticPad12Listener(this, 3));
		padViews[11].setOnClickListener(new AcousticPad13Listener(this, 3));
		padViews[12].setOnClickListener(new AcousticPad14Listener(this, 3));
		padViews[13].setOnClickListener(new AcousticPad15Listener(this, 3));
		padViews[14].setOnClickListener(new AcousticPad16Listener(this, 3));
		padViews[15].setOnClickListener(new AcousticPad2Listener(this, 3));

		findViewById(R.id.iv_back).setOnClickListener(
				new BackClickListener(this));
		findViewById(R.id.iv_add_song).setOnClickListener(
				new AddSongClickListener(this));
		playPauseView.setOnClickListener(new PlayPauseClickListener(this));
	}

	@Override
	public final void onDestroy() {
		// The parent's teardown runs first; the players are released after it.
		super.onDestroy();

		// Clean up track player, playing or not, and the pad players
		if (trackPlayer != null) {
			// stop is called only while the track plays; release then frees the player in either
			// state.
			if (trackPlayer.isPlaying()) {
				trackPlayer.stop();
			}
			trackPlayer.release();
			trackPlayer = null;
		}
		// A temporary array gathers the sixteen pad fields so one loop covers them; pads never
		// tapped are still null and are skipped.
		for (MediaPlayer padPlayer : new MediaPlayer[] { pad1Player, pad2Player, pad3Player, pad4Player, pad5Player,
				pad6Player, pad7Player, pad8Player, pad9Player, pad10Player,
				pad11Player, pad12Player, pad13Player, pad14Player, pad15Player,
				pad16Player }) {
			if (padPlayer != null) {
				padPlayer.release();
			}
		}

	}

	/**
	 * super.onBackPressed is not called, so the back key does not finish the activity by itself;
	 * it goes to AdManager.showFullscreenAd with an Intent whose "ON_BACK" extra is true.
	 */
	@Override
	public final void onBackPressed() {
		AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
	}

	/**
	 * Each call stops and releases this pad's previous player, then creates a new one, so a quick
	 * second tap cuts the sound off and restarts it from the start instead of layering it.
	 * MediaPlayer.create returns an already prepared player, which is why start can follow at
	 * once; setVolume(1, 1) sets both channels to full.
	 */
	public void onClickPartyPad1(View view) {
		if (pad1Player != null) {
			pad1Player.stop();
			pad1Player.release();
		}
		pad1Player = MediaPlayer.create(this, padSoundIds[0]);
		pad1Player.setVolume(1, 1);
		pad1Player.start();
	}

	/**
	 * Same stop, release, create and start cycle as pad 1, using padSoundIds[1]; each pad has its
	 * own player, so different pads can sound together.
	 */
	public void onClickPartyPad2(View view) {
		if (pad2Player != null) {
			pad2Player.stop();
			pad2Player.release();
		}
		pad2Player = MediaPlayer.create(this, padSoundIds[1]);
		pad2Player.setVolume(1, 1);
		pad2Player.start();
	}

	public void onClickPartyPad3(View view) {
		if (pad3Player != null) {
			pad3Player.stop();
			pad3Player.release();
		}
		pad3Player = MediaPlayer.create(this, padSoundIds[2]);
		pad3Player.setVolume(1, 1);
		pad3Player.start();
	}

	public void onClickPartyPad4(View view) {
		if (pad4Player != null) {
			pad4Player.stop();
			pad4Player.release();
		}
		pad4Player = MediaPlayer.create(this, padSoundIds[3]);
		pad4Player.setVolume(1, 1);
		pad4Player.start();
	}

	public void onClickPartyPad5(View view) {
		if (pad5Player != null) {
			pad5Player.stop();
			pad5Player.release();
		}
		pad5Player = MediaPlayer.create(this, padSoundIds[4]);
		pad5Player.setVolume(1, 1);
		pad5Player.start();
	}

	public void onClickPartyPad6(View view) {
		if (pad6Player != null) {
			pad6Player.stop();
			pad6Player.release();
		}
		pad6Player = MediaPlayer.create(this, padSoundIds[5]);
		pad6Player.setVolume(1, 1);
		pad6Player.start();
	}

	public void onClickPartyPad7(View view) {
		if (pad7Player != null) {
			pad7Player.stop();
			pad7Player.release();
		}
		pad7Player = MediaPlayer.create(this, padSoundIds[6]);
		pad7Player.setVolume(1, 1);
		pad7Player.start();
	}

	public void onClickPartyPad8(View view) {
		if (pad8Player != null) {
			pad8Player.stop();
			pad8Player.release();
		}
		pad8Player = MediaPlayer.create(this, padSoundIds[7]);
		pad8Player.setVolume(1, 1);
		pad8Player.start();
	}

	public void onClickPartyPad9(View view) {
		if (pad9Player != null) {
			pad9Player.stop();
			pad9Player.release();
		}
		pad9Player = MediaPlayer.create(this, padSoundIds[8]);
		pad9Player.setVolume(1, 1);
		pad9Player.start();
	}

	/**
	 * Pad 10 reads index 9, the usual one-less offset between pad number and array index.
	 */
	public void onClickPartyPad10(View view) {
		if (pad10Player != null) {
			pad10Player.stop();
			pad10Player.release();
		}
		pad10Player = MediaPlayer.create(this, padSoundIds[9]);
		pad10Player.setVolume(1, 1);
		pad10Player.start();
	}

	public void onClickPartyPad11(View view) {
		if (pad11Player != null) {
			pad11Player.stop();
			pad11Player.release();
		}
		pad11Player = MediaPlayer.create(this, padSoundIds[10]);
		pad11Player.setVolume(1, 1);
		pad11Player.start();
	}

	public void onClickPartyPad12(View view) {
		if (pad12Player != null) {
			pad12Player.stop();
			pad12Player.release();
		}
		pad12Player = MediaPlayer.create(this, padSoundIds[11]);
		pad12Player.setVolume(1, 1);
		pad12Player.start();
	}

	public void onClickPartyPad13(View view) {
		if (pad13Player != null) {
			pad13Player.stop();
			pad13Player.release();
		}
		pad13Player = MediaPlayer.create(this, padSoundIds[12]);
		pad13Player.setVolume(1, 1);
		pad13Player.start();
	}

	public void onClickPartyPad14(View view) {
		if (pad14Player != null) {
			pad14Player.stop();
			pad14Player.release();
		}
		pad14Player = MediaPlayer.create(this, padSoundIds[13]);
		pad14Player.setVolume(1, 1);
		pad14Player.start();
	}

	public void onClickPartyPad15(View view) {
		if (pad15Player != null) {
			pad15Player.stop();
			pad15Player.release();
		}
		pad15Player = MediaPlayer.create(this, padSoundIds[14]);
		pad15Player.setVolume(1, 1);
		pad15Player.start();
	}

	/**
	 * The last pad uses index 15, the final entry of padSoundIds.
	 */
	public void onClickPartyPad16(View view) {
		if (pad16Player != null) {
			pad16Player.stop();
			pad16Player.release();
		}
		pad16Player = MediaPlayer.create(this, padSoundIds[15]);
		pad16Player.setVolume(1, 1);
		pad16Player.start();
	}
}
