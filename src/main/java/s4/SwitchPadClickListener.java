package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.DrumPadActivity;

/** Switches the drum pad between its first bank of twelve pads and the second, and back. */
public final class SwitchPadClickListener implements View.OnClickListener {
    public final DrumPadActivity activity;

    public SwitchPadClickListener(DrumPadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // True means the second bank shows. GONE, not INVISIBLE, so the hidden bank takes no
        // layout space.
        activity.switchMode = !activity.switchMode;
        activity.mainLayout.setVisibility(activity.switchMode ? View.GONE : View.VISIBLE);
        activity.subLayout.setVisibility(activity.switchMode ? View.VISIBLE : View.GONE);
    }
}
