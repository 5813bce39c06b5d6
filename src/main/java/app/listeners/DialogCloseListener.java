/*
 * Close button for a dialog: one tap dismisses the given dialog and then finishes targetActivity,
 * so the dialog and the screen behind it close together.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;

public class DialogCloseListener implements View.OnClickListener {
    public final android.app.Dialog dialog;
    public final android.app.Activity targetActivity;

    public DialogCloseListener(BaseActivity unused, android.app.Dialog dialog,
                               android.app.Activity targetActivity) {
        this.dialog = dialog;
        this.targetActivity = targetActivity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        targetActivity.finish();
    }
}
