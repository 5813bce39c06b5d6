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
        // recordStartIndex counts ticks and rolls into recordSeconds at 60. For example, 00:59
        // plus one tick shows 01:00.
        activity.recordStartIndex++;
        TextView timeText = activity.recordTimeText;
        if (activity.recordStartIndex == 60) {
            activity.recordSeconds++;
            activity.recordStartIndex = 0;
        }
        // recordSeconds also wraps at 60, so the text never goes past 59:59.
        if (activity.recordSeconds == 60)
            activity.recordSeconds = 0;
        timeText.setText(String.format("%02d:%02d", activity.recordSeconds, activity.recordStartIndex));
    }

    @Override
    public void onFinish() { }
}
