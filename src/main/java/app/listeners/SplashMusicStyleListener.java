/*
 * Button on the sliding splash screen that builds an intent for MusicStyleActivity and passes it
 * to AdManager.showFullscreenAd instead of starting it directly.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.MusicStyleActivity;
import com.example.djmusicmixerapp.dj_activity.SlidingSplashActivity;

public class SplashMusicStyleListener implements View.OnClickListener {
    public final SlidingSplashActivity activity;
    public SplashMusicStyleListener(SlidingSplashActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MusicStyleActivity.class);
        AdManager.showFullscreenAd(activity, intent);
    }
}
