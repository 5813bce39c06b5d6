package q4;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.Toast;

import com.genius.djmixer.musicmixplayer.R;

import java.io.IOException;

/**
 * The backing song of a kit screen: one media player, whether a song is loaded (prepared) and
 * whether it plays, and its play/pause button.
 */
public final class SongPlayer {
    public final Activity activity;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean loaded;
    public boolean playing;
    public ImageView playPauseButton;

    public SongPlayer(Activity activity) {
        this.activity = activity;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // loaded becomes true only here, so play stays refused until preparation succeeds.
                loaded = true;
            }
        });
    }

    /** Loads the picked song; the play button then starts it. */
    public void load(String path) {
        loaded = false;
        playing = false;
        // Flags are cleared and the player reset before the new source, so a failed load leaves no
        // song loaded or playing.
        mediaPlayer.reset();
        playPauseButton.setImageResource(R.drawable.party_play);
        try {
            mediaPlayer.setDataSource(path);
            // Blocks until the file is ready. An IOException here keeps loaded false and shows the
            // failure toast.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Song Could Not Be Loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "Song is Loaded, Please Press a Play Button", Toast.LENGTH_SHORT).show();
    }
}
