/*
 * Click listener for the rate prompt. It stores RATE_APP as 1 through setPrefInt, opens the store
 * listing for this app's own package name, then closes the dialog.
 */
package app.ads;

import static app.ads.AdManager.openStoreListing;
import static app.ads.AdManager.setPrefInt;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class RateClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public RateClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        setPrefInt(activity, "RATE_APP", 1);
        openStoreListing(activity, activity.getPackageName());
        dialog.dismiss();
    }
}
