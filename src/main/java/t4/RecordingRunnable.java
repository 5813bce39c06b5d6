package t4;

import com.example.djmusicmixerapp.service.RecorderService;

import java.io.IOException;

import playback.PlaybackQueue;

/**
 * The recorder service's worker: writes the captured playback to a new recording file until the
 * thread is interrupted.
 */
public class RecordingRunnable implements Runnable {

    public final RecorderService service;

    public RecordingRunnable(RecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // The file gets the prefix "Recording_". An IOException is only printed, and the
            // thread then ends with nothing written.
            RecorderService.writeAudioToFile(service, PlaybackQueue.createRecordingFile(service, "Recording_"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
