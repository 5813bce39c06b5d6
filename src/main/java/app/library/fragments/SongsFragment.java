/*
 * Loads every media store row flagged as music into a list of Song objects while the view is
 * inflated, then shows them in a vertical RecyclerView. Its listener either previews a track or
 * returns it to the hosting activity. Both paths work on the static previewPlayer of
 * AllSongsListActivity: a preview releases any earlier player before creating a new one, and
 * returning a track releases the player and clears the field. Returning sets RESULT_OK with the
 * track's path and title, then finishes the activity.
 */
package app.library.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongAdapter;
import app.model.Song;
import app.util.StringUtils;

import androidx.fragment.app.Fragment;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class SongsFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Filled only by onCreateView; onViewCreated and the listener both index into it.
     */
    public ArrayList<Song> songs;
    public TextView emptyView;
    public SongAdapter adapter;

    // Inflates the layout and loads every music track from the media store.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_songs, container, false);

        emptyView = rootView.findViewById(R.id.tv_empty_songs);
        recyclerView = rootView.findViewById(R.id.rv_songs);

        songs = new ArrayList<>();

        ContentResolver resolver;
        Cursor cursor;

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Rows whose IS_MUSIC value is 0 are left out.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        resolver = Objects.requireNonNull(getActivity()).getContentResolver();
        // No sort order is passed, so the list keeps whatever order the provider returns.
        cursor = resolver.query(uri, null, selection, null, null);

        if (cursor != null) {
            // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                // DURATION is in milliseconds, so 61000 ms gives 61 seconds, which splits into
                // minute 1 and seconds "1"; the seconds are then passed to StringUtils.prepend
                // with "0".
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000;
                long minute = (duration) / 60;
                String seconds = Long.toString(duration % 60);
                // Seconds taken from % 60 have at most two digits, so the substring leaves the
                // values 10 to 59 unchanged.
                if (seconds.length() >= 2) {
                    seconds = seconds.substring(0, 2);
                } else {
                    seconds = StringUtils.prepend("0", seconds);
                }
                String trackDur = minute + ":" + seconds;
                // The DATA column holds a file path; it is parsed into a Uri, and the preview and
                // select actions turn it back into a string.
                Uri songFile = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String composer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
                // The art URI is derived from the album id alone, so songs from the same album
                // share it.
                Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);

                songs.add(new Song(title, artist, album, trackDur, songFile, albumId, composer, albumArtUri));
                cursor.moveToNext();
            }

            cursor.close();
        }

        return rootView;
    }

    // Refreshes the song list, then lets the base class finish the callback.
    @Override
    public void onResume() {
        // adapter stays null until onViewCreated finds at least one song, so this check keeps the
        // notify call from throwing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }


    // Shows the song list with its preview and select actions, or the empty view.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (songs.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // The adapter is given the same songs list, so the positions it reports line up with
            // songs.get below.
            adapter = new SongAdapter(getActivity(), songs);
            recyclerView.setAdapter(adapter);
            adapter.listener = new SongAdapter.OnSongActionListener() {
                @Override
                public void onSongAction(int songPosition, boolean isPreview) {
                    Song currentSong = songs.get(songPosition);
                    if (isPreview) {
                        try {
                            // An earlier preview is stopped if it is playing and released, before
                            // the static field is pointed at the new player.
                            if (AllSongsListActivity.previewPlayer != null) {
                                if (AllSongsListActivity.previewPlayer.isPlaying()) {
                                    AllSongsListActivity.previewPlayer.stop();
                                }
                                AllSongsListActivity.previewPlayer.release();
                            }
                            // prepare() runs synchronously on the calling thread before start();
                            // if the path cannot be read, the IOException is only printed, and the
                            // new unprepared player stays in the static field.
                            AllSongsListActivity.previewPlayer = new MediaPlayer();
                            AllSongsListActivity.previewPlayer.setDataSource(currentSong.path.toString());
                            AllSongsListActivity.previewPlayer.prepare();
                            AllSongsListActivity.previewPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The result carries the path under "URL" and the title under "SongTitle"
                        // for whoever receives this activity's result.
                        Intent intent = new Intent();
                        intent.putExtra("URL", currentSong.path.toString());
                        intent.putExtra("SongTitle", currentSong.title);
                        Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK, intent);
                        // The preview is stopped if it is playing, released, and the field
                        // cleared, so the next preview starts from null.
                        if (AllSongsListActivity.previewPlayer != null) {
                            if (AllSongsListActivity.previewPlayer.isPlaying()) {
                                AllSongsListActivity.previewPlayer.stop();
                            }
                            AllSongsListActivity.previewPlayer.release();
                            AllSongsListActivity.previewPlayer = null;
                        }
                        getActivity().finish();
                        // finish() only asks the activity to close, so this log line still runs.
                        Log.e("SongsFragment", "onClick: " + currentSong.path.toString());
                    }
                }
            };
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
