package com.example.djmusicmixerapp.play_instrument.drums;

import q4.DrumSounds;

/**
 * Holds the activity so DrumSounds callbacks can reach it: it counts the loaded samples, and the
 * kit is loaded once all of them are (soundsToLoad is how many the loader asked for).
 */
public final class PlayerListener implements DrumSounds.DrumSoundsListener {
    public final DrumsPlayerActivity activity;

    public PlayerListener(DrumsPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSampleLoaded() {
        activity.soundsLoaded += 1;
        if (activity.soundsLoaded == activity.soundsToLoad) {
            activity.sampleLoaded = true;
        }
    }
}
