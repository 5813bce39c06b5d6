/*
 * Handles a play tap. It stores the song's path in AlbumArtHolder.playingPath, passes the position
 * and true to adapter.listener, then rebinds every row so the adapter sees the new path.
 */
package app.adapter;

import android.view.View;

import app.state.AlbumArtHolder;

public class SongPlayListener implements View.OnClickListener {

    public final int position;
    public final SongAdapter adapter;

    public SongPlayListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlbumArtHolder.playingPath = adapter.songs.get(position).path.toString();
        adapter.listener.onSongAction(position, true);
        adapter.notifyDataSetChanged();
    }
}
