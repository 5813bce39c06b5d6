package s4;

import android.app.Activity;
import android.view.View;

/** The back button of the instrument screens: the screen's own back (AdManager's back path). */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed rather than finish, so the screen's own back handling runs.
        activity.onBackPressed();
    }
}
