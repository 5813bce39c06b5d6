/*
 * Click listener for an app entry shown in a dialog. It closes the dialog first, then opens the
 * store listing for the entry's app_id.
 */
package app.ads;

import static app.ads.AdManager.openStoreListing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;

public final class OpenAppClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final JSONObject appEntry;

    public OpenAppClickListener(Dialog dialog, Activity activity, JSONObject appEntry) {
        this.dialog = dialog;
        this.activity = activity;
        this.appEntry = appEntry;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // optString gives an empty string, not null, when the entry has no app_id.
        openStoreListing(activity, appEntry.optString("app_id"));
    }
}
