package app.listeners;

import android.content.DialogInterface;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.RecordingActivity;

public class RecordingOptionOneListener implements DialogInterface.OnClickListener {
    public final RecordingActivity activity;
    public final int option;
    public final boolean flag;

    public RecordingOptionOneListener(RecordingActivity activity, int option, boolean flag) {
        this.activity = activity;
        this.option   = option;
        this.flag     = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deck 1 is stored in MixerActivity statics before returnSelectedSong runs. option and
        // flag pass through unchanged, and which is ignored.
        MixerActivity.selectedDeck   = 1;
        MixerActivity.deckBLoaded    = true;
        RecordingActivity.returnSelectedSong(activity, option, flag);
    }
}
