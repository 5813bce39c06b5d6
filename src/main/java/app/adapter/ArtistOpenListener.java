/*
 * Handles a tap on an artist row. It builds an Intent for ArtistSongsActivity that carries the
 * artist's name and song list, then hands that Intent to AdManager.showFullscreenAd along with the
 * adapter's activity.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.example.djmusicmixerapp.dj_activity.ArtistSongsActivity;

import app.ads.AdManager;
import app.model.Artist;

public class ArtistOpenListener implements View.OnClickListener {

    public final Artist artist;
    public final ArtistsAdapter adapter;

    public ArtistOpenListener(ArtistsAdapter adapter, Artist artist) {
        this.adapter = adapter;
        this.artist = artist;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ArtistSongsActivity.class);
        intent.putExtra("title", artist.name);
        // The songs travel under the artist_songs_list key, not the album_songs_list key that
        // AlbumOpenListener uses.
        intent.putParcelableArrayListExtra("artist_songs_list", artist.songs);
        intent.putExtra("START_ACTIVITY_RESULT", true);
        AdManager.showFullscreenAd(adapter.activity, intent);
    }
}
