package s4;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.djmusicmixerapp.play_instrument.launchpads.HipHopDrumActivity;
import com.genius.djmixer.musicmixplayer.R;

/** The hip-hop kit's play/pause button for its backing song. */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final HipHopDrumActivity activity;

    public PlayPauseClickListener(HipHopDrumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The hip-hop kit, like the kick kit, keeps its song in trackPlayer.
        toggle(activity, activity.trackPlayer, activity.playPauseView);
    }

    /**
     * Pauses a playing song or starts a loaded one, and shows on the button what a tap does next;
     * with no song loaded yet it says so.
     */
    public static void toggle(Activity activity, MediaPlayer songPlayer, ImageView button) {
        // Null means no song has been picked yet; the button keeps its icon and nothing plays.
        if (songPlayer == null) {
            Toast.makeText(activity, "Please Add a Song First", Toast.LENGTH_SHORT).show();
        } else if (songPlayer.isPlaying()) {
            songPlayer.pause();
            // The icon shows the next action: play after a pause, pause after a start.
            button.setImageResource(R.drawable.party_play);
        } else {
            // A paused player resumes from where it stopped.
            songPlayer.start();
            button.setImageResource(R.drawable.party_pause);
        }
    }
}
