/*
 * Back button handler for the all songs list; a tap runs the activity's own back handling via
 * onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;

public class AllSongsBackListener implements View.OnClickListener {
    public final AllSongsListActivity activity;
    public AllSongsBackListener(AllSongsListActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.onBackPressed(); }
}
