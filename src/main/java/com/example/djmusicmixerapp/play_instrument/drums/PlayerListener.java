package com.example.djmusicmixerapp.play_instrument.drums;

import q4.DrumSounds;

/**
 * Holds the activity so DrumSounds callbacks can reach it.
 */
public final class PlayerListener implements DrumSounds.DrumSoundsListener {
    public final DrumsPlayerActivity activity;

    public PlayerListener(DrumsPlayerActivity paramDrumsPlayerActivity) {
        activity = paramDrumsPlayerActivity;
    }

}
