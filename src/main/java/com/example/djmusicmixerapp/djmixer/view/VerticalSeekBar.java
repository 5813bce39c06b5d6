/*
 * Shows a SeekBar upright. Width and height are swapped during measuring and sizing, so the stock
 * horizontal bar lays out along the view's height; drawing is rotated to match, and touches set
 * the progress from the vertical position.
 */
package com.example.djmusicmixerapp.djmixer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs );
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Turning by -90° points the bar upward, and translating by -height moves it back into the
        // visible area.
        canvas.rotate(-90);
        canvas.translate(-getHeight(),0);

        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(!isEnabled()){
            return false;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top gives max and the bottom gives 0; with max 100 and height 400, a touch
                // at y = 100 gives 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                Log.i("Progress", getProgress() + "");
                // Runs the swapped size update again so the superclass redoes its layout for the
                // new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(height, width, oldheight, oldwidth);
    }

}
