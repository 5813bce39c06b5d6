package common;

import com.example.djmusicmixerapp.djmixer.activity.MixerActivity;

/**
 * The other version's mixer (djmixer) slip pad held on deck A: keeps seeking the deck back to
 * (start - offset) once it passes (start + offset), until slipAActive is set on release. The same
 * loop as app.listeners.MixerSyncAltRunnable, on this mixer's own decks and flag.
 */
public class SlipStartTask implements Runnable {
    public final MixerActivity activity;
    public final int startPosition;
    public final int offset;
    public final int trackIndex;

    public SlipStartTask(MixerActivity activity, int startPosition, int offset, int trackIndex) {
        this.activity = activity;
        this.startPosition = startPosition;
        this.offset = offset;
        this.trackIndex = trackIndex;
    }

    @Override
    public void run() {
        // This spins without sleeping until slipAActive turns true, so it must run on its own
        // thread.
        while (!activity.slipAActive) {
            // trackIndex picks the deck. With start 8000 and offset 250, reaching 8250 seeks back
            // to 7750.
            if (startPosition + offset <= MixerActivity.deckPlayers[trackIndex].getCurrentPosition())
                MixerActivity.deckPlayers[trackIndex].seekTo(startPosition - offset);
        }
    }
}
