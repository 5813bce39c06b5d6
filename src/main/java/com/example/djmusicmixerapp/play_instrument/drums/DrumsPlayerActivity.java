/*
 * Drum kit screen. It picks one of seven layouts from the launching intent; then a background task
 * measures each drum view, stores its touch rectangle and loads its samples into the shared sound
 * pool. touchListener holds one of three TouchListener strategies at a time: play, play with a hit
 * animation, or play and record. A recording collects timestamped hits, and stopping it turns them
 * into per-hit delays that become the playback list and can be saved as text lines under the app's
 * music folder. A separate song player loads a track from a path returned in an activity result.
 */
package com.example.djmusicmixerapp.play_instrument.drums;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.play_instrument.drum_record.DrumImageView;
import com.genius.djmixer.musicmixplayer.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.ads.AdManager;
import app.ads.DismissClickListener;

import q4.DrumSounds;
import q4.PlayPauseClickListener;
import q4.Playback;
import q4.RecordEvent;
import q4.RecordFileFilter;
import q4.RecordListAdapter;
import q4.Recorder;
import q4.SongPlayer;

import r4.DrumTouchListener;
import r4.RecordItemClickListener;
import r4.ToggleClickListener;

import s4.AddSongClickListener;
import s4.BackClickListener;

@SuppressLint("ClickableViewAccessibility")
public class DrumsPlayerActivity
        extends BaseActivity {
    /**
     * Every child of this holder is cast to DrumImageView by the loader, so it may hold nothing
     * else.
     */
    public FrameLayout drumHolder;
    /**
     * Stays null until LoadDrumViewsTask finishes; all three touch listeners index it when a touch
     * arrives.
     */
    public DrumImageView[] drumViews;
    public Recorder recorder;
    public ImageView recordPlayButton;
    public ImageView toggleButton;
    public File[] recordFiles = new File[0];
    public Playback playback;
    public DrumSounds drumSounds;
    public TouchListener playListener;
    /**
     * Set by the loader to the number of samples it asked to load; PlayerListener compares
     * soundsLoaded against it.
     */
    public int soundsToLoad = 0;
    /**
     * Becomes true only when PlayerListener has counted every requested sample; until then each
     * window focus change starts another loader.
     */
    public boolean sampleLoaded;
    public TouchListener touchListener;
    public ImageView recordButton;
    public String savedFileName;
    public String drumType;
    public Animation hitAnimation;
    /**
     * recordStarted and recordStopped are set only by onRecordClicked and decide what
     * onSaveClicked does.
     */
    public boolean recordStarted;
    public boolean recordStopped;
    public TouchListener animatedListener;
    /**
     * Decides which listener onRecordClicked restores when a recording stops.
     */
    public boolean useHitAnimation = false;
    public int soundsLoaded = 0;
    public SongPlayer songPlayer;
    public TouchListener recordListener;
    public RelativeLayout touchView;
    public PlayerListener playerListener;
    public Playback.PlaybackListener playbackListener = new Playback.PlaybackListener() {
        @Override
        public int soundOf(RecordEvent event) {
            DrumImageView view = drumViews[event.drumIndex];
            // Recorded events keep only a drum index and hitState, so playback looks up the sound
            // ids on the live views. It therefore plays whatever those views hold now.
            return event.hitState == 1 ? view.altSoundId : view.soundId;
        }

        @Override
        public void onStop() {
            recordPlayButton.setImageResource(R.drawable.drum_play_record);
        }
    };

    /**
     * The three touch listeners are built here, and touchListener switches among them for
     * playing, recording and animated playing.
     */
    public DrumsPlayerActivity() {
        // The listeners are built before any views exist. They read drumViews only when a touch
        // arrives, so no touch may reach them before the loader has filled the array.
        PlayerListener listener = new PlayerListener(this);
        playerListener = listener;
        TouchListener playTouchListener = new TouchListener() {
            @Override
            public final void onTouch(int x, int y) {
                // Scanning from the last child to the first means that where rectangles overlap,
                // the later child, drawn on top in a FrameLayout, takes the hit.
                int i = drumViews.length;
                while (--i > -1) {
                    if (drumViews[i].bounds.contains(x, y)) {
                        // The drum's previous stream is stopped so that a quick repeat hit
                        // restarts the sound instead of layering it.
                        drumSounds.stop(drumViews[i].streamId);
                        DrumImageView view = drumViews[i];
                        view.streamId = drumSounds.play(view.pickSound(y));
                        return;
                    }
                }

                // A touch outside every drum plays drum 0's sound without stopping its old stream
                // or storing the new one.
                drumSounds.play(drumViews[0].pickSound(y));
            }
        };
        playListener = playTouchListener;


        TouchListener recordTouchListener = new TouchListener() {
            @Override
            public final void onTouch(int x, int y) {
                int i = drumViews.length;
                while (--i > -1) {
                    if (!drumViews[i].bounds.contains(x, y)) {
                        continue;
                    }
                    drumSounds.stop(drumViews[i].streamId);
                    DrumImageView view = drumViews[i];
                    view.streamId = drumSounds.play(view.pickSound(y));
                    Recorder recorder = DrumsPlayerActivity.this.recorder;
                    // Read after pickSound so it holds this hit's choice between main and
                    // alternative sound.
                    int hitState = drumViews[i].hitState;
                    // Wall-clock milliseconds. onRecordClicked later turns them into gaps between
                    // hits.
                    long time = System.currentTimeMillis();
                    RecordEvent event = new RecordEvent();
                    event.drumIndex = i;
                    event.hitState = hitState;
                    event.time = time;
                    // rawEvents is the fresh list that onRecordClicked creates before it switches
                    // to this listener.
                    recorder.rawEvents.add(event);
                    return;
                }

                // A touch outside every drum plays and is recorded as drum 0, its state read
                // after pickSound as above.
                drumSounds.stop(drumViews[0].streamId);
                DrumImageView view = drumViews[0];
                view.streamId = drumSounds.play(view.pickSound(y));
                Recorder recorder = DrumsPlayerActivity.this.recorder;
                int hitState = drumViews[0].hitState;
                long time = System.currentTimeMillis();
                RecordEvent event = new RecordEvent();
                event.drumIndex = 0;
                event.hitState = hitState;
                event.time = time;
                recorder.rawEvents.add(event);
            }
        };
        this.recordListener = recordTouchListener;
        TouchListener animatedTouchListener = new TouchListener() {
            @Override
            public final void onTouch(int x, int y) {
                View view;
                int i = drumViews.length;
                while (true) {
                    if (--i <= -1) {
                        drumSounds.stop(drumViews[0].streamId);
                        DrumImageView drum = drumViews[0];
                        drum.streamId = drumSounds.play(drum.pickSound(y));
                        view = drumViews[0];
                        break;
                    }
                    if (drumViews[i].bounds.contains(x, y)) {
                        drumSounds.stop(drumViews[i].streamId);
                        DrumImageView drum = drumViews[i];
                        drum.streamId = drumSounds.play(drum.pickSound(y));
                        view = drumViews[i];
                        break;
                    }
                }

                // The animation runs on the drum that was hit, or on drum 0 when the touch missed
                // every drum.
                view.startAnimation(hitAnimation);
            }
        };
        this.animatedListener = animatedTouchListener;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent is ignored.
        if ((resultCode == RESULT_OK) && (data != null)) {
            switch (requestCode) {
                // 333 is the only request code handled; any other result is ignored.
                case 333:
                    if (data.getStringExtra("track_path") == null) {
                        return;
                    }
                    SongPlayer songPlayer = this.songPlayer;
                    String trackPath = data.getStringExtra("track_path");
                    // The player is stopped and reset before a new data source can be set. A
                    // failed load leaves no song loaded and says so.
                    songPlayer.playing = false;
                    songPlayer.playPauseButton.setImageResource(R.drawable.party_play);
                    if (songPlayer.mediaPlayer.isPlaying()) {
                        songPlayer.mediaPlayer.stop();
                    }
                    songPlayer.mediaPlayer.reset();
                    try {
                        songPlayer.mediaPlayer.setDataSource(trackPath);
                        // prepare blocks until the track is ready, so a bad path fails here and
                        // lands in the catch.
                        songPlayer.mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        songPlayer.loaded = false;
                        Toast.makeText(this, "Song Could Not Be Loaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Loading does not start the song; playback waits for the play/pause button.
                    Toast.makeText(this, "Song is Loaded, Please Press a Play Button", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The volume keys change music volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        drumSounds = new DrumSounds(this);
        // Lets PlayerListener count each sample as the sound pool finishes loading it.
        drumSounds.listener = playerListener;
        recorder = new Recorder();
        playback = new Playback();
        playback.drumSounds = drumSounds;
        playback.listener = playbackListener;
        // The screen starts in plain play mode.
        touchListener = playListener;
        hitAnimation = AnimationUtils.loadAnimation(this, R.anim.drum_animation);
        // A missing extra or an unknown value falls to the basic kit. drumType also prefixes saved
        // file names and is passed to the record-list filter.
        switch (getIntent().getIntExtra("DRUMS_TYPE", 1)) {
            case 2:
                drumType = "ludwing_drum";
                setContentView(R.layout.activity_ludwing_drum);
                break;
            case 3:
                drumType = "electronic_drums";
                setContentView(R.layout.activity_electronic_drums);
                break;
            case 4:
                drumType = "concert_drums";
                setContentView(R.layout.activity_concert_drums);
                break;
            case 5:
                drumType = "jazz_drums";
                setContentView(R.layout.activity_jazz_drums);
                break;
            case 6:
                drumType = "double_drums";
                setContentView(R.layout.activity_double_drums);
                break;
            case 7:
                drumType = "africa_drums";
                setContentView(R.layout.activity_africa_drums);
                break;
            default:
                drumType = "basic_drums";
                setContentView(R.layout.activity_basic_drums);
                break;
        }

        // Every kit layout must contain these song controls, the drum holder and the touch view,
        // or the lookups below return null.
        View songControls = findViewById(R.id.song_player_controls);
        SongPlayer player = new SongPlayer(this);
        player.playPauseButton = songControls.findViewById(R.id.iv_song_play_pause);
        player.playPauseButton.setOnClickListener(new PlayPauseClickListener(player));
        songControls.findViewById(R.id.iv_add_song).setOnClickListener(new AddSongClickListener(this));
        songPlayer = player;
        drumHolder = findViewById(R.id.drum_holder);
        touchView = findViewById(R.id.touch_view);
        touchView.setOnTouchListener(new DrumTouchListener(this));
        recordButton = findViewById(R.id.iv_record_start_stop);
        recordPlayButton = findViewById(R.id.iv_record_play_pause);
        ImageView saveButton = findViewById(R.id.iv_save);
        ImageView recordListButton = findViewById(R.id.iv_record_list);
        toggleButton = findViewById(R.id.iv_toggle_on_off);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        toggleButton.setOnClickListener(new ToggleClickListener(this));
        AdManager.showBannerAd(this);
    }

    @Override
    public final void onDestroy() {
        // The sound pool is released only if it was created.
        if (drumSounds != null) {
            SoundPool soundPool = drumSounds.soundPool;
            if (soundPool != null) {
                soundPool.release();
            }
        }
        // The song player is created unconditionally in onCreate. It is stopped and reset before
        // release, and after release it cannot be used.
        if (songPlayer.mediaPlayer.isPlaying()) {
            songPlayer.mediaPlayer.stop();
        }
        songPlayer.mediaPlayer.reset();
        songPlayer.mediaPlayer.release();
        super.onDestroy();
    }

    public void onListFilesClicked(View view) {
        // Records live in <external music dir>/<app_name>/Drums. listFiles returns null when that
        // directory does not exist, which the check below treats like an empty list.
        File[] files = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name) + "/Drums").listFiles(new RecordFileFilter(drumType));
        // The array is also kept in recordFiles.
        recordFiles = files;
        if ((files == null) || (files.length < 1)) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
            return;
        }
        Dialog dialog = new Dialog(this);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_drum_record_list);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        ListView listView = dialog.findViewById(R.id.listView);
        // The adapter and click listener get the dialog so they can act on it.
        listView.setAdapter(new RecordListAdapter(this, files, dialog));
        listView.setOnItemClickListener(new RecordItemClickListener(this, dialog));
        dialog.show();
    }

    public void onPlayClicked(View view) {
        String message;
        Playback playback = this.playback;
        // While playing, a second press stops playback: it drops the pending handler messages with
        // what 0 and rewinds to the first event.
        if (playback.playing) {
            playback.handler.removeMessages(0);
            playback.position = 0;
            playback.playing = false;
            if (playback.listener != null) {
                recordPlayButton.setImageResource(R.drawable.drum_play_record);
            }
            recordPlayButton.setImageResource(R.drawable.drum_play_record);
            return;
        }
        List<RecordEvent> events = playback.events;
        // Playback needs a non-empty event list and refuses while a recording is in progress.
        if (!((events != null) && (events.size() > 0))) {
            message = "Please Load or Record a Sample First";
        } else if (recorder.recording) {
            message = "Please Stop Recording First";
        } else {
            // Position is reset first so that playNext starts from the first event.
            playback.position = 0;
            playback.playing = true;
            if (playback.listener != null) {
                recordPlayButton.setImageResource(R.drawable.drum_pause_record);
            }
            playback.playNext();
            recordPlayButton.setImageResource(R.drawable.drum_pause_record);
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onRecordClicked(View view) {
        Recorder recorder = this.recorder;
        // Pressing while recording stops the take; otherwise it starts a new one.
        if (recorder.recording) {
            recordStopped = true;
            if (useHitAnimation) {
                touchListener = animatedListener;
            } else {
                touchListener = playListener;
            }
            recorder.recording = false;
            // Each hit keeps the delay until the next hit; the last hit gets -1.
            int i = 0;
            // Example: raw times 1000, 1250 and 1700 become delays 250, 450 and -1. At i 0 the gap
            // is 1250-1000; at i 1 it is 1700-1250; at i 2 the last hit breaks out with -1. An
            // empty take leaves events empty, so onPlayClicked then asks for a sample.
            while (i < recorder.rawEvents.size()) {
                RecordEvent rawEvent = recorder.rawEvents.get(i);
                if (i != recorder.rawEvents.size() - 1) {
                    i += 1;
                    recorder.currentEvent = new RecordEvent();
                    recorder.currentEvent.drumIndex = rawEvent.drumIndex;
                    recorder.currentEvent.hitState = rawEvent.hitState;
                    recorder.currentEvent.time = recorder.rawEvents.get(i).time - rawEvent.time;
                    recorder.events.add(recorder.currentEvent);
                } else {
                    recorder.currentEvent = new RecordEvent();
                    recorder.currentEvent.drumIndex = rawEvent.drumIndex;
                    recorder.currentEvent.hitState = rawEvent.hitState;
                    recorder.currentEvent.time = -1L;
                    recorder.events.add(recorder.currentEvent);
                    break;
                }
            }
            // Playback shares the recorder's list rather than a copy.
            playback.events = this.recorder.events;
            Toast.makeText(this, "Recording Stop", Toast.LENGTH_SHORT).show();
            recordButton.setImageResource(R.drawable.drum_record_start);
            recordButton.clearAnimation();
        } else {
            // A recording cannot start while the player runs.
            if (playback.playing) {
                Toast.makeText(this, "Please Stop Player First", Toast.LENGTH_SHORT).show();
                return;
            }
            recordStarted = true;
            recordStopped = false;
            touchListener = recordListener;
            // New lists for each take, so playback.events keeps pointing at the previous take
            // until this one stops.
            recorder.rawEvents = new ArrayList<>();
            recorder.events = new ArrayList<>();
            recorder.recording = true;
            Toast.makeText(this, "Recording Start", Toast.LENGTH_SHORT).show();
            recordButton.setImageResource(R.drawable.drum_record_stop);
            recordButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        }
    }

    public void onSaveClicked(View view) {
        boolean started = recordStarted;
        String message;
        // Saving needs a finished take with at least one event; a take still in progress gets a
        // prompt instead.
        if (started && recordStopped) {
            List<RecordEvent> events = recorder.events;
            if ((events != null) && (events.size() > 0)) {
                String type = drumType;
                List<RecordEvent> takeEvents = recorder.events;
                // The name is the kit type, an underscore and a timestamp to the second, with no
                // extension.
                String fileName = type + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
                File dir = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/"
                        + getResources().getString(R.string.app_name) + "/Drums");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try {
                    OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file));
                    BufferedWriter bufferedWriter = new BufferedWriter(writer);
                    int i = 0;
                    while (i < takeEvents.size()) {
                        RecordEvent event = takeEvents.get(i);
                        // Each event becomes one line, index#state#delay; for example drum 2 with
                        // its alternative sound and a 250 ms gap is written as 2#1#250. The last
                        // line's delay is -1.
                        bufferedWriter.write(event.drumIndex + "#" + event.hitState + "#" + event.time);
                        bufferedWriter.newLine();
                        bufferedWriter.flush();

                        i += 1;
                    }
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write error the part-written file is removed and no save dialog is shown.
                    file.delete();
                    Toast.makeText(this, "Record Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is kept only after a successful write and is shown in the confirmation
                // dialog.
                savedFileName = fileName;
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_save);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(true);
                TextView recordName = dialog.findViewById(R.id.tv_record_name);
                View okButton = dialog.findViewById(R.id.tv_ok);
                recordName.setText(savedFileName);
                okButton.setOnClickListener(new DismissClickListener(dialog));
                dialog.show();
                return;
            }
            message = "Please Record Something First!";
        } else if (started && !recordStopped) {
            message = "Please Stop Recording First";
        } else {
            // Before any recording both flags are false, so this point shows the prompt.
            if (started || recordStopped) {
                return;
            }
            message = "Please Record Something First!";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called here; leaving is handled through AdManager with the
        // ON_BACK extra.
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Drum positions exist only after layout, so loading waits for a window focus change
        // rather than running in onCreate.
        if (!sampleLoaded) {
            new LoadDrumViewsTask().execute(new Void[0]);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public interface TouchListener {
        void onTouch(int x, int y);
    }

    public final class LoadDrumViewsTask
            extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void[] params) {
            int childCount = drumHolder.getChildCount();
            // Starts at one sample per drum; each alternative sound adds one more below.
            soundsToLoad = childCount;
            DrumImageView[] drums = new DrumImageView[childCount];
            int i = 0;
            while (i < childCount) {
                DrumImageView drum = (DrumImageView) drumHolder.getChildAt(i);
                drums[i] = drum;
                // Example: getLeft 40, getTop 100, offset 10, size 120x80 gives bounds (50, 110,
                // 170, 190).
                int offset = (int) drum.getResources().getDimension(R.dimen.margin_offset);
                drum.left = drum.getLeft() + offset;
                drum.top = drum.getTop() + offset;
                drum.width = drum.getWidth();
                drum.height = drum.getHeight();
                int left = drum.left;
                int top = drum.top;
                drum.bounds = new RectF(left, top, drum.width + left, drum.height + top);
                DrumSounds sounds = drumSounds;
                int resId = drum.soundResId;
                // 7 is passed as the SoundPool load priority. PlayerListener counts completion
                // through the DrumSounds listener.
                drum.soundId = sounds.soundPool.load(sounds.context, resId, 7);
                resId = drum.altSoundResId;
                if (resId != -1) {
                    drum.altSoundId = sounds.soundPool.load(sounds.context, resId, 7);
                    // soundsToLoad counts one sound per drum plus each alternative sound.
                    soundsToLoad += 1;
                }
                i += 1;
            }
            // The array is published only after every entry is filled, so listeners never see it
            // half built.
            drumViews = drums;
            return null;
        }

        @Override
        public final void onPreExecute() {
            // Clears the flag so a rerun of the loader counts as not ready until PlayerListener
            // sets it again.
            sampleLoaded = false;
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Void result) {
            // Nothing is done on completion; readiness is signalled through PlayerListener
            // instead.
            super.onPostExecute(result);
        }

    }
}
