package app.model;

import android.net.Uri;

import java.util.ArrayList;

/**
 * An artist of the media store with its music tracks; the counts are the store's own.
 */
public class Artist {
    public long id;
    public String name;
    public int albumCount, songCount;
    public Uri thumbUrl;
    /**
     * An ArrayList of parcelable ArtistSong entries, the form an intent takes as a parcelable
     * array list extra.
     */
    public ArrayList<ArtistSong> songs;

    public Artist(long id, String name, int albumCount, int songCount, Uri thumbUrl, ArrayList<ArtistSong> songs) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
        this.thumbUrl = thumbUrl;
        this.songs = songs;
    }
}
