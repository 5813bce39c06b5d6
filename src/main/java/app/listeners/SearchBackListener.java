/*
 * Back button handler for the song search screen; a tap runs the activity's own back handling via
 * onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.SearchSongActivity;

public class SearchBackListener implements View.OnClickListener {
    public final SearchSongActivity activity;
    public SearchBackListener(SearchSongActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.onBackPressed(); }
}
