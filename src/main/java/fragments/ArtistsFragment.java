package fragments;

import java.util.ArrayList;

import loaders.ArtistLoader;

/**
 * All artists; a tap opens the artist's songs.
 */
public class ArtistsFragment extends LibraryFragment {

    @Override
    public ArrayList<?> loadItems() {
        // An empty query makes the pattern "%%", which matches every artist.
        return ArtistLoader.loadArtists(requireActivity(), "");
    }
}
