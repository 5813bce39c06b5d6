/*
 * Handles a tap on an album row. It builds an Intent for AlbumSongsActivity that carries the
 * album's name and song list, then hands that Intent to AdManager.showFullscreenAd along with the
 * adapter's activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.example.djmusicmixerapp.dj_activity.AlbumSongsActivity;

import app.ads.AdManager;
import app.model.Album;

public class AlbumOpenListener implements View.OnClickListener {

    public final Album album;
    public final AlbumsAdapter adapter;

    public AlbumOpenListener(AlbumsAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, AlbumSongsActivity.class);
        intent.putExtra("title", album.name);
        // putParcelableArrayListExtra needs album.songs to be an ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("album_songs_list", album.songs);
        intent.putExtra("START_ACTIVITY_RESULT", true);
        AdManager.showFullscreenAd(adapter.activity, intent);
    }
}
