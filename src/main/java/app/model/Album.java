package app.model;

import android.net.Uri;

import java.util.ArrayList;

/**
 * An album of the media store with its tracks; trackCount is the store's own count.
 */
public class Album {
    public long id;
    public String name, artist;
    public Uri thumbUrl;
    public int trackCount;
    public ArrayList<AlbumSong> songs;

    /**
     * songs is kept as given, and nothing here ties its size to trackCount.
     */
    public Album(long id, String name, String artist, Uri thumbUrl, int trackCount, ArrayList<AlbumSong> songs) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.thumbUrl = thumbUrl;
        this.trackCount = trackCount;
        this.songs = songs;
    }
}
