package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of the device's media store, as the library screens list it and hand it on (intent
 * extras, the player's queue, favourites).
 */
public class Song implements Parcelable {

    public long id;
    public String title;
    public String artist;
    public long artistId;
    public long albumId;
    public String albumName;
    /** The file path (MediaStore DATA column) the player plays. */
    public String path;
    /** Length in milliseconds. */
    public int duration;
    public int trackNumber;

    public Song(long id, String title, String artist, long artistId, long albumId, String albumName, String path,
                int duration, int trackNumber) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.artistId = artistId;
        this.albumId = albumId;
        this.albumName = albumName;
        this.path = path;
        this.duration = duration;
        this.trackNumber = trackNumber;
    }

    /** An empty song (id -1), for an album or artist without songs. */
    public Song() {
        // Ids of -1 mark the placeholder. Strings are empty rather than null, and duration and
        // track are 0.
        this(-1, "", "", -1, -1, "", "", 0, 0);
    }

    protected Song(Parcel in) {
        // Java evaluates arguments left to right, so the reads follow the constructor's parameter
        // order. That order must match writeToParcel exactly.
        this(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readString(),
                in.readString(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. A new field goes at the same place here and in
        // Song(Parcel).
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(artistId);
        dest.writeLong(albumId);
        dest.writeString(albumName);
        dest.writeString(path);
        dest.writeInt(duration);
        dest.writeInt(trackNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
