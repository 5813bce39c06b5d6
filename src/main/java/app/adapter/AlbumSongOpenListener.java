/*
 * Handles a tap on a song row. It casts the adapter's activity to AlbumSongsActivity and calls
 * onSongAction with the bound position and false; AlbumSongPlayListener passes true instead.
 */
package app.adapter;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.AlbumSongsActivity;

public class AlbumSongOpenListener implements View.OnClickListener {

    public final int position;
    public final AlbumSongsAdapter adapter;

    public AlbumSongOpenListener(AlbumSongsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlbumSongsActivity activity = (AlbumSongsActivity) adapter.activity;
        activity.onSongAction(position, false);
    }
}
