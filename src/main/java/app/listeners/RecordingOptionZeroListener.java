package app.listeners;

import android.content.DialogInterface;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.RecordingActivity;

public class RecordingOptionZeroListener implements DialogInterface.OnClickListener {
    public final RecordingActivity activity;
    public final int option;
    public final boolean flag;

    public RecordingOptionZeroListener(RecordingActivity activity, int option, boolean flag) {
        this.activity = activity;
        this.option   = option;
        this.flag     = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deck 0 is stored in MixerActivity statics before returnSelectedSong runs. option and
        // flag pass through unchanged, and which is ignored.
        MixerActivity.selectedDeck   = 0;
        MixerActivity.deckALoaded    = true;
        RecordingActivity.returnSelectedSong(activity, option, flag);
    }
}
