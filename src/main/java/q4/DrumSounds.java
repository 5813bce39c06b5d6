package q4;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * The drum kit's sound bank: the samples load into one SoundPool, each hit plays its sample on a
 * new stream, and the listener hears of every sample that has finished loading.
 */
public final class DrumSounds {
    public final Context context;
    public final SoundPool soundPool;
    public DrumSoundsListener listener;

    public DrumSounds(Context context) {
        this.context = context;
        // Up to 16 streams sound at once. Past that, SoundPool stops a lower-priority stream to
        // start the new one.
        soundPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Fires once per sample, whatever its status. listener must be set before the
                // first sample loads.
                listener.onSampleLoaded();
            }
        });
    }

    /** Plays a loaded sample at full volume and returns its stream id. */
    public int play(int soundId) {
        // Priority 1, no loop (0), normal rate 1.0. SoundPool returns 0 when the sample cannot
        // play.
        return soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void stop(int streamId) {
        soundPool.stop(streamId);
    }

    public interface DrumSoundsListener {
        void onSampleLoaded();
    }
}
