package common;

import com.example.djmusicmixerapp.djmixer.activity.MixerActivity;

/**
 * The other version's mixer (djmixer) slip pad held on deck B: keeps seeking deck B back to
 * (start - offset) once it passes (start + offset), until slipBActive is set on release. The same
 * loop as app.listeners.MixerSyncRunnable, on this mixer's own decks and flag.
 */
public class SlipEndTask implements Runnable {
    public final MixerActivity activity;
    public final int startPosition;
    public final int offset;

    public SlipEndTask(MixerActivity activity, int startPosition, int offset) {
        this.activity = activity;
        this.startPosition = startPosition;
        this.offset = offset;
    }

    @Override
    public void run() {
        // This spins without sleeping until the flag turns true, so it must run on its own thread.
        // Deck index 1 is deck B.
        while (!activity.slipBActive) {
            // With start 10000 and offset 500, reaching 10500 seeks back to 9500.
            if (startPosition + offset <= MixerActivity.deckPlayers[1].getCurrentPosition())
                MixerActivity.deckPlayers[1].seekTo(startPosition - offset);
        }
    }
}
