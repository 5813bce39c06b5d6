package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.example.djmusicmixerapp.dj_activity.SettingsActivity;

public class MixerSettingsListener implements View.OnClickListener {
    public final MixerActivity activity;
    public MixerSettingsListener(MixerActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // No extras are added. The intent is handed to AdManager.showFullscreenAd and is not
        // started here.
        Intent intent = new Intent(activity, SettingsActivity.class);
        AdManager.showFullscreenAd(activity, intent);
    }
}
