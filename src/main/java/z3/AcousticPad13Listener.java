package z3;

import android.view.View;

import com.example.djmusicmixerapp.beatmaker.BeatMakerActivity;

/**
 * A pad listener that several screens share: id names the screen (0: the beat maker), and a tap
 * calls that screen's handler behind this listener.
 */
public final class AcousticPad13Listener implements View.OnClickListener {
    public final Object host;
    public final int id;

    public AcousticPad13Listener(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                ((BeatMakerActivity) host).onClickBass(view);
                break;
        }
    }
}
