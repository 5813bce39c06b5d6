package ui;

import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.service.RecorderService;

import playback.PlaybackQueue;

/**
 * A screen that records its session: from the microphone (mediaRecorder), or on Android 10-11 the
 * device's playback through RecorderService once the user allows screen capture (request 13).
 * The screen binds the record button, the stop button and the time text.
 */
public class RecordingBaseActivity extends BaseActivity {

    /**
     * Static, so the flag is shared by every recording screen and outlives this instance.
     */
    public static boolean isRecording = false;
    public MediaRecorder mediaRecorder;
    public RecordingThread recordingThread;
    public View recordStartButton;
    public View recordStopLayout;
    public TextView recordingTimeText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13 is the screen-capture consent. Its data is handed to the service, and if the
        // user refuses, nothing starts.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            ContextCompat.startForegroundService(this, new Intent(this, RecorderService.class)
                    .setAction("AudioCaptureService:Start")
                    .putExtra("AudioCaptureService:Extra:ResultData", data));
            // mediaRecorder stays null on this path, which is how stopRecording knows to stop the
            // service.
            recordingThread = new RecordingThread(this);
            recordingThread.start();
            isRecording = true;
            recordStartButton.setVisibility(View.GONE);
            recordStopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the microphone into a new mix of the recordings folder, for a screen whose one record
     * button starts and stops (the other version's mixer, djmixer): the time counts in
     * recordingTimeText and recordStopLayout shows while it records.
     */
    public void startRecording() {
        try {
            // MediaRecorder needs this order: source, format, encoder, file, prepare, then start.
            // Any other order throws IllegalStateException.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mediaRecorder.setOutputFile(PlaybackQueue.createRecordingFile(this, "DJ Mixer ").getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the method returns before the timer starts, so isRecording stays false.
            return;
        }
        recordingThread = new RecordingThread(this);
        recordingThread.start();
        isRecording = true;
        // Only the stop layout is shown here; the start button is hidden only on the capture path.
        recordStopLayout.setVisibility(View.VISIBLE);
    }

    /** Ends the recording (the microphone's, or the service's) and keeps its file. */
    public void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        } else {
            startService(new Intent(this, RecorderService.class).setAction("AudioCaptureService:Stop"));
        }
        isRecording = false;
        // recordingThread must have been started, so stopRecording may only follow a successful
        // start.
        recordingThread.interrupt();
        recordStartButton.setVisibility(View.VISIBLE);
        recordStopLayout.setVisibility(View.GONE);
        Toast.makeText(this, "Recording saved", Toast.LENGTH_SHORT).show();
    }
}
