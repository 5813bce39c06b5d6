package app.ads.fullscreen;

import android.app.Activity;
import android.os.CountDownTimer;

import app.ads.AdManager;
import app.ads.AdNetwork;

import com.unity3d.ads.UnityAds;

/**
 * Keeps the loading dialog up for a moment, then shows the ready Unity ad; when it ends the screen
 * change goes on.
 */
public class UnityShowTimer extends CountDownTimer {

    public final Activity activity;

    public UnityShowTimer(long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        AdManager.dismissLoadingDialog();
        // Uses FullscreenAdLoader's stored intent. The new UnityLoadListener goes on with that
        // intent when the ad ends.
        UnityAds.show(activity, "video", new UnityLoadListener(activity, FullscreenAdLoader.intent, AdNetwork.u.name()));
    }
}
