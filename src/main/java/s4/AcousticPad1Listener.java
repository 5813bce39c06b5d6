/*
 * Forwards a pad tap to one of six launchpad activities chosen by id, casting host to that
 * activity and calling its pad method. Ids 1 and 2 go through playPad with indexes 9 and 0, and
 * the rest pass the tapped view. An id outside 0 to 5 does nothing.
 */
package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.AcousticDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectricDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectroDrumsActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.HipHopDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.KickDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.PartyDrumActivity;

/**
 * A pad listener that several launchpad kits share: id names the kit, and a tap plays that kit's
 * pad behind this listener.
 */
public final class AcousticPad1Listener implements View.OnClickListener {
    public final Object host;
    public final int id;

    /**
     * Unlike most sibling listeners, this constructor takes id first and host second; host has to
     * be the activity class that id selects.
     */
    public AcousticPad1Listener(int id, Object host) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                ((AcousticDrumActivity) host).onClickPartyPad1(view);
                break;
            case 1:
                ((ElectricDrumActivity) host).playPad(9);
                break;
            case 2:
                ((ElectroDrumsActivity) host).playPad(0);
                break;
            case 3:
                ((HipHopDrumActivity) host).onClickPartyPad10(view);
                break;
            case 4:
                ((KickDrumActivity) host).onClickPartyPad10(view);
                break;
            case 5:
                ((PartyDrumActivity) host).onClickPartyPad10(view);
                break;
        }
    }
}
