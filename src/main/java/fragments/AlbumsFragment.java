package fragments;

import java.util.ArrayList;

import loaders.AlbumLoader;

/**
 * All albums; a tap opens the album's songs.
 */
public class AlbumsFragment extends LibraryFragment {

    @Override
    public ArrayList<?> loadItems() {
        // An empty query makes the pattern "%%", which matches every album.
        return AlbumLoader.loadAlbums(requireActivity(), "");
    }
}
