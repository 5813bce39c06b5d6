/*
 * Feeds a RecyclerView from a list of Song objects. onCreateViewHolder inflates songs_list_item,
 * and SongViewHolder looks up its views once. onBindViewHolder fills those views from the song at
 * the given position and attaches fresh click listeners built from this adapter and that position.
 * The play or pause icon comes from the static AlbumArtHolder.playingPath, read at bind time, so a
 * change there shows only in rows bound afterwards.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.genius.djmixer.musicmixplayer.R;

import app.model.Song;
import app.state.AlbumArtHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Binds the song list to rows. The row whose path matches AlbumArtHolder.playingPath shows the
 * pause icon and every other row shows the play icon.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    public Activity activity;

    /**
     * Kept by reference: getItemCount and onBindViewHolder read this same list, so a change to it
     * needs a notify call on the adapter before the rows reflect it.
     */
    public ArrayList<Song> songs;

    public SongAdapter(Activity activity, ArrayList<Song> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {

        // An empty playingPath means nothing is playing. Every branch sets an icon because a
        // recycled holder still shows the previous row's image.
        if (!AlbumArtHolder.playingPath.equals("")) {
            // Example: with playingPath "/music/a.mp3", only the row whose path.toString() gives
            // exactly that string gets ic_push.
            if (AlbumArtHolder.playingPath.equals(songs.get(position).path.toString()))
                holder.playButton.setImageResource(R.drawable.ic_push);
            else
                holder.playButton.setImageResource(R.drawable.ic_play);
        } else {
            holder.playButton.setImageResource(R.drawable.ic_play);
        }
        Song currentSong = songs.get(position);
        // Glide shows album_thumb while the art loads and ties the request to the activity's
        // lifecycle.
        Glide.with(activity).load(currentSong.albumArt).placeholder(R.drawable.album_thumb).into(holder.albumThumb);
        holder.songName.setText(currentSong.title);
        holder.artistName.setText(currentSong.artist);
        holder.duration.setText(currentSong.duration);

        // The listeners are replaced on every bind, so a recycled holder's clicks carry the new
        // row's position, not the old one.
        holder.itemView.setOnClickListener(new SongSelectListener(this, position));
        holder.playButton.setOnClickListener(new SongPlayListener(this, position));
    }

    @NonNull
    @Override
    public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.songs_list_item, parent, false);
        return new SongViewHolder(view);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView albumThumb;
        public TextView songName, artistName, duration;
        public ImageView playButton;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            albumThumb = itemView.findViewById(R.id.iv_album_thumb);
            songName = itemView.findViewById(R.id.tv_song_name);
            artistName = itemView.findViewById(R.id.tv_song_artist);
            duration = itemView.findViewById(R.id.tv_song_duration);
            playButton = itemView.findViewById(R.id.iv_play);
        }
    }

    public OnSongActionListener listener;

    public interface OnSongActionListener {
        void onSongAction(int position, boolean playPause);
    }
}
