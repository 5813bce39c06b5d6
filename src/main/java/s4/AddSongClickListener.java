package s4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.djmusicmixerapp.play_instrument.activity.SelectSongActivity;

/** A launchpad's add-song button: the song picker, whose result (333, track_path) loads the song. */
public final class AddSongClickListener implements View.OnClickListener {
    public final Activity activity;

    public AddSongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 333 is the request code the result comes back with; any handler that matches on it has
        // to change with it.
        activity.startActivityForResult(new Intent(activity, SelectSongActivity.class), 333);
    }
}
