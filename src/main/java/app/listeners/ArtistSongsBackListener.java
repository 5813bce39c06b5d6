/*
 * Back button handler for the artist songs screen; a tap runs the activity's own back handling via
 * onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.ArtistSongsActivity;

public class ArtistSongsBackListener implements View.OnClickListener {
    public final ArtistSongsActivity activity;
    public ArtistSongsBackListener(ArtistSongsActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.onBackPressed(); }
}
