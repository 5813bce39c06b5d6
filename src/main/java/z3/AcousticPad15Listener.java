/*
 * Connects a pad's click to the screen that owns it. onClick chooses a case by id, casts host to
 * that case's activity and calls the matching pad handler. Because host and id are final, a
 * listener keeps one target for as long as it exists.
 */
package z3;

import android.view.View;

import com.example.djmusicmixerapp.beatmaker.BeatMakerActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.AcousticDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectricDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.HipHopDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.KickDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.PartyDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.SmartDrumsActivity;

/**
 * A pad listener that several screens share: id names the screen (0: the beat maker, else a
 * launchpad kit), and a tap plays that screen's pad behind this listener.
 */
public final class AcousticPad15Listener implements View.OnClickListener {
    /**
     * Its runtime class must be the one the id's case casts to, or a ClassCastException follows; a
     * null host leads to a NullPointerException.
     */
    public final Object host;
    public final int id;

    public AcousticPad15Listener(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Unmatched ids, meaning anything outside 0 to 6, leave the click unhandled.
        switch (id) {
            case 0:
                ((BeatMakerActivity) host).onClickLead(view);
                break;
            case 1:
                ((AcousticDrumActivity) host).onClickPartyPad15(view);
                break;
            // Pad number 13 is passed in place of the view, so the tapped view is not used for
            // this kit.
            case 2:
                ((ElectricDrumActivity) host).playPad(13);
                break;
            case 3:
                ((HipHopDrumActivity) host).onClickPartyPad14(view);
                break;
            case 4:
                ((KickDrumActivity) host).onClickPartyPad14(view);
                break;
            case 5:
                ((PartyDrumActivity) host).onClickPartyPad14(view);
                break;
            case 6:
                ((SmartDrumsActivity) host).onClickSmartPad3(view);
                break;
        }
    }
}
