package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;

public class MixerElapsedTimer extends CountDownTimer {
    public final MixerActivity activity;

    public MixerElapsedTimer(MixerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // elapsedSeconds counts ticks and rolls into elapsedMinutes at 60. For example, 00:59
        // plus one tick shows 01:00.
        activity.elapsedSeconds++;
        TextView timeText = activity.recordTimeText;
        if (activity.elapsedSeconds == 60) {
            activity.elapsedMinutes++;
            activity.elapsedSeconds = 0;
        }
        // elapsedMinutes also wraps at 60, so the text never goes past 59:59.
        if (activity.elapsedMinutes == 60)
            activity.elapsedMinutes = 0;
        timeText.setText(String.format("%02d:%02d", activity.elapsedMinutes, activity.elapsedSeconds));
    }

    @Override
    public void onFinish() { }
}
