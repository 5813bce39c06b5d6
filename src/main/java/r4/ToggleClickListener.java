package r4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.drums.DrumsPlayerActivity;
import com.genius.djmixer.musicmixplayer.R;

/**
 * Turns the hit animation on or off; while recording the touches stay with the recorder, and the
 * stop of the recording picks the listener that the toggle asks for.
 */
public final class ToggleClickListener implements View.OnClickListener {
    /**
     * Read and written on every tap, so this listener must share the activity with the recorder
     * that picks the listener when recording stops.
     */
    public final DrumsPlayerActivity activity;

    public ToggleClickListener(DrumsPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Flipped first, because both the listener choice and the button image below read the new
        // value.
        activity.useHitAnimation = !activity.useHitAnimation;
        // While recording, only the flag changes and touchListener is left alone.
        if (!activity.recorder.recording) {
            activity.touchListener = activity.useHitAnimation ? activity.animatedListener : activity.playListener;
        }
        activity.toggleButton.setImageResource(activity.useHitAnimation ? R.drawable.drum_toggle_on : R.drawable.drum_toggle_off);
    }
}
