package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.music_library.activity.SearchSongsActivity;

/**
 * The library's search button: opens the search screen for result 111, which the library hands
 * back to its caller.
 */
public class SearchClickListener implements View.OnClickListener {

    public final Activity activity;

    public SearchClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchSongsActivity.class);
        // The search screen opens through showFullscreenAd. Its extras carry the request code, and
        // the caller's result check must match 111.
        intent.putExtra("START_ACTIVITY_RESULT", true);
        intent.putExtra("REQUEST_CODE", 111);
        AdManager.showFullscreenAd(activity, intent);
    }
}
