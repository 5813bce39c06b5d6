package models;

import java.util.ArrayList;

/**
 * An artist: their albums, each with its songs.
 */
public class Artist {

    public ArrayList<Album> albums;

    public Artist(ArrayList<Album> albums) {
        this.albums = albums;
    }

    public Song firstSong() {
        // Gives the placeholder song without albums, so getId is -1 then. An empty first album
        // also yields the placeholder.
        return albums.isEmpty() ? new Song() : albums.get(0).firstSong();
    }

    public long getId() {
        return firstSong().artistId;
    }

    /** The artist's name, from the first album's first song (null without albums). */
    public String getName() {
        return albums.isEmpty() ? null : firstSong().artist;
    }

    public int getSongCount() {
        int count = 0;
        for (Album album : albums) {
            count += album.getSongCount();
        }
        return count;
    }
}
