/*
 * Binds Album items to albums_list_item rows and shows each album's Glide-loaded thumbnail, name,
 * artist and track count. Each bind hands the Album object itself to an AlbumOpenListener, which
 * sends the album's name and songs on to AlbumSongsActivity through an Intent.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.genius.djmixer.musicmixplayer.R;

import app.model.Album;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AlbumsAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<Album> albums;


    public AlbumsAdapter(Activity activity, ArrayList<Album> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.albums_list_item, viewGroup, false);
        return new AlbumHolder(itemView);
    }

    /**
     * The lint check is suppressed because the count label is built by concatenation in code
     * rather than from a string resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumHolder albumHolder = (AlbumHolder) holder;

        Album album = albums.get(position);
        Glide.with(activity).load(album.thumbUrl).placeholder(R.drawable.album_thumb).into(albumHolder.thumbView);
        albumHolder.nameView.setText(album.name);
        albumHolder.artistView.setText(album.artist);
        // A trackCount of 12 shows as "12 Tracks".
        albumHolder.countView.setText(album.trackCount + " Tracks");

        // The listener keeps the Album rather than the position, so it opens the item that was
        // bound here.
        albumHolder.itemView.setOnClickListener(new AlbumOpenListener(this, album));
    }

    /**
     * Caches the four views found in the row layout so that binding does not search for them
     * again.
     */
    public class AlbumHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbView;
        public TextView nameView, artistView, countView;

        public AlbumHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_album_thumb);
            nameView = view.findViewById(R.id.tv_album_name);
            artistView = view.findViewById(R.id.tv_album_artist);
            countView = view.findViewById(R.id.tv_albums_count);
        }
    }


}
