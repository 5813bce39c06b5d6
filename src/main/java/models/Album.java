package models;

import java.util.ArrayList;

/**
 * An album: its songs, in the order they were given.
 */
public class Album {

    public ArrayList<Song> songs;

    public Album(ArrayList<Song> songs) {
        this.songs = songs;
    }

    /** The first song, or an empty song when the album has none. */
    public Song firstSong() {
        // Never null: an empty album yields a placeholder song, so getId gives -1 and the title
        // and artist are empty.
        return songs.isEmpty() ? new Song() : songs.get(0);
    }

    public long getId() {
        return firstSong().albumId;
    }

    public String getTitle() {
        return firstSong().albumName;
    }

    public String getArtistName() {
        return firstSong().artist;
    }

    public int getSongCount() {
        return songs.size();
    }
}
