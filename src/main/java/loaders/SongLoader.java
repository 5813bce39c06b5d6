package loaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import models.Song;

/**
 * Songs of the media store: music with a title only.
 */
public class SongLoader {

    /** The columns getSongs reads, in this order. */
    public static final String[] projection = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TRACK};

    /**
     * Every song query gets this filter: music only, and never an empty title.
     */
    static final String MUSIC = MediaStore.Audio.AudioColumns.IS_MUSIC + "=1 AND " + MediaStore.Audio.AudioColumns.TITLE + " != ''";

    /** The songs matching selection (its values in args), in sortOrder; music with a title only. */
    public static Cursor makeSongCursor(Context context, String selection, String[] args, String sortOrder) {
        // A blank selection stands alone as MUSIC, so no dangling AND is left. "title LIKE ?"
        // gives "is_music=1 AND title != '' AND title LIKE ?".
        String where = selection == null || selection.trim().isEmpty() ? MUSIC : MUSIC + " AND " + selection;
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where, args, sortOrder);
    }

    /** Reads and closes a cursor of projection's columns; a null cursor gives no songs. */
    public static ArrayList<Song> getSongs(Cursor cursor) {
        ArrayList<Song> songs = new ArrayList<>();
        if (cursor == null) {
            return songs;
        }
        // The indexes follow projection's order. Reordering projection means changing these
        // indexes too.
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                    cursor.getLong(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8)));
        }
        cursor.close();
        return songs;
    }

    /** The songs whose title contains query ("" for all), by title. */
    public static ArrayList<Song> loadSongs(Context context, String query) {
        // An empty query gives "%%", which matches every title. A % or _ inside query also acts as
        // a LIKE wildcard.
        return getSongs(makeSongCursor(context, MediaStore.Audio.Media.TITLE + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Media.TITLE_KEY));
    }
}
