/*
 * Turns a song list that already holds placeholder copies at the ad positions into two kinds of
 * row. isAdSlot decides the kind for each position. getItemViewType and onCreateViewHolder use it
 * to pick the ad or song layout, and onBindViewHolder then either fills the song fields or asks
 * AdManager for a native ad. Row taps and menu taps go to OnItemActionListener with the adapter
 * position, which still counts the ad rows. realSongs and realPosition turn that position into an
 * index in the list without them.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import models.Song;

import utils.MusicUtils;

/**
 * Song rows of a library list. The screens put a copy of a song where an ad row goes (row 0 with
 * headerAd, every adInterval-th row with repeatAds); those rows show a native ad.
 */
public class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are what getItemViewType returns; onCreateViewHolder tests only for TYPE_AD, so
     * any other value gets a song row.
     */
    public static final int TYPE_SONG = 0;
    public static final int TYPE_AD = 1;

    public final Activity activity;
    /**
     * The five-argument constructor casts the activity to this type, so a screen using it must
     * implement OnItemActionListener or construction throws ClassCastException.
     */
    public final OnItemActionListener listener;
    /** The list kind ("albums", "artists", "folders", "genres", "playlists", "songs"). */
    public final String type;
    /**
     * Indexed by adapter position: ad slots hold song copies, so the size already includes the ad
     * rows.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    /**
     * A value of 0 or less turns repeating ad rows off, because isAdSlot tests adInterval > 0
     * before taking the modulo, which also avoids a division by zero.
     */
    public int adInterval;
    public boolean repeatAds;
    public boolean headerAd;

    public SongListAdapter(Activity activity, String type, int adInterval, boolean repeatAds, boolean headerAd) {
        this(activity, (OnItemActionListener) activity, type, adInterval, repeatAds, headerAd);
    }

    public SongListAdapter(Activity activity, OnItemActionListener listener, String type, int adInterval, boolean repeatAds,
                           boolean headerAd) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.adInterval = adInterval;
        this.repeatAds = repeatAds;
        this.headerAd = headerAd;
    }

    /**
     * The list and the ad settings are replaced together, so that isAdSlot, realSongs and
     * realPosition describe the new list and not a mix of old and new.
     */
    public void setSongs(ArrayList<Song> songs, int adInterval, boolean repeatAds, boolean headerAd) {
        this.songs = songs;
        this.adInterval = adInterval;
        this.repeatAds = repeatAds;
        this.headerAd = headerAd;
    }

    public boolean isAdSlot(int position) {
        // Example with adInterval 4 and repeatAds true: positions 0, 4 and 8 are ad slots.
        // Position 0 is one even with headerAd false, since 0 % 4 == 0. With repeatAds false, only
        // position 0 can be an ad slot, and only when headerAd is set.
        return (headerAd && position == 0) || (adInterval > 0 && repeatAds && position % adInterval == 0);
    }

    /** The list without the ad rows' copies. */
    public ArrayList<Song> realSongs() {
        // A new list is built on each call by walking every position, so the cost grows with the
        // list length.
        ArrayList<Song> real = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            if (!isAdSlot(i)) {
                real.add(songs.get(i));
            }
        }
        return real;
    }

    /** Where the row at position stands in realSongs(). */
    public int realPosition(int position) {
        // Counts the song rows before the position. With adInterval 4 and repeatAds, position 5
        // counts rows 1, 2 and 3 and skips rows 0 and 4, giving index 3 in realSongs. For a
        // position that is itself an ad slot, the result is the index of the next real song.
        int real = 0;
        for (int i = 0; i < position; i++) {
            if (!isAdSlot(i)) {
                real++;
            }
        }
        return real;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isAdSlot(position) ? TYPE_AD : TYPE_SONG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The ad row needs no fields, but RecyclerView.ViewHolder is abstract, so an empty
        // anonymous subclass is created.
        if (viewType == TYPE_AD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_list_ad, parent, false)) {
            };
        }
        return new SongHolder(inflater.inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SongHolder) {
            SongHolder songHolder = (SongHolder) holder;
            Song song = songs.get(position);
            Glide.with(activity).load(MusicUtils.getAlbumArtUri(song.albumId)).placeholder(R.drawable.ic_songs_thumb)
                    .into(songHolder.thumbView);
            songHolder.titleView.setText(song.title);
            // On an "artists" list the second line shows the album name, not the artist.
            songHolder.artistView.setText(type.equals("artists") ? song.albumName : song.artist);
            songHolder.durationView.setText(MusicUtils.formatDuration(song.duration));
            // The position is read when the click happens, not when the row is bound, so it
            // reflects moves since binding. It still counts ad rows, and it is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            songHolder.itemView.setOnClickListener(v -> listener.onItemAction(holder.getAdapterPosition(), v, "play"));
            songHolder.moreView.setOnClickListener(v -> listener.onItemAction(holder.getAdapterPosition(), v, "more"));
        } else {
            // The ad row's root view is cast to LinearLayout, so the root of item_list_ad must be
            // one.
            AdManager.showNativeAd(activity, (LinearLayout) holder.itemView, true);
        }
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final TextView titleView;
        public final TextView artistView;
        public final TextView durationView;
        public final ImageView moreView;

        public SongHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_song_thumb);
            titleView = view.findViewById(R.id.tv_song_title);
            artistView = view.findViewById(R.id.tv_song_artist);
            durationView = view.findViewById(R.id.tv_song_duration);
            moreView = view.findViewById(R.id.iv_more);
        }
    }

    /** The screen's row handler: action is "more" for the row's menu button, else a tap on the row. */
    public interface OnItemActionListener {
        /**
         * position is the adapter position, ad rows included.
         */
        void onItemAction(int position, View view, String action);
    }
}
