/*
 * Holds a directory name and its songs, and is Parcelable so it can be passed in an Intent or
 * Bundle.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A folder of the device holding songs: its name and its songs.
 */
public class Folder implements Parcelable {

    public String name;
    public ArrayList<Song> songs;

    public Folder(String name, ArrayList<Song> songs) {
        this.name = name;
        this.songs = songs;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the name first, then the song list
     * built with Song.CREATOR.
     */
    protected Folder(Parcel in) {
        name = in.readString();
        songs = in.createTypedArrayList(Song.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Each Song is written through its own writeToParcel, which matches createTypedArrayList
        // on the read side.
        dest.writeTypedList(songs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
