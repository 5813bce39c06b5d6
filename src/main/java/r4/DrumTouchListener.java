package r4;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.example.djmusicmixerapp.play_instrument.drums.DrumsPlayerActivity;

/**
 * Hands each finger that comes down on the touch view to the drum player's current touch listener
 * (play, record or animated play), at its position in the touch view, which the drum bounds use.
 * Touches before the samples have loaded are ignored.
 */
public final class DrumTouchListener implements View.OnTouchListener {
    public final DrumsPlayerActivity activity;

    public DrumTouchListener(DrumsPlayerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The masked action lets secondary fingers (ACTION_POINTER_DOWN) count as well as the
        // first.
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) && activity.sampleLoaded) {
            int index = event.getActionIndex();
            // The action index picks the finger that just came down. Its coordinates are in the
            // touch view's space, which the drum bounds use.
            activity.touchListener.onTouch((int) event.getX(index), (int) event.getY(index));
        }
        // Always true, so this view keeps getting the gesture's later events, including further
        // pointer downs.
        return true;
    }
}
