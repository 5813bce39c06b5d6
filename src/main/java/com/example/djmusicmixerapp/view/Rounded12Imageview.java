/*
 * Draws its image clipped to a rectangle with rounded corners of radius 18 that covers the whole
 * view.
 */
package com.example.djmusicmixerapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class Rounded12Imageview extends AppCompatImageView {

    /**
     * Used for both the x and y radius; a change shows on the next draw.
     */
    public float cornerRadius = 18f;
    public Path clipPath = new Path();

    public Rounded12Imageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // Reset so the path holds only the current bounds, not shapes added on earlier draws.
        this.clipPath.reset();
        this.clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip must come before super.onDraw so the image is drawn inside the rounded shape.
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
    }
}
