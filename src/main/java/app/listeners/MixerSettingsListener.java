/*
 * The settings intent goes through AdManager.showFullscreenAd rather than startActivity, and the
 * field is a plain Activity, so any screen can reuse this handler.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.SettingsActivity;

/** A mixer's settings button (both mixer versions): opens SettingsActivity. */
public class MixerSettingsListener implements View.OnClickListener {
    public final Activity activity;
    public MixerSettingsListener(Activity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        AdManager.showFullscreenAd(activity, intent);
    }
}
