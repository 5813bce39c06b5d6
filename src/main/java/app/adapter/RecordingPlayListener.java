package app.adapter;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

/**
 * Play button for one recording. Only one recording plays at a time, through the static player
 * shared by all RecordingsAdapter instances.
 */
public class RecordingPlayListener implements View.OnClickListener {

    public final int position;
    public final RecordingsAdapter adapter;

    public RecordingPlayListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Tapping the row that is already playing stops it and resets playingPosition to -1, so
        // every row shows the play icon again.
        if (adapter.playingPosition == position) {
            adapter.playingPosition = -1;
            RecordingsAdapter.player.stop();
            RecordingsAdapter.player.release();
            adapter.notifyDataSetChanged();
        } else {
            // Any earlier player is released before a new one replaces it. prepare() runs
            // synchronously; playingPosition changes only if it succeeds, and playback loops. A
            // file that cannot be read leaves no player and no row playing.
            try {
                if (RecordingsAdapter.player != null) {
                    RecordingsAdapter.player.release();
                }
                RecordingsAdapter.player = new MediaPlayer();
                RecordingsAdapter.player.setDataSource(adapter.paths.get(position));
                RecordingsAdapter.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                RecordingsAdapter.player.prepare();
                RecordingsAdapter.player.setLooping(true);
                adapter.playingPosition = position;
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                RecordingsAdapter.player.release();
                RecordingsAdapter.player = null;
                adapter.playingPosition = -1;
                adapter.notifyDataSetChanged();
                return;
            }
            RecordingsAdapter.player.start();

        }
    }
}
