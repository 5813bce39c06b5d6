package com.example.djmusicmixerapp.activity;

import android.app.Dialog;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DialogDismissListener;
import app.listeners.ExitAppDialogListener;
import app.listeners.RateAppDialogListener;

import com.genius.djmixer.musicmixplayer.R;

/**
 * The base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Asks before leaving the app: exit closes the main screen, rate opens the store listing, no
     * only closes the dialog.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(this);
        // This must come before setContentView; requesting a window feature after the content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // Each listener is given the dialog and this activity, so it can dismiss the dialog or act
        // on the screen.
        dialog.findViewById(R.id.btnExit).setOnClickListener(new ExitAppDialogListener(this, dialog));
        dialog.findViewById(R.id.btnRate).setOnClickListener(new RateAppDialogListener(this, dialog));
        dialog.findViewById(R.id.btnNo).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }
}
