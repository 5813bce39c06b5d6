/*
 * Shows one mixed list of library results in a RecyclerView. Each String becomes a header row, and
 * every other object becomes an item row, whose text, thumbnail and click action depend on its
 * model type. Song rows call back into the hosting SearchSongsActivity with the row's current
 * position. Album, artist, playlist, genre and folder rows build an intent for their song screen
 * and pass it through open, which adds the result extras before handing it to AdManager.
 */
package searchadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.example.djmusicmixerapp.music_library.activity.AlbumSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.ArtistSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.FolderSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.GenresSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.PlaylistSongsActivity;
import com.example.djmusicmixerapp.music_library.activity.SearchSongsActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import models.Album;
import models.Artist;
import models.Folder;
import models.Genre;
import models.Playlist;
import models.Song;

import utils.MusicUtils;

/**
 * Rows of library items: section headers (String), songs (search only: handed to
 * SearchSongsActivity.handleSongClick), and albums, artists, playlists, genres and folders, which
 * open their song screen for result 111.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the only two view types; getItemViewType decides between them by the item's class,
     * not by a stored tag.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public final Activity activity;
    public final ArrayList<Object> items;

    public SearchResultAdapter(Activity activity, ArrayList<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String counts as a header, whatever its text; all other objects, of any class,
        // become item rows.
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the header view;
            // onBindViewHolder later casts its itemView to TextView.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_header, parent, false)) {
            };
        }
        return new ItemHolder(inflater.inflate(R.layout.item_library, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            ((TextView) holder.itemView).setText((String) item);
            return;
        }
        // Item rows always come from onCreateViewHolder's ItemHolder branch, because
        // getItemViewType and onBindViewHolder both split on the same String check.
        ItemHolder row = (ItemHolder) holder;
        // Holders are recycled between types, so visibility is set on every bind; otherwise a
        // folder row could keep a song row's more button.
        row.moreView.setVisibility(item instanceof Song ? View.VISIBLE : View.GONE);
        // albumId stays -1 for artists, playlists, genres and folders, so their thumbnail is
        // loaded from getAlbumArtUri(-1), with the placeholder shown meanwhile.
        long albumId = -1;
        if (item instanceof Song) {
            Song song = (Song) item;
            albumId = song.albumId;
            row.titleView.setText(song.title);
            row.subtitleView.setText(song.artist);
            // The position is read at click time, not captured from this bind, so it still matches
            // the list if rows shift without a rebind. The activity must be a SearchSongsActivity
            // or the cast throws on tap.
            row.itemView.setOnClickListener(v -> ((SearchSongsActivity) activity).handleSongClick(holder.getAdapterPosition(), v, "play"));
            row.moreView.setOnClickListener(v -> ((SearchSongsActivity) activity).handleSongClick(holder.getAdapterPosition(), v, "more"));
        } else if (item instanceof Album) {
            Album album = (Album) item;
            albumId = album.getId();
            row.titleView.setText(album.getTitle());
            // For example, an album by "Band" with 12 songs reads "Band · 12 songs".
            row.subtitleView.setText(album.getArtistName() + " · " + album.getSongCount() + " songs");
            row.itemView.setOnClickListener(v -> open(new Intent(activity, AlbumSongsActivity.class)
                    .putExtra("selectedAlbumId", album.getId())));
        } else if (item instanceof Artist) {
            Artist artist = (Artist) item;
            row.titleView.setText(artist.getName());
            // For example, an artist with 3 albums and 40 songs reads "3 albums · 40 songs".
            row.subtitleView.setText(artist.albums.size() + " albums · " + artist.getSongCount() + " songs");
            row.itemView.setOnClickListener(v -> open(new Intent(activity, ArtistSongsActivity.class)
                    .putExtra("selectedArtistId", artist.getId())));
        } else if (item instanceof Playlist) {
            row.titleView.setText(((Playlist) item).name);
            row.subtitleView.setText("Playlist");
            row.itemView.setOnClickListener(v -> open(new Intent(activity, PlaylistSongsActivity.class)
                    .putExtra("playList", (Playlist) item)));
        } else if (item instanceof Genre) {
            row.titleView.setText(((Genre) item).name);
            row.subtitleView.setText("Genre");
            row.itemView.setOnClickListener(v -> open(new Intent(activity, GenresSongsActivity.class)
                    .putExtra("genres", (Genre) item)));
        } else {
            // This is the fallback branch: any item that is none of the earlier types is cast to
            // Folder, so an unexpected type throws here.
            Folder folder = (Folder) item;
            row.titleView.setText(folder.name);
            row.subtitleView.setText(folder.songs.size() + " songs");
            row.itemView.setOnClickListener(v -> open(new Intent(activity, FolderSongsActivity.class)
                    .putExtra("folder", folder)));
        }
        // This runs for every non-header row, so each bind replaces the recycled thumbnail.
        Glide.with(activity).load(MusicUtils.getAlbumArtUri(albumId)).placeholder(R.drawable.ic_songs_thumb).into(row.thumbView);
    }

    /** Opens an item's song screen for result 111, which the library and search hand back. */
    public void open(Intent intent) {
        // The intent is not started here; it goes to AdManager.showFullscreenAd along with these
        // two extras, and the request code 111 travels inside the intent.
        intent.putExtra("START_ACTIVITY_RESULT", true);
        intent.putExtra("REQUEST_CODE", 111);
        AdManager.showFullscreenAd(activity, intent);
    }

    /**
     * It looks up the four views once per holder, so each bind reuses them instead of searching
     * the layout again.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView moreView;

        public ItemHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_item_thumb);
            titleView = view.findViewById(R.id.tv_item_title);
            subtitleView = view.findViewById(R.id.tv_item_subtitle);
            moreView = view.findViewById(R.id.iv_more);
        }
    }
}
