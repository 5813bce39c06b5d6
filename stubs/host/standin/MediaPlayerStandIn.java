/* Stand-in for the device's media player (stubs/, README): Robolectric's ShadowMediaPlayer plus the playback speed, for tests and the launcher. */
package standin;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric leaves MediaPlayer's playback parameters to native code, so getPlaybackParams gives
 * null. This keeps them as the platform does: speed 1 until set; once the player is prepared, a
 * speed of 0 pauses it and any other speed starts it (MediaPlayer.setPlaybackParams). And, as on a
 * device, start() on a playing player goes on playing where it is (Robolectric's would restart its
 * clock from the last start or seek position), and the player may be used from several threads (the
 * mixer's slip loops seek it from background threads).
 */
@Implements(MediaPlayer.class)
public class MediaPlayerStandIn extends ShadowMediaPlayer {

    PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    @Override
    protected synchronized void start() {
        if (getState() != State.STARTED) {
            super.start();
        }
    }

    @Implementation
    @Override
    protected synchronized void _pause() {
        super._pause();
    }

    @Implementation
    @Override
    protected synchronized void seekTo(long msec, int mode) {
        super.seekTo(msec, mode);
    }

    @Implementation
    @Override
    protected synchronized int getCurrentPosition() {
        return super.getCurrentPosition();
    }

    /** A seek completes once (a seek from another thread may have posted a second completion). */
    @Override
    public synchronized void invokeSeekCompleteListener() {
        if (getPendingSeek() >= 0) {
            super.invokeSeekCompleteListener();
        }
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected synchronized void setPlaybackParams(PlaybackParams params) {
        // Kept in any state; the platform throws IllegalStateException when the player is not
        // initialized or is released.
        this.params = params;
        State state = getState();
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.PLAYBACK_COMPLETED) {
            if (params.getSpeed() == 0f) {
                _pause();
            } else {
                start();
            }
        }
    }
}
