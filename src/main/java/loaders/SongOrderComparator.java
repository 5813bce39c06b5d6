package loaders;

import java.util.Comparator;

import models.Song;

/**
 * Orders an album's songs by track number.
 */
public class SongOrderComparator implements Comparator<Song> {

    @Override
    public int compare(Song a, Song b) {
        // Ascending track number. Integer.compare cannot overflow as a subtraction could.
        return Integer.compare(a.trackNumber, b.trackNumber);
    }
}
