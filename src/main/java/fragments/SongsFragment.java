package fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import adapters.SongListAdapter;

import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import loaders.SongLoader;

import models.Song;

import playlists.PlaylistHelper;

import utils.MusicUtils;

/**
 * All songs. A tap hands the song and the list on as the library screens do (pickSong); the row's
 * menu adds it to a playlist.
 */
public class SongsFragment extends LibraryFragment implements SongListAdapter.OnItemActionListener {

    /**
     * Filled by loadItems, then read by makeAdapter and onItemAction. A subclass that loads other
     * songs must set it.
     */
    public ArrayList<Song> songs = new ArrayList<>();

    @Override
    public ArrayList<?> loadItems() {
        songs = SongLoader.loadSongs(requireActivity(), "");
        return songs;
    }

    @Override
    public RecyclerView.Adapter<?> makeAdapter(ArrayList<?> items) {
        // The items argument is ignored; the adapter is built from songs.
        SongListAdapter adapter = new SongListAdapter(requireActivity(), this, "songs", 0, false, false);
        adapter.setSongs(songs, 0, false, false);
        return adapter;
    }

    @Override
    public void onItemAction(int position, View view, String action) {
        // Only "more" opens the menu. Every other action picks the song.
        if (action.equals("more")) {
            showSongMenu(requireActivity(), view, songs.get(position));
        } else {
            pickSong(requireActivity(), songs, position);
        }
    }

    /** The row menu: add to playlist. */
    public static void showSongMenu(Activity activity, View anchor, Song song) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(activity, R.style.PopupTheme), anchor);
        popupMenu.getMenuInflater().inflate(R.menu.songs_item_menu, popupMenu.getMenu());
        // Any item in the menu adds the song to a playlist.
        popupMenu.setOnMenuItemClickListener(item -> {
            PlaylistHelper.addToPlaylist(activity, song);
            return true;
        });
        popupMenu.show();
    }

    /**
     * Hands the picked song on by INSTRUMENT_TYPE: MUSIC_PLAYER broadcasts the list and position to
     * the player (the host); BEAT_MAKER returns them as the host's result; anything else returns
     * the one track. Both results close the host.
     */
    public static void pickSong(Activity activity, ArrayList<Song> songs, int position) {
        // A missing type reads as "", which takes the single-track branch.
        String type = AdManager.getPrefString(activity, "INSTRUMENT_TYPE", "");
        if (type.equals("MUSIC_PLAYER")) {
            Intent intent = new Intent("MUSIC_PLAYER_BROADCAST");
            intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", songs);
            intent.putExtra("KEY_SELECTED_MUSIC_POS", position);
            // The broadcast branch leaves the host open.
            activity.sendBroadcast(intent);
            return;
        }
        Intent intent = new Intent();
        if (type.equals("BEAT_MAKER")) {
            intent.putParcelableArrayListExtra("KEY_MUSIC_LIST", songs);
            intent.putExtra("KEY_SELECTED_MUSIC_POS", position);
        } else {
            // track_path is the extra the drum kits read from result 333.
            intent.putExtra("track_path", songs.get(position).path);
            intent.putExtra("track_name", songs.get(position).title);
            intent.putExtra("track_thumb", MusicUtils.getAlbumArtUri(songs.get(position).albumId).toString());
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
