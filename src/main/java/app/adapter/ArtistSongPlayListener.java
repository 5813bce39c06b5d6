/*
 * Handles a song's play button. It stores that song's path in AlbumArtHolder.playingPath, calls
 * ArtistSongsActivity.onSongAction with the position and true, then rebinds every row. The path is
 * set first so that the rebind moves the ic_push icon to this row.
 */
package app.adapter;

import android.view.View;

import app.state.AlbumArtHolder;

import com.example.djmusicmixerapp.dj_activity.ArtistSongsActivity;

public class ArtistSongPlayListener implements View.OnClickListener {

    public final int position;
    public final ArtistSongsAdapter adapter;

    public ArtistSongPlayListener(ArtistSongsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlbumArtHolder.playingPath = adapter.songs.get(position).path.toString();
        ArtistSongsActivity activity = (ArtistSongsActivity) adapter.activity;
        activity.onSongAction(position, true);
        adapter.notifyDataSetChanged();
    }
}
