package listeners;

import android.app.Activity;
import android.view.View;

/**
 * A screen's back arrow: the same as the back key.
 */
public class BackClickListener implements View.OnClickListener {

    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls the screen's own onBackPressed, so its overrides, such as the ad on back, apply
        // here too.
        activity.onBackPressed();
    }
}
