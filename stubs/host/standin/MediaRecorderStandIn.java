/* Stand-in for the device's media recorder (stubs/, README): Robolectric's ShadowMediaRecorder that also writes its output file, for tests and the launcher. */
package standin;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Robolectric's recorder only keeps its settings. A device's recorder writes the output file:
 * this one creates it when recording starts and appends a block of audio data when it stops.
 */
@Implements(MediaRecorder.class)
public class MediaRecorderStandIn extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void start() {
        super.start();
        write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0}, false);
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        // 1024 zero bytes whatever the length; a device writes the encoded audio.
        write(new byte[1024], true);
    }

    void write(byte[] data, boolean append) {
        try (FileOutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
