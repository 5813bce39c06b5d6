package q4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Plays a take back: each hit sounds, then the next one is due after the hit's delay, until the
 * hit whose delay is -1 ends the take.
 */
public final class Playback {
    public DrumSounds drumSounds;
    public PlaybackListener listener;
    public List<RecordEvent> events;
    public int position;
    public boolean playing;
    /**
     * Bound to the main looper, so every hit sounds on the UI thread and the next hit is queued
     * from there.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            playNext();
        }
    };

    public void playNext() {
        RecordEvent event = events.get(position);
        drumSounds.play(listener.soundOf(event));
        // The -1 hit still sounds before the take ends. position returns to 0, so the next play
        // starts at the first hit.
        if (event.time == -1) {
            position = 0;
            playing = false;
            listener.onStop();
        } else {
            position += 1;
            // event.time is the delay in ms to the next hit; 250 plays the next one a quarter
            // second later.
            handler.sendEmptyMessageDelayed(0, event.time);
        }
    }

    public interface PlaybackListener {
        /** The loaded sample that this hit plays. */
        int soundOf(RecordEvent event);

        /** The take has ended. */
        void onStop();
    }
}
