/*
 * Writes its eight fields to a Parcel in a fixed order and reads them back in the same order
 * through the Parcel constructor, which passes them on to the main constructor.
 */
package app.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A track of one album; parcelable, because the album's song list travels to AlbumSongsActivity
 * in the intent.
 */
public class AlbumSong implements Parcelable {
    public long id, albumId;
    public String title, artist, album, duration;
    public Uri path, thumbUrl;

    public AlbumSong(long id, String title, String artist, Uri path, long albumId, String album, Uri thumbUrl, String duration) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.albumId = albumId;
        this.album = album;
        this.thumbUrl = thumbUrl;
        this.duration = duration;
    }

    protected AlbumSong(Parcel in) {
        // The read order must match writeToParcel exactly: long, string, string, Uri, long,
        // string, Uri, string. The main constructor's argument order differs from the field order
        // (path comes before albumId), and the Uris are read with Uri's class loader.
        this(in.readLong(), in.readString(), in.readString(), (Uri) in.readParcelable(Uri.class.getClassLoader()),
                in.readLong(), in.readString(), (Uri) in.readParcelable(Uri.class.getClassLoader()), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeParcelable(path, flags);
        dest.writeLong(albumId);
        dest.writeString(album);
        dest.writeParcelable(thumbUrl, flags);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written among the contents.
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR field; Android uses it to rebuild single
     * instances and arrays, such as the album's song list in an intent.
     */
    public static final Creator<AlbumSong> CREATOR = new Creator<AlbumSong>() {
        @Override
        public AlbumSong createFromParcel(Parcel in) {
            return new AlbumSong(in);
        }

        @Override
        public AlbumSong[] newArray(int size) {
            return new AlbumSong[size];
        }
    };
}
