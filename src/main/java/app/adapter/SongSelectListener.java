/*
 * Handles a row tap by passing the bound position and false to the adapter's listener;
 * SongPlayListener passes true instead.
 */
package app.adapter;

import android.view.View;

public class SongSelectListener implements View.OnClickListener {

    public final int position;
    public final SongAdapter adapter;

    public SongSelectListener(SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onSongAction(position, false);
    }
}
