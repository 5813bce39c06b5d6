package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.DrumPadActivity;

/**
 * The drum pad's pads behind this listener, by id (0 or 1); despite its name it only plays its
 * pad.
 */
public final class PadFadeClickListener implements View.OnClickListener {
    public final Object host;
    public final int id;

    public PadFadeClickListener(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Either id casts host to DrumPadActivity, so any other host throws ClassCastException;
        // ids other than 0 and 1 are ignored.
        switch (id) {
            case 0:
                ((DrumPadActivity) host).onClickDrumPadSwitch3(view);
                break;
            case 1:
                ((DrumPadActivity) host).onClickDrumPad8(view);
                break;
        }
    }
}
