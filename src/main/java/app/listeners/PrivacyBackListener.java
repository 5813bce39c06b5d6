/*
 * Back button handler for the privacy policy screen; a tap runs the activity's own back handling
 * via onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.PrivacyPolicyActivity;

public class PrivacyBackListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;
    public PrivacyBackListener(PrivacyPolicyActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.onBackPressed(); }
}
