/*
 * A media store genre's id and name, made Parcelable so it can be passed in an Intent or Bundle.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A genre of the media store.
 */
public class Genre implements Parcelable {

    public long id;
    public String name;

    public Genre(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Must read in writeToParcel's order, the long id and then the string name; changing only one
     * side would misread the parcel.
     */
    protected Genre(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild single Genre objects and arrays from a parcel.
     */
    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
