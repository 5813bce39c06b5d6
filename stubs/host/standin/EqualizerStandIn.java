/* Stand-in for the device's equalizer effect (stubs/, README): Robolectric's ShadowEqualizer with a flat band level and a level range, for tests and the launcher. */
package standin;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Robolectric's equalizer has five bands but no value for a band's level or the level range, and
 * answers them with a 4-byte 0 that does not fit their 2-byte values. A device's equalizer starts
 * flat (0 mB on every band) with levels from -1500 to +1500 mB.
 */
@Implements(Equalizer.class)
public class EqualizerStandIn extends ShadowEqualizer {

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        Optional<ByteBuffer> known = super.getDefaultParameter(param);
        if (known.isPresent() || param.capacity() < 4) {
            return known;
        }
        int id = param.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
        if (id == Equalizer.PARAM_BAND_LEVEL) {
            return Optional.of(shorts((short) 0));
        }
        if (id == Equalizer.PARAM_LEVEL_RANGE) {
            // A fixed range here; a device reports its own effect's range.
            return Optional.of(shorts((short) -1500, (short) 1500));
        }
        return known;
    }

    static ByteBuffer shorts(short... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2).order(ByteOrder.nativeOrder());
        for (short value : values) {
            buffer.putShort(value);
        }
        buffer.rewind();
        return buffer;
    }
}
