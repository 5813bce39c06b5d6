package songlist;

import androidx.recyclerview.widget.GridLayoutManager;

import com.example.djmusicmixerapp.play_instrument.activity.SelectSongActivity;

/** The song picker's grid: every row is a song and takes one span of the screen's spanCount. */
public final class SongSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SelectSongActivity activity;

    public SongSpanSizeLookup(SelectSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Every position takes exactly one span, so each grid row holds spanCount songs.
        return 1;
    }
}
