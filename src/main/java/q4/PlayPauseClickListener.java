/*
 * Toggles the backing song from its play/pause button, keeping SongPlayer's playing flag and
 * button image in step with the media player. SongPlayer.load clears both flags and its prepared
 * listener sets loaded, so the start branch can only run once a song has prepared.
 */
package q4;

import android.view.View;
import android.widget.Toast;

import com.genius.djmixer.musicmixplayer.R;

/** Plays or pauses the backing song; with no song loaded yet it says so. */
public final class PlayPauseClickListener implements View.OnClickListener {
    public final SongPlayer songPlayer;

    public PlayPauseClickListener(SongPlayer songPlayer) {
        this.songPlayer = songPlayer;
    }

    @Override
    public void onClick(View view) {
        // Pausing needs no loaded check, since playing only becomes true after a start that
        // already passed that check.
        if (songPlayer.playing) {
            songPlayer.mediaPlayer.pause();
            songPlayer.playing = false;
            songPlayer.playPauseButton.setImageResource(R.drawable.party_play);
            return;
        }
        if (!songPlayer.loaded) {
            Toast.makeText(songPlayer.activity, "Please Add a Song First", Toast.LENGTH_SHORT).show();
            return;
        }
        songPlayer.mediaPlayer.start();
        songPlayer.playing = true;
        songPlayer.playPauseButton.setImageResource(R.drawable.party_pause);
    }
}
