package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.DrumPadActivity;

/**
 * The drum pad's pads behind this listener, by id (0 or 1); despite its name it only plays its
 * pad.
 */
public final class PadResetClickListener implements View.OnClickListener {
    public final Object host;
    public final int id;

    public PadResetClickListener(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Both ids call plain pads, 12 and 5; host must be a DrumPadActivity, and other ids are
        // ignored.
        switch (id) {
            case 0:
                ((DrumPadActivity) host).onClickDrumPad12(view);
                break;
            case 1:
                ((DrumPadActivity) host).onClickDrumPad5(view);
                break;
        }
    }
}
