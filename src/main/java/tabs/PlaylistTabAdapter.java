/*
 * Shows the library's tab titles as a selectable strip and keeps it in step with the host
 * activity's ViewPager. A tap goes to selectTab, which highlights the tab, moves the pager, and
 * stores the page under a preference key chosen by hostType. It also toggles the create-playlist
 * button, which both views looked up by id in the activity.
 */
package tabs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

/**
 * The tab strip of the library screens (hostType "BEAT_MAKER": the music library, "MUSIC_PLAYER":
 * the player). A tap moves the host's viewPager, remembers the page (LAST_SELECTED_PAGE /
 * LAST_SELECTED_PAGE2) and shows the create-playlist button on the Playlists page only.
 */
public class PlaylistTabAdapter extends RecyclerView.Adapter<PlaylistTabAdapter.TabHolder> {

    public final Activity activity;
    public final ArrayList<String> titles;
    public final String hostType;
    /**
     * This defaults to 0, so the first tab shows as selected until selectTab is called.
     */
    public int selectedPosition;

    public PlaylistTabAdapter(Activity activity, ArrayList<String> titles, String hostType) {
        this.activity = activity;
        this.titles = titles;
        this.hostType = hostType;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(activity).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        TextView tab = (TextView) holder.itemView;
        tab.setText(titles.get(position));
        tab.setSelected(position == selectedPosition);
        tab.setBackgroundResource(position == selectedPosition ? R.color.colorAccent : R.color.panel_background);
        // The position is read at click time so that a recycled holder selects the tab it now
        // shows.
        tab.setOnClickListener(v -> selectTab(holder.getAdapterPosition()));
    }

    public void selectTab(int position) {
        selectedPosition = position;
        // This rebinds every tab, not just two, so the previously highlighted tab loses its accent
        // color.
        notifyDataSetChanged();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Any hostType other than "MUSIC_PLAYER" writes LAST_SELECTED_PAGE; a null hostType would
        // throw at equals.
        AdManager.setPrefInt(activity, hostType.equals("MUSIC_PLAYER") ? "LAST_SELECTED_PAGE2" : "LAST_SELECTED_PAGE", position);
        // The button shows only on a tab whose title is exactly "Playlists"; any other text,
        // including a different case, hides it.
        activity.findViewById(R.id.iv_create_playlist)
                .setVisibility(titles.get(position).equals("Playlists") ? View.VISIBLE : View.GONE);
    }

    /**
     * The holder has no fields, because onBindViewHolder casts itemView itself, so item_tab's root
     * must be a TextView.
     */
    public static class TabHolder extends RecyclerView.ViewHolder {
        public TabHolder(View view) {
            super(view);
        }
    }
}
