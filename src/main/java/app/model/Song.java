package app.model;

import android.net.Uri;

/**
 * A track of the media store as the mixer's song lists show it. path is the song's file, the one
 * key for playing it and for marking the row that previews it.
 */
public class Song {
    public String title, artist, album, duration, composer;
    /**
     * Two songs with the same path are the same track for playing and for the preview marker; the
     * other fields are only shown.
     */
    public Uri path, albumArt;
    public long albumId;

    public Song(String title, String artist, String album, String duration, Uri path, long albumId, String composer, Uri albumArt) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.path = path;
        this.albumId = albumId;
        this.composer = composer;
        this.albumArt = albumArt;
    }
}
