/*
 * Builds artists from one media store query of songs, grouping them first by artist id and then,
 * through AlbumLoader, by album id.
 */
package loaders;

import android.content.Context;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import models.Album;
import models.Artist;
import models.Song;

/**
 * Artists, made from the media store's songs.
 */
public class ArtistLoader {

    /** The artists whose name contains query ("" for all), by name, each with their albums. */
    public static ArrayList<Artist> loadArtists(Context context, String query) {
        // The sort matters because the grouping keeps first-seen order: artists come out by artist
        // key, and each artist's albums and tracks come out in album-key and track order.
        ArrayList<Song> songs = SongLoader.getSongs(SongLoader.makeSongCursor(context, MediaStore.Audio.Media.ARTIST + " LIKE ?",
                new String[]{"%" + query + "%"}, MediaStore.Audio.Media.ARTIST_KEY + ", " + MediaStore.Audio.Media.ALBUM_KEY
                        + ", " + MediaStore.Audio.Media.TRACK));
        // A LinkedHashMap keeps insertion order, so songs of artist ids 7, 3, 7 give artist 7
        // first and then 3.
        LinkedHashMap<Long, ArrayList<Song>> byArtist = new LinkedHashMap<>();
        for (Song song : songs) {
            if (!byArtist.containsKey(song.artistId)) {
                byArtist.put(song.artistId, new ArrayList<>());
            }
            byArtist.get(song.artistId).add(song);
        }
        ArrayList<Artist> artists = new ArrayList<>();
        for (ArrayList<Song> artistSongs : byArtist.values()) {
            artists.add(new Artist(AlbumLoader.splitIntoAlbums(artistSongs)));
        }
        return artists;
    }
}
