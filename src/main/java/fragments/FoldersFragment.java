/*
 * Builds the folders tab by grouping every listed song under its parent directory, with folders in
 * the order their first song appears in the title-sorted list.
 */
package fragments;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import loaders.SongLoader;

import models.Folder;
import models.Song;

/**
 * The folders that hold songs, each with its songs; a tap opens the folder's songs.
 */
public class FoldersFragment extends LibraryFragment {

    @Override
    public ArrayList<?> loadItems() {
        LinkedHashMap<String, Folder> folders = new LinkedHashMap<>();
        for (Song song : SongLoader.loadSongs(requireActivity(), "")) {
            File dir = new File(song.path).getParentFile();
            // Keyed by full path rather than name, so two folders with the same name in different
            // places stay separate.
            if (!folders.containsKey(dir.getPath())) {
                folders.put(dir.getPath(), new Folder(dir.getName(), new ArrayList<>()));
            }
            folders.get(dir.getPath()).songs.add(song);
        }
        return new ArrayList<>(folders.values());
    }
}
