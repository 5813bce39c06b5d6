package com.example.djmusicmixerapp.play_instrument.drums;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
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
    public FrameLayout drumHolder;
    public DrumImageView[] drumViews;
    public Recorder recorder;
    public ImageView recordPlayButton;
    public ImageView toggleButton;
    public File[] recordFiles = new File[0];
    public Playback playback;
    public DrumSounds drumSounds;
    public TouchListener playListener;
    public int loadedSoundCount = 0;
    public boolean sampleLoaded;
    public TouchListener ontouchListener;
    public ImageView recordButton;
    public String savedFileName;
    public String drumType;
    public Animation hitAnimation;
    public boolean recordStarted;
    public boolean recordStopped;
    public TouchListener animatedListener;
    public boolean useHitAnimation = false;
    public int soundCount = 0;
    public SongPlayer songPlayer;
    public TouchListener recordListener;
    public RelativeLayout touchView;
    public PlayerListener playerListener;
    public Playback.PlaybackListener emptyListener = new Playback.PlaybackListener() {
        @Override
        public int soundOf(RecordEvent event) {
            DrumImageView view = drumViews[event.drumIndex];
            return event.hitState == 1 ? view.altSoundId : view.soundId;
        }

        @Override
        public void onStop() {
            recordPlayButton.setImageResource(R.drawable.drum_play_record);
        }
    };

    /**
     * The three touch listeners are built here, and ontouchListener switches among them for
     * playing, recording and animated playing.
     */
    public DrumsPlayerActivity() {
        PlayerListener listener = new PlayerListener(this);
        playerListener = listener;
        TouchListener touchListener = new TouchListener() {
            @Override
            public final void onTouch(int x, int y) {
                // Scans from the last child to the first, so where drums overlap the one drawn on
                // top wins.
                int i = drumViews.length;
                while (--i > -1) {
                    if (drumViews[i].bounds.contains(x, y)) {
                        // Stopping the previous stream makes a repeated hit restart the sound
                        // instead of layering it.
                        drumSounds.stop(drumViews[i].streamId);
                        DrumImageView view = drumViews[i];
                        view.streamId = drumSounds.play(view.pickSound(y));
                        return;
                    }
                }

                // A touch outside every drum falls back to drum 0, and its stream id is not stored
                // here.
                drumSounds.play(drumViews[0].pickSound(y));
            }
        };
        playListener = touchListener;


        TouchListener touchListener2 = new TouchListener() {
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
                    // Read after pickSound, so the recorded state matches the sound just played.
                    int i1 = (drumViews[i].hitState);
                    // Absolute wall-clock time; onRecordClicked turns these into delays between
                    // hits when recording stops.
                    long l = System.currentTimeMillis();
                    RecordEvent event = new RecordEvent();
                    event.drumIndex = i;
                    event.hitState = i1;
                    event.time = l;
                    recorder.rawEvents.add(event);
                    return;
                }

                // A touch outside every drum plays and is recorded as drum 0, its state read
                // after pickSound as above.
                drumSounds.stop(drumViews[0].streamId);
                DrumImageView view = drumViews[0];
                view.streamId = drumSounds.play(view.pickSound(y));
                Recorder recorder = DrumsPlayerActivity.this.recorder;
                int i1 = (drumViews[0].hitState);
                long l = System.currentTimeMillis();
                RecordEvent event = new RecordEvent();
                event.drumIndex = 0;
                event.hitState = i1;
                event.time = l;
                recorder.rawEvents.add(event);
            }
        };
        this.recordListener = touchListener2;
        TouchListener touchListener3 = new TouchListener() {
            @Override
            public final void onTouch(int x, int y) {
                View view;
                int i = drumViews.length;
                while (true) {
                    if (--i <= -1) {
                        drumSounds.stop(drumViews[0].streamId);
                        DrumImageView view2 = drumViews[0];
                        view2.streamId = drumSounds.play(view2.pickSound(y));
                        view = drumViews[0];
                        break;
                    }
                    if (drumViews[i].bounds.contains(x, y)) {
                        drumSounds.stop(drumViews[i].streamId);
                        DrumImageView view2 = drumViews[i];
                        view2.streamId = drumSounds.play(view2.pickSound(y));
                        view = drumViews[i];
                        break;
                    }
                }

                // Animates the drum that was hit, or drum 0 for a touch outside every drum.
                view.startAnimation(hitAnimation);
            }
        };
        this.animatedListener = touchListener3;
    }

    @Override
    public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        // -1 is RESULT_OK; a cancelled pick or a missing intent is ignored.
        if ((paramInt2 == -1) && (paramIntent != null)) {
            switch (paramInt1) {
                // 333 is the request code for the song picker.
                case 333:
                    if (paramIntent.getStringExtra("track_path") == null) {
                        return;
                    }
                    SongPlayer songPlayer = this.songPlayer;
                    String trackPath = paramIntent.getStringExtra("track_path");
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
                        songPlayer.mediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        songPlayer.loaded = false;
                        Toast.makeText(this, "Song Could Not Be Loaded", 0).show();
                        return;
                    }
                    Toast.makeText(this, "Song is Loaded, Please Press a Play Button", 0).show();
            }

        }
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // 1024 is FLAG_FULLSCREEN, passed as both the value and the mask.
        getWindow().setFlags(1024, 1024);
        // 3 is AudioManager.STREAM_MUSIC, so the volume keys change music volume.
        setVolumeControlStream(3);
        drumSounds = new DrumSounds(this);
        drumSounds.listener = playerListener;
        recorder = new Recorder();
        playback = new Playback();
        playback.drumSounds = drumSounds;
        playback.listener = emptyListener;
        ontouchListener = playListener;
        hitAnimation = AnimationUtils.loadAnimation(this, R.anim.drum_animation);
        // A missing extra (1) and any unknown value both load the basic kit. drumType later
        // prefixes saved file names.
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

        View localView = findViewById(R.id.song_player_controls);
        SongPlayer localSongPlayer = new SongPlayer(this);
        localSongPlayer.playPauseButton = ((ImageView) localView.findViewById(R.id.iv_song_play_pause));
        localSongPlayer.playPauseButton.setOnClickListener(new PlayPauseClickListener(localSongPlayer));
        localView.findViewById(R.id.iv_add_song).setOnClickListener(new AddSongClickListener(this));
        songPlayer = localSongPlayer;
        drumHolder = ((FrameLayout) findViewById(R.id.drum_holder));
        touchView = ((RelativeLayout) findViewById(R.id.touch_view));
        touchView.setOnTouchListener(new DrumTouchListener(this));
        recordButton = ((ImageView) findViewById(R.id.iv_record_start_stop));
        recordPlayButton = ((ImageView) findViewById(R.id.iv_record_play_pause));
        ImageView saveButton = (ImageView) findViewById(R.id.iv_save);
        ImageView recordListButton = (ImageView) findViewById(R.id.iv_record_list);
        toggleButton = ((ImageView) findViewById(R.id.iv_toggle_on_off));
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        toggleButton.setOnClickListener(new ToggleClickListener(this));
        AdManager.showBannerAd(this);
    }

    @Override
    public final void onDestroy() {
        // Releases the SoundPool. songPlayer is not null-checked because onCreate always creates
        // it.
        Object localObject = drumSounds;
        if (localObject != null) {
            SoundPool localSoundPool = ((DrumSounds) localObject).soundPool;
            if (localSoundPool != null) {
                localSoundPool.release();
            }
        }
        localObject = songPlayer;
        if (((SongPlayer) localObject).mediaPlayer.isPlaying()) {
            ((SongPlayer) localObject).mediaPlayer.stop();
        }
        ((SongPlayer) localObject).mediaPlayer.reset();
        ((SongPlayer) localObject).mediaPlayer.release();
        super.onDestroy();
    }

    public void onListFilesClicked(View paramView) {
        // This is the same directory that onSaveClicked writes to.
        File[] files = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name) + "/Drums").listFiles(new RecordFileFilter(drumType));
        recordFiles = files;
        // listFiles returns null when the directory does not exist or cannot be read.
        if ((files == null) || (files.length < 1)) {
            Toast.makeText(this, "No Record Found", 0).show();
            return;
        }
        Dialog localObject = new Dialog(this);
        // 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView.
        localObject.requestWindowFeature(1);
        localObject.setContentView(R.layout.dialog_drum_record_list);
        Objects.requireNonNull(localObject.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        localObject.getWindow().setLayout(-1, -2);
        localObject.setCancelable(true);
        ListView localListView = (ListView) localObject.findViewById(R.id.listView);
        localListView.setAdapter(new RecordListAdapter(this, files, localObject));
        localListView.setOnItemClickListener(new RecordItemClickListener(this, localObject));
        localObject.show();
    }

    public void onPlayClicked(View paramView) {
        String localObject;
        Playback localPlayback = this.playback;
        if (localPlayback.playing) {
            // Removing pending messages stops the scheduled hits, and the position resets so the
            // next play starts at the beginning.
            localPlayback.handler.removeMessages(0);
            localPlayback.position = 0;
            localPlayback.playing = false;
            if (localPlayback.listener != null) {
                recordPlayButton.setImageResource(R.drawable.drum_play_record);
            }
            recordPlayButton.setImageResource(R.drawable.drum_play_record);
            return;
        }
        List<RecordEvent> events = localPlayback.events;
        // The ^ true negates the test, so this branch runs when there are no events.
        if (((events != null) && (events.size() > 0)) ^ true) {
            localObject = "Please Load or Record a Sample First";
        } else if (recorder.recording) {
            localObject = "Please Stop Recording First";
        } else {
            localPlayback = this.playback;
            localPlayback.position = 0;
            localPlayback.playing = true;
            if (localPlayback.listener != null) {
                recordPlayButton.setImageResource(R.drawable.drum_pause_record);
            }
            // playNext starts the chain of timed hits from position 0.
            localPlayback.playNext();
            recordPlayButton.setImageResource(R.drawable.drum_pause_record);
            return;
        }
        Toast.makeText(this, localObject, 0).show();
    }

    public void onRecordClicked(View paramView) {
        RecordEvent localObject2;
        Recorder recorder = this.recorder;
        if (recorder.recording) {
            recordStopped = true;
            if (useHitAnimation) {
                ontouchListener = animatedListener;
            } else {
                ontouchListener = playListener;
            }
            recorder.recording = false;
            // Each hit keeps the delay until the next hit; the last hit gets -1.
            int i = 0;
            // Example: raw times 1000, 1250 and 1700 become delays of 250, 450 and -1. Zero hits
            // leave events empty.
            while (i < recorder.rawEvents.size()) {
                RecordEvent localObject1 = (RecordEvent) recorder.rawEvents.get(i);
                if (i != recorder.rawEvents.size() - 1) {
                    i += 1;
                    localObject2 = new RecordEvent();
                    recorder.currentEvent = (localObject2);
                    recorder.currentEvent.drumIndex = localObject1.drumIndex;
                    recorder.currentEvent.hitState = localObject1.hitState;
                    recorder.currentEvent.time = (((RecordEvent) recorder.rawEvents.get(i)).time - localObject1.time);
                    recorder.events.add(recorder.currentEvent);
                } else {
                    localObject2 = new RecordEvent();
                    recorder.currentEvent = (localObject2);
                    recorder.currentEvent.drumIndex = localObject1.drumIndex;
                    recorder.currentEvent.hitState = localObject1.hitState;
                    recorder.currentEvent.time = -1L;
                    recorder.events.add(recorder.currentEvent);
                    break;
                }
            }
            // Playback uses the recorder's list directly, not a copy.
            playback.events = this.recorder.events;
            Toast.makeText(this, "Recording Stop", 0).show();
            recordButton.setImageResource(R.drawable.drum_record_start);
            recordButton.clearAnimation();
        } else {
            // Recording is refused while playback is running.
            if (playback.playing) {
                Toast.makeText(this, "Please Stop Player First", 0).show();
                return;
            }
            recordStarted = true;
            recordStopped = false;
            ontouchListener = recordListener;
            // New lists are created here, so the list held by playback from the last take is not
            // cleared.
            recorder.rawEvents = new ArrayList<>();
            recorder.events = new ArrayList<>();
            recorder.recording = true;
            Toast.makeText(this, "Recording Start", 0).show();
            recordButton.setImageResource(R.drawable.drum_record_stop);
            recordButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        }
    }

    public void onSaveClicked(View paramView) {
        boolean started = recordStarted;
        String message;
        // Saving needs a finished take: recording must have started and then stopped.
        if (started && recordStopped) {
            List events = recorder.events;
            if ((events != null) && (events.size() > 0)) {
                String type = drumType;
                List localObject1 = recorder.events;
                // The name is the drum type plus a local timestamp in yyyy_MM_dd_HH_mm_ss format
                // with no extension; the list filter must accept it.
                String str = type + "_" + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
                File dir = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/"
                        + getResources().getString(R.string.app_name) + "/Drums");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, str);
                try {
                    OutputStreamWriter localObject2 = new OutputStreamWriter(new FileOutputStream(file));
                    BufferedWriter bufferedWriter = new BufferedWriter(localObject2);
                    int i = 0;
                    while (i < localObject1.size()) {
                        RecordEvent localRecordEvent = (RecordEvent) localObject1.get(i);
                        // One hit per line as drumIndex#hitState#delay, e.g. "2#1#250", with -1
                        // for the last hit.
                        bufferedWriter.write(localRecordEvent.drumIndex + "#" + localRecordEvent.hitState + "#" + localRecordEvent.time);
                        bufferedWriter.newLine();
                        bufferedWriter.flush();

                        i += 1;
                    }
                    localObject2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write error the part-written file is removed and no save dialog is shown.
                    file.delete();
                    Toast.makeText(this, "Record Not Saved", 0).show();
                    return;
                }
                savedFileName = str;
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.dialog_save);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                dialog.getWindow().setLayout(-1, -2);
                dialog.setCancelable(true);
                TextView recordName = (TextView) dialog.findViewById(R.id.tv_record_name);
                View okButton = (TextView) dialog.findViewById(R.id.tv_ok);
                recordName.setText(savedFileName);
                okButton.setOnClickListener(new DismissClickListener(dialog));
                dialog.show();
                return;
            }
            message = "Please Record Something First!";
        } else if (started && !recordStopped) {
            message = "Please Stop Recording First";
        } else {
            // This is reached only when nothing was ever recorded, since recordStopped is set only
            // after a start.
            if (started || recordStopped) {
                return;
            }
            message = "Please Record Something First!";
        }
        Toast.makeText(this, message, 0).show();
    }

    @Override
    public final void onBackPressed() {
        AdManager.showFullscreenAd(this, new Intent().putExtra("ON_BACK", true));
    }

    @Override
    public final void onWindowFocusChanged(boolean paramBoolean) {
        // Layout sizes are valid only after the window has focus, so loading runs on each focus
        // change while sampleLoaded stays false.
        if (!sampleLoaded) {
            new LoadDrumViewsTask().execute(new Void[0]);
        }
        super.onWindowFocusChanged(paramBoolean);
    }

    public interface TouchListener {
        void onTouch(int paramInt1, int paramInt2);
    }

    public final class LoadDrumViewsTask
            extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void[] paramArrayOfVoid) {
            // Reads child views and their positions on the background thread.
            int childCount = drumHolder.getChildCount();
            loadedSoundCount = childCount;
            DrumImageView[] arrayOfDrumImageView = new DrumImageView[childCount];
            int i = 0;
            while (i < childCount) {
                DrumImageView localDrumImageView = (DrumImageView) drumHolder.getChildAt(i);
                arrayOfDrumImageView[i] = localDrumImageView;
                // getLeft and getTop are relative to drumHolder, and margin_offset is added to
                // both to get the touch bounds.
                int j = (int) localDrumImageView.getResources().getDimension(R.dimen.margin_offset);
                localDrumImageView.left = (localDrumImageView.getLeft() + j);
                localDrumImageView.top = (localDrumImageView.getTop() + j);
                localDrumImageView.width = localDrumImageView.getWidth();
                localDrumImageView.height = localDrumImageView.getHeight();
                j = localDrumImageView.left;
                int k = localDrumImageView.top;
                localDrumImageView.bounds = new RectF(j, k, localDrumImageView.width + j, localDrumImageView.height + k);
                localDrumImageView = arrayOfDrumImageView[i];
                DrumSounds localDrumSounds = drumSounds;
                int m = localDrumImageView.soundResId;
                // Priority 7 is passed to SoundPool.load, and the returned id is what pickSound
                // returns.
                localDrumImageView.soundId = localDrumSounds.soundPool.load(localDrumSounds.context, m, 7);
                localDrumImageView = arrayOfDrumImageView[i];
                m = localDrumImageView.altSoundResId;
                if (m != -1) {
                    localDrumSounds = drumSounds;
                    localDrumImageView.altSoundId = localDrumSounds.soundPool.load(localDrumSounds.context, m, 7);
                    // loadedSoundCount counts one sound per drum plus each alternative sound.
                    loadedSoundCount += 1;
                }
                i += 1;
            }
            // Assigned only after the loop, so listeners never see a partly filled array.
            drumViews = arrayOfDrumImageView;
            return null;
        }

        @Override
        public final void onPreExecute() {
            sampleLoaded = false;
            super.onPreExecute();
        }

        @Override
        public final void onPostExecute(Void paramObject) {
            super.onPostExecute(paramObject);
        }

    }
}
