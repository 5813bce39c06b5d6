package listeners;

import android.app.Dialog;
import android.view.View;

import com.example.djmusicmixerapp.music_library.activity.PlaylistSongsActivity;

import playlists.PlaylistHelper;

/**
 * The remove dialog's confirm button: takes the row's song out of the playlist and redraws the
 * list.
 */
public class RemoveSongListener implements View.OnClickListener {

    public final PlaylistSongsActivity activity;
    public final int position;
    public final Dialog dialog;

    public RemoveSongListener(PlaylistSongsActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // position indexes activity.songs as it stood when the dialog was made. The song is
        // removed before loadSongs reads the list again.
        PlaylistHelper.removeSong(activity, activity.playlist.id, activity.songs.get(position).id);
        dialog.dismiss();
        activity.loadSongs();
    }
}
