/*
 * Handles a tap on a song row. It casts the adapter's activity to ArtistSongsActivity and calls
 * onSongAction with the bound position and false; ArtistSongPlayListener passes true instead.
 */
package app.adapter;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.ArtistSongsActivity;

public class ArtistSongOpenListener implements View.OnClickListener {

    public final int position;
    public final ArtistSongsAdapter adapter;

    public ArtistSongOpenListener(ArtistSongsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ArtistSongsActivity activity = (ArtistSongsActivity) adapter.activity;
        activity.onSongAction(position, false);
    }
}
