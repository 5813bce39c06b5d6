package ui;

import utils.MusicUtils;

/**
 * Counts a recording's time on its screen's time text, once a second while it records.
 */
public class RecordingThread extends Thread {

    public final RecordingBaseActivity activity;

    public RecordingThread(RecordingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // An interrupt during the sleep clears this flag and throws instead, so the catch below is
        // the usual exit.
        while (!isInterrupted()) {
            // Elapsed milliseconds since start, e.g. 61000 shows as 1:01.
            String time = MusicUtils.formatDuration((int) (System.currentTimeMillis() - start));
            // The views may only be touched on the UI thread, so the text is posted there.
            activity.runOnUiThread(() -> activity.recordingTimeText.setText(time));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
