/*
 * Exit button in a dialog: dismisses it, then finishes the activity held in the static
 * MainActivity.instance rather than the activity passed in.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;

import com.example.djmusicmixerapp.dj_activity.MainActivity;

public class ExitAppDialogListener implements View.OnClickListener {
    public final android.app.Dialog dialog;

    public ExitAppDialogListener(BaseActivity unused, android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MainActivity.instance.finish();
    }
}
