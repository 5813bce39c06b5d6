/*
 * Reads playlists and playlist members from the media store, reusing SongLoader's projection and
 * row reader so that each member becomes a full Song.
 */
package loaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import models.Playlist;
import models.Song;

/**
 * The media store's playlists and their songs.
 */
public class PlaylistLoader {

    /** All playlists, by name. */
    public static ArrayList<Playlist> loadPlaylists(Context context) {
        ArrayList<Playlist> playlists = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME}, null, null,
                MediaStore.Audio.Playlists.NAME);
        // Column 0 is _ID and column 1 is NAME, following the projection's order.
        while (cursor.moveToNext()) {
            playlists.add(new Playlist(cursor.getLong(0), cursor.getString(1)));
        }
        cursor.close();
        return playlists;
    }

    /** A playlist's songs in play order; a member's song id is its AUDIO_ID. */
    public static ArrayList<Song> getSongs(Context context, long playlistId) {
        // Cloned so that the shared SongLoader.projection stays unchanged for other queries; only
        // the first column is swapped.
        String[] projection = SongLoader.projection.clone();
        // AUDIO_ID takes slot 0 so that each Song's id is the song's audio id, which is the value
        // removeSong matches on.
        projection[0] = MediaStore.Audio.Playlists.Members.AUDIO_ID;
        // getSongs reads the columns by position and closes the cursor; a null cursor gives an
        // empty list.
        return SongLoader.getSongs(context.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), projection, null, null,
                MediaStore.Audio.Playlists.Members.PLAY_ORDER));
    }
}
