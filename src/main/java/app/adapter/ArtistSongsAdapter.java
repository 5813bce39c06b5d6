/*
 * Binds ArtistSong items to songs_list_item rows, loads thumbnails with Glide and gives the
 * ic_push icon to the row whose path equals AlbumArtHolder.playingPath. Every bind attaches new
 * listeners that hold the row's position: ArtistSongOpenListener for the row and
 * ArtistSongPlayListener for the play button. Both cast the adapter's activity to
 * ArtistSongsActivity.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.genius.djmixer.musicmixplayer.R;

import app.model.ArtistSong;
import app.state.AlbumArtHolder;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ArtistSongsAdapter extends RecyclerView.Adapter {

    public Activity activity;
    /**
     * Read by the play listener, which looks up the path at the position it captured during
     * binding.
     */
    public ArrayList<ArtistSong> songs;


    public ArtistSongsAdapter(Activity activity, ArrayList<ArtistSong> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.songs_list_item, viewGroup, false);
        return new ArtistSongHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistSongHolder songHolder = (ArtistSongHolder) holder;

        // Each branch sets a drawable because a recycled holder would otherwise keep its old icon;
        // with an empty playingPath, every row shows ic_play.
        if (!AlbumArtHolder.playingPath.equals("")) {
            if (AlbumArtHolder.playingPath.equals(songs.get(position).path.toString())) {
                songHolder.playView.setImageResource(R.drawable.ic_push);
            } else {
                songHolder.playView.setImageResource(R.drawable.ic_play);
            }
        } else {
            songHolder.playView.setImageResource(R.drawable.ic_play);
        }
        ArtistSong song = songs.get(position);
        Glide.with(activity).load(song.thumbUrl).placeholder(R.drawable.album_thumb).into(songHolder.thumbView);
        songHolder.titleView.setText(song.title);
        songHolder.artistView.setText(song.artist);
        songHolder.durationView.setText(song.duration);

        // New listeners are attached on every bind, so notifyDataSetChanged refreshes the
        // positions they store.
        songHolder.itemView.setOnClickListener(new ArtistSongOpenListener(this, position));
        songHolder.playView.setOnClickListener(new ArtistSongPlayListener(this, position));
    }

    public class ArtistSongHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbView;
        public TextView titleView, artistView, durationView;
        public ImageView playView;

        public ArtistSongHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_album_thumb);
            // super(view) set itemView to this same view, so lookups through itemView and through
            // view search the same row.
            titleView = itemView.findViewById(R.id.tv_song_name);
            artistView = itemView.findViewById(R.id.tv_song_artist);
            durationView = itemView.findViewById(R.id.tv_song_duration);
            playView = itemView.findViewById(R.id.iv_play);
        }
    }

}
