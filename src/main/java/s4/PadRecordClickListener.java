package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.DrumPadActivity;

/**
 * The drum pad's pads behind this listener, by id (0 or 1); despite its name it only plays its
 * pad.
 */
public final class PadRecordClickListener implements View.OnClickListener {
    public final Object host;
    public final int id;

    public PadRecordClickListener(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Host must be a DrumPadActivity for either id or the cast throws ClassCastException; ids
        // other than 0 and 1 do nothing.
        switch (id) {
            case 0:
                ((DrumPadActivity) host).onClickDrumPadSwitch2(view);
                break;
            case 1:
                ((DrumPadActivity) host).onClickDrumPad7(view);
                break;
        }
    }
}
