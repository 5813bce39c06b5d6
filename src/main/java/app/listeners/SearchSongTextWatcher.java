/*
 * Live song search: on each edit it refills activity.searchResults with the songs from
 * activity.songList whose titles contain the typed text, ignoring case. It then shows that list
 * through a new SongAdapter. The row listener it attaches either returns the tapped song's path
 * and title to the calling screen or previews it. Previews use the static
 * AllSongsListActivity.previewPlayer, the same player the all songs screen uses.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SongAdapter;
import app.model.Song;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.example.djmusicmixerapp.dj_activity.SearchSongActivity;

import java.io.IOException;

public class SearchSongTextWatcher implements TextWatcher {
    public final SearchSongActivity activity;

    public SearchSongTextWatcher(SearchSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing first makes every edit rebuild the matches from scratch instead of adding to
        // the previous ones.
        activity.searchResults.clear();

        // An empty box leaves searchResults empty, so the list shows no songs at all rather than
        // the full library.
        if (activity.searchEditText.getText().toString().equals("")
                && activity.searchEditText.getText().toString().length() == 0) {
            activity.searchResults.clear();
            activity.songsRecycler.setHasFixedSize(true);
            activity.songsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            activity.songAdapter = new SongAdapter(activity, activity.searchResults);
            activity.songsRecycler.setAdapter(activity.songAdapter);
            activity.songAdapter.notifyDataSetChanged();
        } else {
            // Matching is a case-insensitive substring test kept in songList order; for example,
            // typing "LOVE" matches a title "Lovely Day".
            for (int song_pos = 0; song_pos < activity.songList.size(); ++song_pos) {
                if (activity.songList.get(song_pos).title.toLowerCase().contains(s.toString().toLowerCase()))
                    activity.searchResults.add(activity.songList.get(song_pos));
            }
        }

        // A new adapter over the same searchResults list is built and attached on every change,
        // whichever branch ran.
        activity.songsRecycler.setHasFixedSize(true);
        activity.songsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        activity.songAdapter = new SongAdapter(activity, activity.searchResults);
        activity.songsRecycler.setAdapter(activity.songAdapter);
        activity.songAdapter.notifyDataSetChanged();

        // The listener goes on the adapter created just above, so each edit's fresh adapter gets
        // the tap and preview handling.
        activity.songAdapter.listener = songActions();
    }

    /**
     * The rows' actions on activity.searchResults: a tap returns that song to the caller, the play
     * icon previews it.
     */
    public SongAdapter.OnSongActionListener songActions() {
        return new SongAdapter.OnSongActionListener() {
            @Override
            public void onSongAction(final int position, boolean isPreview) {
                // position indexes searchResults, the list the current adapter displays.
                Song song = activity.searchResults.get(position);

                if (!isPreview) {
                    // The result carries the song's path as URL and its title as SongTitle.
                    Intent intent = new Intent();
                    intent.putExtra("URL", song.path.toString());
                    intent.putExtra("SongTitle", song.title);
                    // Set before finish so the caller receives URL and SongTitle.
                    activity.setResult(Activity.RESULT_OK, intent);

                    // Any preview still playing is stopped and released before the screen closes,
                    // and the static is set to null so later code sees that no player exists.
                    if (AllSongsListActivity.previewPlayer != null) {
                        if (AllSongsListActivity.previewPlayer.isPlaying()) {
                            AllSongsListActivity.previewPlayer.stop();
                        }
                        AllSongsListActivity.previewPlayer.release();
                        AllSongsListActivity.previewPlayer = null;
                    }
                    activity.finish();
                } else {
                    try {
                        // An earlier preview player is stopped and released before a new one
                        // replaces it, so only one preview plays at a time.
                        if (AllSongsListActivity.previewPlayer != null) {
                            if (AllSongsListActivity.previewPlayer.isPlaying()) {
                                AllSongsListActivity.previewPlayer.stop();
                            }
                            AllSongsListActivity.previewPlayer.release();
                        }
                        AllSongsListActivity.previewPlayer = new MediaPlayer();
                        AllSongsListActivity.previewPlayer.setDataSource(song.path.toString());
                        // prepare() is the synchronous call, so the method blocks until the file
                        // is ready; an IOException from setDataSource or prepare is printed, and
                        // then no preview starts.
                        AllSongsListActivity.previewPlayer.prepare();
                        AllSongsListActivity.previewPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
