/*
 * A drum image view that reads a main sound resource and an optional alternative one from its
 * layout attributes. On each hit, pickSound returns the loaded sound id to play and records which
 * one it chose in hitState. The activity's loader fills in the position fields, bounds and sound
 * ids.
 */
package com.example.djmusicmixerapp.play_instrument.drum_record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.genius.djmixer.musicmixplayer.R;

@SuppressLint("AppCompatCustomView")
public class DrumImageView extends ImageView {
    public int altSoundResId;
    public int hitState = 0;
    public int soundResId;
    public int soundId;
    public int altSoundId;
    public int left;
    public int top;
    public int width;
    public int height;
    public RectF bounds;
    public int streamId;

    public DrumImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attributeSet, R.styleable.DrumImageView);
        soundResId = typedArray.getResourceId(0, -1);
        altSoundResId = typedArray.getResourceId(1, -1);
        typedArray.recycle();
    }

    // Hits below 60% of the drum's height play the alternative sound, if there is one.
    public final int pickSound(int y) {
        // Here -1 is the constructor's default, used when no alternative attribute is set.
        if (altSoundResId == -1) {
            hitState = 0;
            return soundId;
        } else {
            double altLimit = 0.6D * height;
            // Example: with top 100 and height 200 the limit is 120, so a touch at y 250 (150
            // below the top) picks the alternative and sets hitState to 1.
            if (y - top > altLimit) {
                hitState = 1;
                return altSoundId;
            } else {
                hitState = 0;
                return soundId;
            }
        }
    }
}
