package app.ads.fullscreen;

import android.os.CountDownTimer;

import app.ads.AdManager;

/**
 * Bounds the wait for a Unity ad: when it runs out, the screen change goes on without the ad.
 */
public class UnityLoadTimeoutTimer extends CountDownTimer {

    public UnityLoadTimeoutTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Clearing the flag makes a late ready event show nothing. The activity and intent are the
        // ones FallbackAdLoader stored.
        AdManager.dismissLoadingDialog();
        AdManager.isUnityAdRequested = false;
        AdManager.launchIntent(FullscreenAdLoader.activity, FullscreenAdLoader.intent);
    }
}
