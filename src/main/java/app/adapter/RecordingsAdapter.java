/*
 * Lists recording file paths in recording_list_item rows, showing each file's name with play,
 * share and edit buttons. Play state lives in playingPosition together with the static player, and
 * RecordingPlayListener changes both. Each bind attaches new listeners for play, share, rename and
 * row selection; they capture the row's position and, for rename, its name and path.
 */
package app.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;
import java.util.List;

public class RecordingsAdapter extends RecyclerView.Adapter {

    /**
     * Implemented by the host; row taps report their position with select set to true.
     */
    public interface RecordingSelectionCallback {
        void onItemAction(int position, boolean select);
    }
    /**
     * Index of the row whose recording is playing, or -1 when none is.
     */
    public int playingPosition = -1;
    public Activity activity;
    public List<String> paths;
    /**
     * Static, so one player is shared across adapter instances. Each constructor releases it and
     * replaces it with a new MediaPlayer.
     */
    public static MediaPlayer player;
    /**
     * Reassigned by RecordingRenameListener each time a rename dialog opens, so these fields refer
     * to the latest dialog only.
     */
    public EditText nameEdit;
    public TextView saveButton, cancelButton;
    /**
     * Must be assigned before a row is tapped, since RecordingSelectListener calls it without a
     * null check.
     */
    public RecordingSelectionCallback selectListener;

    public RecordingsAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.recording_list_item, viewGroup, false);
        return new RecordingHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordingHolder recordingHolder = (RecordingHolder) holder;

        String path = paths.get(position);
        // Takes the text after the last slash: "/a/b/mix.mp3" gives "mix.mp3". A path without a
        // slash is used whole, because lastIndexOf returns -1 and -1 + 1 is 0.
        String name = path.substring(path.lastIndexOf("/") + 1);

        recordingHolder.nameView.setText(name);

        // Both branches set an icon so that a recycled holder does not keep the previous row's
        // play state.
        if (playingPosition == position) {
            recordingHolder.playView.setImageResource(R.drawable.ic_push);
        } else {
            recordingHolder.playView.setImageResource(R.drawable.ic_settingplay);
        }

        recordingHolder.playView.setOnClickListener(new RecordingPlayListener(this, position));
        recordingHolder.shareView.setOnClickListener(new RecordingShareListener(this, position));
        recordingHolder.editView.setOnClickListener(new RecordingRenameListener(this, name, path, position));

        recordingHolder.itemLayout.setOnClickListener(new RecordingSelectListener(this, position));
    }

    public class RecordingHolder extends RecyclerView.ViewHolder {
        public ImageView shareView, editView, playView;
        public TextView nameView;
        public LinearLayout itemLayout;

        public RecordingHolder(View view) {
            super(view);
            shareView = view.findViewById(R.id.btn_Share);
            editView = view.findViewById(R.id.btn_Edit);
            nameView = view.findViewById(R.id.songName);
            playView = view.findViewById(R.id.btn_play);
            itemLayout = view.findViewById(R.id.LL_main);
        }
    }


}
