package ui;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.beatmaker.BeatMakerActivity;
import com.example.djmusicmixerapp.music_library.activity.MusicLibraryActivity;

/**
 * The beat maker's music button: opens the music library for result 222 (the picked song and its
 * list).
 */
public class MusicButtonListener implements View.OnClickListener {

    public final BeatMakerActivity activity;

    public MusicButtonListener(BeatMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MusicLibraryActivity.class);
        // These are the same extras as SearchResultAdapter.open. BeatMakerActivity's
        // onActivityResult has to match request 222.
        intent.putExtra("START_ACTIVITY_RESULT", true);
        intent.putExtra("REQUEST_CODE", 222);
        AdManager.showFullscreenAd(activity, intent);
    }
}
