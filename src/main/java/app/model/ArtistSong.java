/*
 * Carries one artist's track across an Android Parcel, so a list of them can travel in an intent
 * and be rebuilt on the other side. writeToParcel flattens the nine fields in a fixed order,
 * CREATOR hands the parcel to the Parcel constructor, and that constructor reads the fields back
 * in the same order.
 */
package app.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track of one artist; parcelable, because the artist's song list travels to
 * ArtistSongsActivity in the intent.
 */
public class ArtistSong implements Parcelable {
    public long id, albumId, dateAdded;
    public String title, artist, album, duration;
    public Uri path, thumbUrl;

    public ArtistSong(String title, long id, String artist, Uri path, long albumId, String album, long dateAdded, Uri thumbUrl, String duration) {
        this.title = title;
        this.id = id;
        this.artist = artist;
        this.path = path;
        this.albumId = albumId;
        this.album = album;
        this.dateAdded = dateAdded;
        this.thumbUrl = thumbUrl;
        this.duration = duration;
    }

    /**
     * Java evaluates arguments left to right, so each read lines up with a parameter of the main
     * constructor. The order title, id, artist, path, albumId, album, dateAdded, thumbUrl,
     * duration must stay identical to the writes in writeToParcel, or fields come back shifted or
     * the wrong type is read.
     */
    protected ArtistSong(Parcel in) {
        this(in.readString(), in.readLong(), in.readString(), (Uri) in.readParcelable(Uri.class.getClassLoader()),
                in.readLong(), in.readString(), in.readLong(), (Uri) in.readParcelable(Uri.class.getClassLoader()), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(id);
        dest.writeString(artist);
        dest.writeParcelable(path, flags);
        dest.writeLong(albumId);
        dest.writeString(album);
        dest.writeLong(dateAdded);
        dest.writeParcelable(thumbUrl, flags);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArtistSong> CREATOR = new Creator<ArtistSong>() {
        @Override
        public ArtistSong createFromParcel(Parcel in) {
            return new ArtistSong(in);
        }

        @Override
        public ArtistSong[] newArray(int size) {
            return new ArtistSong[size];
        }
    };
}
