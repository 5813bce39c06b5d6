package utils;

import android.content.ContentUris;
import android.net.Uri;

import java.util.Locale;

/**
 * Album art and durations of the media store's songs.
 */
public class MusicUtils {

    /** The media store's art for an album: content://media/external/audio/albumart/ALBUM_ID. */
    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /** Milliseconds as m:ss, e.g. 61000 gives 1:01. */
    public static String formatDuration(int ms) {
        int seconds = ms / 1000;
        // Minutes are not wrapped into hours: 3723000 ms gives 62:03. Locale.ROOT keeps the digits
        // ASCII.
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
