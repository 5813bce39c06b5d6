package fragments;

import android.os.Bundle;
import android.view.View;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import loaders.PlaylistLoader;

import playlists.PlaylistHelper;

/**
 * The playlists; a tap opens the playlist's songs, and the host's create button (shown on this tab)
 * makes a new one.
 */
public class PlaylistsFragment extends LibraryFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().findViewById(R.id.iv_create_playlist).setOnClickListener(
                v -> PlaylistHelper.createPlaylist(requireActivity(), id -> reload()));
    }

    @Override
    public ArrayList<?> loadItems() {
        return PlaylistLoader.loadPlaylists(requireActivity());
    }
}
