/*
 * Rate button in a dialog: closes the dialog, then asks AdManager.openStoreListing to open the
 * listing for this app's own package name.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;

import app.ads.AdManager;

public class RateAppDialogListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final android.app.Dialog dialog;

    public RateAppDialogListener(BaseActivity activity, android.app.Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AdManager.openStoreListing(activity, activity.getPackageName());
    }
}
