/*
 * Forwards the kick kit's play/pause tap to PlayPauseClickListener.toggle, which shows a toast
 * instead while trackPlayer is still null.
 */
package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.KickDrumActivity;

/** The kick kit's play/pause button for its backing song. */
public final class KickPlayPauseClickListener implements View.OnClickListener {
    public final KickDrumActivity activity;

    public KickPlayPauseClickListener(KickDrumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both fields are read at each tap, so a song loaded after this listener was set is still
        // picked up.
        PlayPauseClickListener.toggle(activity, activity.trackPlayer, activity.playPauseView);
    }
}
