package app.listeners;

import android.content.DialogInterface;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.RecordingActivity;

public class RecordingOptionOneListener implements DialogInterface.OnClickListener {
    public final RecordingActivity activity;
    public final int position;
    public final boolean isFiltered;

    public RecordingOptionOneListener(RecordingActivity activity, int position, boolean isFiltered) {
        this.activity = activity;
        this.position = position;
        this.isFiltered = isFiltered;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deck 1 is stored in MixerActivity statics before returnSelectedSong runs. position and
        // isFiltered pass through unchanged, and which is ignored.
        MixerActivity.selectedDeck   = 1;
        MixerActivity.deckBLoaded    = true;
        RecordingActivity.returnSelectedSong(activity, position, isFiltered);
    }
}
