/*
 * Builds an in-memory album list, with each album's tracks attached, while the fragment's view is
 * inflated, and then shows it in a vertical RecyclerView once the view exists. onCreateView fills
 * the albums field and onViewCreated reads it, so the two callbacks share that field and must run
 * in that order. Each album's tracks are selected by the album row's id, and each track gets a
 * minutes:seconds duration string and an album art URI built from its album id.
 */
package app.library.fragments;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumsAdapter;
import app.model.Album;
import app.model.AlbumSong;
import app.util.StringUtils;

import androidx.fragment.app.Fragment;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists albums from the media store, each carrying its own songs. Loading runs one query for the
 * albums plus one query per album, all on the calling thread inside onCreateView, so the cost grows
 * with the size of the library.
 */
public class AlbumsFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Filled only by onCreateView; if it is still empty after loading, onViewCreated shows the
     * empty view.
     */
    public ArrayList<Album> albums;
    /**
     * Replaced with a fresh list for each album, so every Album keeps its own list; after loading,
     * it points at the last album's tracks.
     */
    public ArrayList<AlbumSong> tracks;
    public TextView emptyView;
    public AlbumsAdapter adapter;

    // Inflates the layout and loads every album with its songs from the media store.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_albums, container, false);

        emptyView = rootView.findViewById(R.id.tv_empty_albums);
        recyclerView = rootView.findViewById(R.id.rv_albums);

        albums = new ArrayList<>();

        ContentResolver resolver;
        Cursor cursor;

        // Albums come back sorted by album name.
        String sortOrder = MediaStore.Audio.Albums.ALBUM;
        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

        System.gc();
        // requireNonNull throws a NullPointerException here as soon as getActivity() returns null,
        // rather than failing later at the query.
        resolver = Objects.requireNonNull(getActivity()).getContentResolver();

        // A null projection returns all columns, which the index lookups below depend on.
        cursor = resolver.query(uri, null, null, null, sortOrder);

        // A null or empty cursor leaves albums empty, and onViewCreated then shows the empty view.
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are looked up once, since they are the same for every row of this
            // cursor.
            int albumIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
            int idIdx = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
            int numSongsIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
            int artworkIdx = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);

            do {
                long id = cursor.getLong(idIdx);

                tracks = new ArrayList<>();

                System.gc();
                resolver = Objects.requireNonNull(getActivity()).getContentResolver();
                Uri songsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // The album id is passed as a bound argument, so an id of 42 gives the selection
                // album_id=? with the argument "42".
                String songSelection = MediaStore.Audio.Media.ALBUM_ID + "=?";
                String[] songSelectionArgs = {String.valueOf(id)};
                // Tracks within an album come back in media id order.
                String songOrder = MediaStore.Audio.Media._ID;
                Cursor songCursor = resolver.query(songsUri, null, songSelection, songSelectionArgs, songOrder);

                if (songCursor != null) {

                    // A new cursor sits before its first row, so this step lands on the first row;
                    // on an empty cursor it lands after the last row and the loop below never
                    // runs.
                    songCursor.moveToNext();

                    while (!songCursor.isAfterLast()) {
                        int songTitleIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        int songIdIdx = songCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int songArtistIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                        int songDataIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int songAlbumIdIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                        int songAlbumIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);

                        Uri albumArtBaseUri = Uri.parse("content://media/external/audio/albumart");

                        Uri albumArtUri = ContentUris.withAppendedId(albumArtBaseUri, songCursor.getLong(songAlbumIdIdx));

                        // DURATION is in milliseconds, and integer division drops the remainder,
                        // so 185900 ms becomes 185 seconds, which then splits into minute 3 and
                        // seconds "5".
                        long duration = songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000;

                        long minute = (duration) / 60;
                        String seconds = Long.toString(duration % 60);
                        // Seconds taken from % 60 have at most two digits, so the substring keeps
                        // the values 10 to 59 unchanged, while single digits are passed to
                        // StringUtils.prepend with "0".
                        if (seconds.length() >= 2) {
                            seconds = seconds.substring(0, 2);
                        } else {
                            seconds = StringUtils.prepend("0", seconds);
                        }

                        String trackDur = minute + ":" + seconds;

                        // The track takes its album id and album name from its own row, together
                        // with the art URI and duration string computed above.
                        tracks.add(new AlbumSong(songCursor.getLong(songIdIdx), songCursor.getString(songTitleIdx), songCursor.getString(songArtistIdx), Uri.parse(songCursor.getString(songDataIdx)), songCursor.getLong(songAlbumIdIdx), songCursor.getString(songAlbumIdx), albumArtUri, trackDur));
                        songCursor.moveToNext();
                    }
                    songCursor.close();
                }

                // The album's art URI uses the album row's own _ID, the same id that selected its
                // tracks, and its song count comes from the album row rather than from
                // tracks.size().
                albums.add(new Album(id, cursor.getString(albumIdx), cursor.getString(artistIdx), ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(idIdx)), cursor.getInt(numSongsIdx), tracks));
            } while (cursor.moveToNext());
        }
        // This close sits outside the moveToFirst check, so a cursor with no rows is closed too.
        if (cursor != null) {
            cursor.close();
        }

        return rootView;
    }

    // Shows the album list, or the empty view when no album was found.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // albums is filled in onCreateView, so this relies on onCreateView having run first.
        if (albums.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // The adapter is given the albums list itself, the one filled in onCreateView.
            adapter = new AlbumsAdapter(getActivity(), albums);
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
