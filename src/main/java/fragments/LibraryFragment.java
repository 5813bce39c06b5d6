package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import searchadapter.SearchResultAdapter;

/**
 * A tab of the library screens: a list read again from the media store each time the tab
 * resumes, or the empty text.
 */
public abstract class LibraryFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyView = view.findViewById(R.id.tv_empty_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so changes made on other screens show when returning.
        reload();
    }

    public void reload() {
        // loadItems must not return null, because isEmpty is called on its result.
        ArrayList<?> items = loadItems();
        // The adapter is set even for an empty list, so stale rows do not stay under the empty
        // text.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(makeAdapter(items));
    }

    public abstract ArrayList<?> loadItems();

    /** Item rows that open their songs (albums, artists, playlists, genres, folders). */
    public RecyclerView.Adapter<?> makeAdapter(ArrayList<?> items) {
        // Copied into an ArrayList of Object because the adapter takes mixed item types.
        return new SearchResultAdapter(requireActivity(), new ArrayList<Object>(items));
    }
}
