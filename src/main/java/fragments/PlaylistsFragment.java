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
        // The button belongs to the host screen, not this fragment. A new playlist reloads this
        // tab.
        requireActivity().findViewById(R.id.iv_create_playlist).setOnClickListener(
                v -> PlaylistHelper.createPlaylist(requireActivity(), id -> reload()));
    }

    /** The pager keeps this page alive beside others: a playlist made elsewhere shows when it is gone to. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check keeps this from running before the views exist. onResume reloads in
        // that case anyway.
        if (isVisibleToUser && isResumed()) {
            reload();
        }
    }

    @Override
    public ArrayList<?> loadItems() {
        return PlaylistLoader.loadPlaylists(requireActivity());
    }
}
