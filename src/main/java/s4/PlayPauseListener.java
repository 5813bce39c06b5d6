/*
 * Sends the party kit's play/pause tap to PlayPauseClickListener.toggle, with the party activity's
 * songPlayer and button.
 */
package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.PartyDrumActivity;

/** The party kit's play/pause button for its backing song. */
public final class PlayPauseListener implements View.OnClickListener {
    public final PartyDrumActivity activity;

    public PlayPauseListener(PartyDrumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is read on each tap, so it reflects whichever song is loaded at that moment.
        PlayPauseClickListener.toggle(activity, activity.songPlayer, activity.playPauseView);
    }
}
