/*
 * Button handler that only dismisses the dialog it was given; the activity passed to the
 * constructor is not stored.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.activity.BaseActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final android.app.Dialog dialog;

    public DialogDismissListener(BaseActivity unused, android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
