/*
 * Dismisses the dialog whose button was pressed and does nothing else, whichever button it was.
 */
package com.example.djmusicmixerapp.djmixer.activity;

import android.content.DialogInterface;

public final class DialogNoClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
