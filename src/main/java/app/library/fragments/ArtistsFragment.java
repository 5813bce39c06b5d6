/*
 * Gathers artists together with their music tracks while the view is inflated, then hands the list
 * to a vertical RecyclerView once the view exists. onCreateView fills artists and onViewCreated
 * reads it, so they share that field and depend on that order. Tracks are matched to an artist by
 * name rather than by id. The first track's album art is stored in the static
 * AlbumArtHolder.albumArt and then copied into each Artist.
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

import app.adapter.ArtistsAdapter;
import app.model.Artist;
import app.model.ArtistSong;
import app.state.AlbumArtHolder;
import app.util.StringUtils;

import androidx.fragment.app.Fragment;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Lists artists from the media store, each with their music tracks sorted by title. Loading runs
 * one query for the artists plus one query per artist, all on the calling thread inside
 * onCreateView.
 */
public class ArtistsFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Filled only by onCreateView; an empty list after loading selects the empty view in
     * onViewCreated.
     */
    public ArrayList<Artist> artists;
    /**
     * A fresh list is made for each artist, so each Artist holds its own tracks.
     */
    public ArrayList<ArtistSong> tracks;
    public TextView emptyView;
    public ArtistsAdapter adapter;

    // Inflates the layout and loads every artist with its songs from the media store.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_artists, container, false);

        emptyView = rootView.findViewById(R.id.tv_empty_artists);
        recyclerView = rootView.findViewById(R.id.rv_artists);

        artists = new ArrayList<>();

        ContentResolver resolver;
        Cursor cursor;

        // Artists come back sorted by name.
        String sortOrder = MediaStore.Audio.Artists.ARTIST;
        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

        System.gc();
        resolver = Objects.requireNonNull(getActivity()).getContentResolver();

        cursor = resolver.query(uri, null, null, null, sortOrder);

        if (cursor != null && cursor.moveToFirst()) {
            int artistIdx = cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST);
            int idIdx = cursor.getColumnIndex(MediaStore.Audio.Artists._ID);
            int numAlbumsIdx = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
            int numTracksIdx = cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);

            do {
                // The name is read first because it is the only key the track query uses.
                String artist = cursor.getString(artistIdx);

                tracks = new ArrayList<>();

                Uri songsUri;
                String songSelection;
                ContentResolver songResolver;
                Cursor songCursor;

                System.gc();
                songResolver = Objects.requireNonNull(getActivity()).getContentResolver();
                songsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Keeps only music rows and matches the name as a quoted SQL literal; each single
                // quote is doubled, so It's becomes 'It''s'.
                songSelection = StringUtils.startBuilder(MediaStore.Audio.Media.IS_MUSIC + "=1")
                        .append(" AND ")
                        .append(MediaStore.Audio.Artists.ARTIST)
                        .append("=")
                        .append("'")
                        .append(artist.replace("'", "''"))
                        .append("'")
                        .toString();
                // No selection arguments are passed, because the name is already inside the
                // selection; an artist's tracks come back sorted by title.
                songCursor = songResolver.query(songsUri, null, songSelection, null, MediaStore.Audio.Media.TITLE);

                // moveToFirst fails on an empty cursor, so an artist with no music rows keeps an
                // empty track list.
                if (songCursor != null && songCursor.moveToFirst()) {
                    int songTitleIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int songIdIdx = songCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int songArtistIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int songDataIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int songAlbumIdIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int songAlbumIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int dateAddedIdx = songCursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);

                    // The static field is written only here and is not cleared for each artist, so
                    // an artist whose query returns no rows is given the value left by an earlier
                    // artist.
                    AlbumArtHolder.albumArt = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), songCursor.getLong(songAlbumIdIdx));

                    do {
                        // Each track still gets art for its own album, which can differ from the
                        // art stored for the artist.
                        Uri songArt = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), songCursor.getLong(songAlbumIdIdx));

                        // Milliseconds become whole seconds, so 59000 ms gives 59 seconds, which
                        // splits into minute 0 and seconds "59".
                        long duration = songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000;

                        long minute = (duration) / 60;
                        String seconds = Long.toString(duration % 60);
                        // Values 10 to 59 keep both digits, while single digits are passed to
                        // StringUtils.prepend with "0".
                        if (seconds.length() >= 2) {
                            seconds = seconds.substring(0, 2);
                        } else {
                            seconds = StringUtils.prepend("0", seconds);
                        }

                        String trackDur = minute + ":" + seconds;

                        // Unlike album tracks, each artist track also carries its DATE_ADDED
                        // value.
                        tracks.add(new ArtistSong(songCursor.getString(songTitleIdx), songCursor.getLong(songIdIdx), songCursor.getString(songArtistIdx), Uri.parse(songCursor.getString(songDataIdx)), songCursor.getLong(songAlbumIdIdx), songCursor.getString(songAlbumIdx), songCursor.getLong(dateAddedIdx), songArt, trackDur));
                    } while (songCursor.moveToNext());
                }
                // This close sits outside the moveToFirst check, so empty cursors are closed too.
                if (songCursor != null) {
                    songCursor.close();
                }


                // Album and track counts come from the artist row, so they need not match
                // tracks.size(), which counts only rows flagged as music.
                artists.add(new Artist(cursor.getLong(idIdx), cursor.getString(artistIdx), cursor.getInt(numAlbumsIdx), cursor.getInt(numTracksIdx), AlbumArtHolder.albumArt, tracks));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return rootView;
    }

    // Shows the artist list, or the empty view when no artist was found.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // artists is filled in onCreateView, so this relies on onCreateView having run first.
        if (artists.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // The adapter is given the artists list itself, the one filled in onCreateView.
            adapter = new ArtistsAdapter(getActivity(), artists);
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
