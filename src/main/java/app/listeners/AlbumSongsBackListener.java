/*
 * Back button handler for the album songs screen; a tap runs the activity's own back handling via
 * onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.AlbumSongsActivity;

public class AlbumSongsBackListener implements View.OnClickListener {
    public final AlbumSongsActivity activity;
    public AlbumSongsBackListener(AlbumSongsActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.onBackPressed(); }
}
