/*
 * Binds Artist items to artists_list_item rows, each with a Glide-loaded thumbnail, the name and a
 * combined song and album count. Each bind gives the Artist object to an ArtistOpenListener, which
 * passes the artist's name and songs on to ArtistSongsActivity.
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

import app.model.Artist;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ArtistsAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<Artist> artists;


    public ArtistsAdapter(Activity activity, ArrayList<Artist> artists) {
        this.activity = activity;
        this.artists = artists;
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.artists_list_item, viewGroup, false);
        return new ArtistHolder(itemView);
    }

    /**
     * Suppresses the lint warning raised because the count label is concatenated in code instead
     * of coming from a string resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistHolder artistHolder = (ArtistHolder) holder;

        Artist artist = artists.get(position);
        Glide.with(activity).load(artist.thumbUrl).placeholder(R.drawable.album_thumb).into(artistHolder.thumbView);
        artistHolder.nameView.setText(artist.name);
        // With a songCount of 8 and an albumCount of 1, the label reads "8 songs, 1 album".
        artistHolder.songAlbumCountView.setText(artist.songCount + " songs, " + artist.albumCount + " album");

        // Because the listener holds the Artist and not the position, it stays tied to the item
        // bound here.
        artistHolder.itemView.setOnClickListener(new ArtistOpenListener(this, artist));
    }

    /**
     * Keeps the three views found once per inflated row, so rebinding reuses them.
     */
    public class ArtistHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbView;
        public TextView nameView, songAlbumCountView;

        public ArtistHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_artist_thumb);
            nameView = view.findViewById(R.id.tv_artist_name);
            songAlbumCountView = view.findViewById(R.id.tv_song_album_count);
        }
    }


}
