/*
 * Reads the media store's genres, as id and name sorted by name, for the genres tab.
 */
package fragments;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import models.Genre;

/**
 * The media store's genres; a tap opens the genre's songs.
 */
public class GenresFragment extends LibraryFragment {

    @Override
    public ArrayList<?> loadItems() {
        ArrayList<Genre> genres = new ArrayList<>();
        Cursor cursor = requireActivity().getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME}, null, null, MediaStore.Audio.Genres.NAME);
        while (cursor.moveToNext()) {
            // Columns come back in projection order: 0 is _ID and 1 is NAME.
            genres.add(new Genre(cursor.getLong(0), cursor.getString(1)));
        }
        // Closed only after every row has been read into the list.
        cursor.close();
        return genres;
    }
}
