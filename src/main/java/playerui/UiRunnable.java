/*
 * Puts the player into its idle look: both play/pause buttons show play, the favourite heart is
 * hidden and the unfavourite heart is shown, and both title fields read No song playing.
 */
package playerui;

import android.view.View;

import com.example.djmusicmixerapp.music_player.MusicPlayerActivity;
import com.genius.djmixer.musicmixplayer.R;

/**
 * The player before its first song: play icons, the heart off, no title.
 */
public class UiRunnable implements Runnable {

    public final MusicPlayerActivity activity;

    public UiRunnable(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playPauseOne.setImageResource(R.drawable.slider_play);
        activity.playPauseTwo.setImageResource(R.drawable.ic_song_play);
        // One heart is shown at a time; here it is the unfavourite one.
        activity.favoriteButton.setVisibility(View.GONE);
        activity.unfavoriteButton.setVisibility(View.VISIBLE);
        activity.nameOne.setText("No song playing");
        activity.nameTwo.setText("No song playing");
    }
}
