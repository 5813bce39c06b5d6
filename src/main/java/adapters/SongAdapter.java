package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import models.Song;

/**
 * The song picker's rows. A tapped song is the picker's result: RESULT_OK with its file path as
 * track_path. The ad-slot settings come with the list, but the app's ad config has no ad slots in
 * lists (the screen inserts none), so every row is a song.
 */
public final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    public final Activity activity;
    public ArrayList<Song> songs = new ArrayList<>();

    /**
     * adInterval, repeatAds and headerAd are accepted but not stored, so rows map one to one onto
     * songs.
     */
    public SongAdapter(Activity activity, int adInterval, boolean repeatAds, boolean headerAd) {
        this.activity = activity;
    }

    public void refresh(ArrayList<Song> songs, int adInterval, boolean repeatAds, boolean headerAd) {
        // Keeps the caller's list itself, not a copy. Nothing here notifies the RecyclerView of
        // the change.
        this.songs = songs;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(activity.getLayoutInflater().inflate(R.layout.item_select_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = songs.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artist);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setResult has to come before finish, or the caller gets RESULT_CANCELED. The
                // path is that of the song bound to this row, and every rebind sets a new
                // listener.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("track_path", song.path));
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static final class SongHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView artist;

        public SongHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_song_title);
            artist = itemView.findViewById(R.id.tv_song_artist);
        }
    }
}
