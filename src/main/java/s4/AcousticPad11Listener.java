/*
 * Forwards a pad tap to one of six launchpad activities chosen by id, casting host to that
 * activity and calling its pad method. ElectricDrumActivity, at id 1, plays pad index 0 through
 * playPad; the others take the tapped view. An id outside 0 to 5 does nothing.
 */
package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.AcousticDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectricDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.HipHopDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.KickDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.PartyDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.SmartDrumsActivity;

/**
 * A pad listener that several launchpad kits share: id names the kit, and a tap plays that kit's
 * pad behind this listener.
 */
public final class AcousticPad11Listener implements View.OnClickListener {
    public final Object host;
    public final int id;

    /**
     * The pair must agree: host has to be the activity class that id names in onClick, so for
     * example id 5 needs a SmartDrumsActivity host.
     */
    public AcousticPad11Listener(Object host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                ((AcousticDrumActivity) host).onClickPartyPad11(view);
                break;
            case 1:
                ((ElectricDrumActivity) host).playPad(0);
                break;
            case 2:
                ((HipHopDrumActivity) host).onClickPartyPad1(view);
                break;
            case 3:
                ((KickDrumActivity) host).onClickPartyPad1(view);
                break;
            case 4:
                ((PartyDrumActivity) host).onClickPartyPad1(view);
                break;
            case 5:
                ((SmartDrumsActivity) host).onClickSmartPad1(view);
                break;
        }
    }
}
