package com.example.djmusicmixerapp.play_instrument.drums;

import q4.DrumSounds;

/**
 * Holds the activity so DrumSounds callbacks can reach it: it counts the loaded samples, and the
 * kit is loaded once all of them are (loadedSoundCount is how many the loader asked for).
 */
public final class PlayerListener implements DrumSounds.DrumSoundsListener {
    public final DrumsPlayerActivity activity;

    public PlayerListener(DrumsPlayerActivity paramDrumsPlayerActivity) {
        activity = paramDrumsPlayerActivity;
    }

    @Override
    public void onSampleLoaded() {
        activity.soundCount += 1;
        if (activity.soundCount == activity.loadedSoundCount) {
            activity.sampleLoaded = true;
        }
    }
}
