/*
 * Search button on the all songs list: builds an intent for SearchSongActivity and passes it to
 * AdManager.showFullscreenAd, which is given the job of starting that screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.example.djmusicmixerapp.dj_activity.SearchSongActivity;

public class AllSongsSearchListener implements View.OnClickListener {
    public final AllSongsListActivity activity;
    public AllSongsSearchListener(AllSongsListActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, SearchSongActivity.class);
        // START_ACTIVITY_RESULT is set to true on the intent so the search screen receives it as
        // an extra.
        intent.putExtra("START_ACTIVITY_RESULT", true);
        AdManager.showFullscreenAd(activity, intent);
    }
}
