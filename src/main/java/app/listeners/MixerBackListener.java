/*
 * Back button handler for the mixer screen; a tap runs the activity's own back handling via
 * onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;

public class MixerBackListener implements View.OnClickListener {
    public final MixerActivity activity;
    public MixerBackListener(MixerActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.onBackPressed(); }
}
