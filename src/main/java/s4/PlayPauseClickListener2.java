/*
 * Sends the acoustic kit's play/pause tap to the shared PlayPauseClickListener.toggle, with that
 * activity's songPlayer and playPauseView.
 */
package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.AcousticDrumActivity;

/** The acoustic kit's play/pause button for its backing song. */
public final class PlayPauseClickListener2 implements View.OnClickListener {
    public final AcousticDrumActivity activity;

    public PlayPauseClickListener2(AcousticDrumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // songPlayer is read at tap time, so it may be null before a song is added; toggle then
        // only shows a toast.
        PlayPauseClickListener.toggle(activity, activity.songPlayer, activity.playPauseView);
    }
}
