/*
 * Forwards a pad tap to one of eight launchpad activities chosen by id: host is cast to that
 * activity and its pad method runs. Ids 2 and 3 call playPad(2), and the others call a named
 * handler given the tapped view. The id order is the same as in the pad 3, 5, 6 and 7 listeners,
 * so one id picks the same kit in each. An id outside 0 to 7 does nothing.
 */
package s4;

import android.view.View;

import com.example.djmusicmixerapp.play_instrument.launchpads.AcousticDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.DrumPadActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectricDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.ElectroDrumsActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.HipHopDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.KickDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.PartyDrumActivity;
import com.example.djmusicmixerapp.play_instrument.launchpads.SmartDrumsActivity;

/**
 * A pad listener that several launchpad kits share: id names the kit, and a tap plays that kit's
 * pad behind this listener.
 */
public final class AcousticPad4Listener implements View.OnClickListener {
    public final Object host;
    public final int id;

    /**
     * This constructor takes id first and host second, the reverse of most siblings; host must be
     * the class that id selects, for example a KickDrumActivity for id 5.
     */
    public AcousticPad4Listener(int id, Object host) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                ((AcousticDrumActivity) host).onClickPartyPad4(view);
                break;
            case 1:
                ((DrumPadActivity) host).onClickDrumPadSwitch7(view);
                break;
            case 2:
                ((ElectricDrumActivity) host).playPad(2);
                break;
            case 3:
                ((ElectroDrumsActivity) host).playPad(2);
                break;
            case 4:
                ((HipHopDrumActivity) host).onClickPartyPad3(view);
                break;
            case 5:
                ((KickDrumActivity) host).onClickPartyPad3(view);
                break;
            case 6:
                ((PartyDrumActivity) host).onClickPartyPad3(view);
                break;
            case 7:
                ((SmartDrumsActivity) host).onClickSmartPad7(view);
                break;
        }
    }
}
