/* Stand-in for AndroidSlidingUpPanel 3.2.x's SlidingUpPanelLayout (com.sothree.slidinguppanel, pre-AndroidX, moved into the app's view package): a small working two-state panel. */
package com.example.djmusicmixerapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the main content, and the panel that slides up over it. Collapsed, the panel shows
 * only its first child (the mini bar) at the bottom and the content takes the rest; expanded, the
 * panel covers the whole layout.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Two states; the library also has ANCHORED, HIDDEN and DRAGGING.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    public interface PanelSlideListener {
        /** slideOffset: 0 collapsed, 1 expanded. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);
    }

    PanelState state = PanelState.COLLAPSED;
    PanelSlideListener listener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState state) {
        this.state = state;
        requestLayout();
        View panel = getChildAt(1);
        if (listener != null) {
            // One jump, one offset of 0 or 1; the library animates, reporting each step.
            listener.onPanelSlide(panel, state == PanelState.EXPANDED ? 1f : 0f);
            if (state == PanelState.EXPANDED) {
                listener.onPanelExpanded(panel);
            } else {
                listener.onPanelCollapsed(panel);
            }
        }
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    int collapsedHeight() {
        return ((ViewGroup) getChildAt(1)).getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - collapsedHeight()), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height - collapsedHeight());
        int top = state == PanelState.EXPANDED ? 0 : height - collapsedHeight();
        getChildAt(1).layout(0, top, width, top + height);
    }
}
