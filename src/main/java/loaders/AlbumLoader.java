package loaders;

import android.content.Context;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import models.Album;
import models.Song;

/**
 * Albums, made from the media store's songs.
 */
public class AlbumLoader {

    /** Groups songs by album, albums in the order of their first song, songs in the given order. */
    public static ArrayList<Album> splitIntoAlbums(ArrayList<Song> songs) {
        // Keyed by albumId, so an album's songs join even when they are not next to each other in
        // the list.
        LinkedHashMap<Long, Album> albums = new LinkedHashMap<>();
        for (Song song : songs) {
            if (!albums.containsKey(song.albumId)) {
                albums.put(song.albumId, new Album(new ArrayList<>()));
            }
            albums.get(song.albumId).songs.add(song);
        }
        return new ArrayList<>(albums.values());
    }

    /** The albums whose name contains query ("" for all), by name. */
    public static ArrayList<Album> loadAlbums(Context context, String query) {
        // Sorted by album key, then track, so albums come by name and songs by track number. A %
        // or _ in query acts as a wildcard.
        return splitIntoAlbums(SongLoader.getSongs(SongLoader.makeSongCursor(context, MediaStore.Audio.Media.ALBUM + " LIKE ?",
                new String[]{"%" + query + "%"}, MediaStore.Audio.Media.ALBUM_KEY + ", " + MediaStore.Audio.Media.TRACK)));
    }
}
