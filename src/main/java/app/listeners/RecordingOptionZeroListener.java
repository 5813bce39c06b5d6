package app.listeners;

import android.content.DialogInterface;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.RecordingActivity;

public class RecordingOptionZeroListener implements DialogInterface.OnClickListener {
    public final RecordingActivity activity;
    public final int position;
    public final boolean isFiltered;

    public RecordingOptionZeroListener(RecordingActivity activity, int position, boolean isFiltered) {
        this.activity = activity;
        this.position = position;
        this.isFiltered = isFiltered;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deck 0 is stored in MixerActivity statics before returnSelectedSong runs. position and
        // isFiltered pass through unchanged, and which is ignored.
        MixerActivity.selectedDeck   = 0;
        MixerActivity.deckALoaded    = true;
        RecordingActivity.returnSelectedSong(activity, position, isFiltered);
    }
}
