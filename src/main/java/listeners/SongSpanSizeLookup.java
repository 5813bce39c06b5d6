package listeners;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SongListAdapter;

import com.genius.djmixer.musicmixplayer.R;

/**
 * Spans of a song screen's grid (its recyclerView): an ad row takes the whole width, a song one
 * column.
 */
public class SongSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final Activity activity;

    public SongSpanSizeLookup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // The list is looked up by id on every call. The screen needs a recyclerView holding a
        // SongListAdapter in a GridLayoutManager, or the casts fail.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SongListAdapter adapter = (SongListAdapter) list.getAdapter();
        // With a span count of 3, an ad row takes 3 columns and a song takes 1.
        return adapter.isAdSlot(position) ? ((GridLayoutManager) list.getLayoutManager()).getSpanCount() : 1;
    }
}
