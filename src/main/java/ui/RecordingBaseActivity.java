package ui;

import android.content.Intent;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.example.djmusicmixerapp.service.RecorderService;

/**
 * A screen that records its session: from the microphone (mediaRecorder), or on Android 10-11 the
 * device's playback through RecorderService once the user allows screen capture (request 13).
 * The screen binds the record button, the stop button and the time text.
 */
public class RecordingBaseActivity extends BaseActivity {

    public static boolean isRecording = false;
    public MediaRecorder mediaRecorder;
    public RecordingThread recordingThread;
    public View recordStartButton;
    public View recordStopLayout;
    public TextView recordingTimeText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            ContextCompat.startForegroundService(this, new Intent(this, RecorderService.class)
                    .setAction("AudioCaptureService:Start")
                    .putExtra("AudioCaptureService:Extra:ResultData", data));
            recordingThread = new RecordingThread(this);
            recordingThread.start();
            isRecording = true;
            recordStartButton.setVisibility(View.GONE);
            recordStopLayout.setVisibility(View.VISIBLE);
        }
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
        recordingThread.interrupt();
        recordStartButton.setVisibility(View.VISIBLE);
        recordStopLayout.setVisibility(View.GONE);
        Toast.makeText(this, "Recording saved", Toast.LENGTH_SHORT).show();
    }
}
