/*
 * Runs a foreground service that records audio played by other apps, using a MediaProjection and
 * an AudioRecord set up for playback capture. onCreate posts the foreground notification and
 * fetches the projection manager. onStartCommand then handles two actions. Start builds the
 * projection from the consent result in the intent and, if no permissions are reported missing,
 * starts the recorder and a worker thread. Stop interrupts and joins that thread, then releases
 * the recorder and ends the projection. writeAudioToFile reads the shared audioRecord until
 * recordingThread is interrupted, so it needs both fields set by Start.
 */
package com.example.djmusicmixerapp.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import n4.PermissionHelper;

import t4.RecordingRunnable;

public class RecorderService extends Service {
    public static final int INITIAL_STATE = 0;
    public AudioPlaybackCaptureConfiguration captureConfig;
    public MediaProjection mediaProjection;
    public MediaProjectionManager projectionManager;
    public AudioRecord audioRecord;

    public Thread recordingThread;
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        String channelId = "AudioCapture Channel";

        // Channels exist only from API 26; on older versions the builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a notification channel required by Android O and above
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Audio Capture Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(this, channelId).build();
        // startForeground rejects an id of 0, so any non-zero constant works.
        int notificationId = 123;

        startForeground(notificationId, notification);
        projectionManager =
                (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);

    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of a sticky service delivers a null intent; it is not restarted again from
        // here.
        if (intent == null) return Service.START_NOT_STICKY;
        switch (intent.getAction()) {
            case "AudioCaptureService:Start":
                // RESULT_OK is passed as given, so the extra must hold the Intent returned by the
                // user's screen-capture consent.
                mediaProjection = projectionManager
                        .getMediaProjection(Activity.RESULT_OK, intent.getParcelableExtra("AudioCaptureService:Extra:ResultData"));

                if (PermissionHelper.getMissingPermissions(getApplicationContext()).length == 0) {
                    // Only audio tagged with these four usages is captured; other usages such as
                    // alarms or notifications are left out.
                    captureConfig =
                            new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                                    .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                                    .addMatchingUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                    .addMatchingUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                                    .addMatchingUsage(AudioAttributes.USAGE_GAME)
                                    .build();

                    // 16-bit mono at 44100 Hz gives 44100 × 2 = 88200 bytes per second of audio.
                    AudioFormat audioFormat = new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(44100)
                            .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                            .build();

                    // 2048 bytes hold 1024 mono 16-bit samples, the same size as the short buffer
                    // in writeAudioToFile.
                    audioRecord = new AudioRecord.Builder()
                            .setAudioFormat(audioFormat)
                            .setBufferSizeInBytes(2048)
                            .setAudioPlaybackCaptureConfig(captureConfig)
                            .build();
                    // Only a recorder built above is started; without the permissions nothing is
                    // captured, and Stop then only ends the projection.
                    audioRecord.startRecording();
                    recordingThread = new Thread(new RecordingRunnable(this));
                    recordingThread.start();
                }

                return START_STICKY;

            case "AudioCaptureService:Stop":
                try {
                    // A Stop that arrives before any Start finds no projection, and so does
                    // nothing, not even stopSelf.
                    if (mediaProjection != null) {
                        if (recordingThread != null) {
                            recordingThread.interrupt();
                            // Joining before stop and release means the reading loop is no longer
                            // using the recorder when it is released.
                            recordingThread.join();
                            audioRecord.stop();
                            audioRecord.release();
                            audioRecord = null;
                        }

                        mediaProjection.stop();
                        stopSelf();
                    }
                } catch (InterruptedException iex) {
                    // If join is interrupted, the remaining stop, release and projection steps in
                    // the try block are skipped.
                    iex.printStackTrace();
                }
                return Service.START_NOT_STICKY;

            default:
                // Any action other than the two above ends in an exception.
                throw new IllegalArgumentException("Unexpected action received: ${intent.action}");
        }

    }
    /**
     * Writes raw little-endian 16-bit PCM with no header, 2048 bytes per pass, which is about 23
     * ms of audio (1024 / 44100 s).
     */
    public static void writeAudioToFile(RecorderService recorderService, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);

        short[] buffer = new short[1024];
        byte[] bufferBytes = new byte[buffer.length * 2];


        // Stop's interrupt ends the loop only at this check, after the current chunk has been
        // written.
        while (!recorderService.recordingThread.isInterrupted()) {
            recorderService.audioRecord.read(buffer, 0, buffer.length);
            for (int i=0; i<buffer.length; ++i) {
                // Low byte first: the sample 0x1234 becomes 0x34, 0x12, and -2 becomes 0xFE, 0xFF
                // because >> keeps the sign.
                bufferBytes[2*i] = (byte) (buffer[i] & 0xff);
                bufferBytes[2*i+1] = (byte) (buffer[i] >> 8);
                // Zeroing each sample after copying means any part that the next read leaves
                // unfilled is written as silence.
                buffer[i] = 0;
            }
            fos.write(bufferBytes, 0, bufferBytes.length);
        }
        fos.close();
        Log.e("RecordingService", "Audio capture finished for ${outputFile.absolutePath}. File size is ${outputFile.length()} bytes.");
    }
}
