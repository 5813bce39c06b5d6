/*
 * Routes a tap on one pad slot to the launchpad activity that owns it: id picks which of seven
 * activity types host is cast to, and that activity's own handler plays the sound. The same slot
 * calls different handlers per kit. The electric and electro kits get playPad(6), the drum pad
 * gets onClickDrumPadSwitch10, and the hip-hop, kick and party kits get their onClickPartyPad7. An
 * id outside 0 to 6 matches no case, so the tap does nothing.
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

/**
 * A pad listener that several launchpad kits share: id names the kit, and a tap plays that kit's
 * pad behind this listener.
 */
public final class AcousticPad8Listener implements View.OnClickListener {
    public final Object host;
    public final int id;

    /**
     * The argument order here is (id, host), the reverse of AcousticPad9Listener's (host, id).
     */
    public AcousticPad8Listener(int id, Object host) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // Host must be the activity type that its id names. A mismatch shows up only when the pad
        // is tapped, as a ClassCastException at the cast, not when the listener is built.
        switch (id) {
            case 0:
                ((AcousticDrumActivity) host).onClickPartyPad8(view);
                break;
            case 1:
                ((DrumPadActivity) host).onClickDrumPadSwitch10(view);
                break;
            case 2:
                ((ElectricDrumActivity) host).playPad(6);
                break;
            case 3:
                ((ElectroDrumsActivity) host).playPad(6);
                break;
            case 4:
                ((HipHopDrumActivity) host).onClickPartyPad7(view);
                break;
            case 5:
                ((KickDrumActivity) host).onClickPartyPad7(view);
                break;
            case 6:
                ((PartyDrumActivity) host).onClickPartyPad7(view);
                break;
        }
    }
}
