package app.listeners;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;

// Keeps seeking the deck back to (start - offset) once it passes (start + offset), until the flag is set
public class MixerSyncAltRunnable implements Runnable {
    public final MixerActivity activity;
    public final int startPosition;
    public final int offset;
    public final int trackIndex;

    public MixerSyncAltRunnable(MixerActivity activity, int startPosition, int offset, int trackIndex) {
        this.activity  = activity;
        this.startPosition = startPosition;
        this.offset    = offset;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        // Exits only once slipFlagA turns true. Example: with start 10000 and offset 500, reaching
        // 10500 seeks back to 9500.
        while (!activity.slipFlagA) {
            if (startPosition + offset <= MixerActivity.deckPlayers[trackIndex].getCurrentPosition())
                MixerActivity.deckPlayers[trackIndex].seekTo(startPosition - offset);
        }
    }
}
