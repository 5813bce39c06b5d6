/*
 * Queries the media store for audio rows flagged as music, sorted by title ascending, and appends
 * one Song per row to the picker's songs list. It runs on whichever thread calls run.
 */
package songlist;

import android.database.Cursor;
import android.provider.MediaStore;

import com.example.djmusicmixerapp.play_instrument.activity.SelectSongActivity;

import models.Song;

/** Fills the song picker's list with the device's music from the media store, by title. */
public final class SongLoader implements Runnable {
    public final SelectSongActivity activity;

    public SongLoader(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TRACK};
        // The selection skips rows whose IS_MUSIC flag is 0. Try-with-resources closes the cursor
        // even if building a Song throws, and a null cursor is allowed and simply not closed.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC")) {
            // A null result from query ends the loop at once, leaving songs unchanged.
            while (cursor != null && cursor.moveToNext()) {
                // The column indices 0 to 8 follow the projection's order, so reordering the
                // projection silently shifts the Song fields. Rows are appended and the list is
                // never cleared, so running this twice adds each song twice.
                activity.songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        cursor.getLong(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7), cursor.getInt(8)));
            }
        }
    }
}
