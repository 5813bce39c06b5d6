/*
 * Makes a SeekBar vertical by swapping width and height when measuring and sizing, rotating the
 * canvas to draw, and mapping touch height to progress.
 */
package com.example.djmusicmixerapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint({"AppCompatCustomView"})
public class VerticalSeekbar extends SeekBar {
    public VerticalSeekbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapped specs let SeekBar lay out its track along the height; the swap on the next line
        // restores the real size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.rotate(-90.0f);
        // After the -90° turn, content lies above the view, so shifting by the height brings it
        // back into view.
        canvas.translate(-getHeight(), 0.0f);
        super.onDraw(canvas);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            // Top gives max and bottom gives 0; for example, max 100, height 400 and y 100 give
            // 100 - 25 = 75.
            setProgress(getMax() - (int) (getMax() * motionEvent.getY() / getHeight()));
            // Calling this again makes SeekBar recompute the thumb position for the new progress
            // using the swapped size.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        return true;
    }
}
