/*
 * Reads a saved take from activity.recordFiles at the tapped position, which must follow the same
 * order as the adapter's rows. It parses the take into a fresh list of RecordEvent, hands that
 * list to the activity's Playback, then closes the dialog.
 */
package r4;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.djmusicmixerapp.play_instrument.drums.DrumsPlayerActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import q4.RecordEvent;

/**
 * Loads the tapped take (one hit a line, drumIndex#hitState#delay) as the take that play repeats.
 */
public final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    public final DrumsPlayerActivity activity;
    public final Dialog dialog;

    public RecordItemClickListener(DrumsPlayerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.playback.playing) {
            // The play button's stop branch: the old take's due hit must not index the new one.
            activity.onPlayClicked(null);
        }
        // A new list replaces playback.events outright rather than refilling the old one.
        List<RecordEvent> events = new ArrayList<>();
        // try-with-resources closes the reader even when reading or parsing a line throws.
        try (BufferedReader reader = new BufferedReader(new FileReader(activity.recordFiles[position]))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A line such as 3#1#250 gives drumIndex 3, hitState 1 and time 250, the delay
                // before the next hit; a last line ending in -1 is what makes Playback stop.
                String[] parts = line.split("#");
                RecordEvent event = new RecordEvent();
                event.drumIndex = Integer.parseInt(parts[0]);
                event.hitState = Integer.parseInt(parts[1]);
                event.time = Long.parseLong(parts[2]);
                events.add(event);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.playback.events = events;
        dialog.dismiss();
        Toast.makeText(activity, "Record Loaded", Toast.LENGTH_SHORT).show();
    }
}
