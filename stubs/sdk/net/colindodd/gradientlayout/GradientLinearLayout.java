/* Stand-in for GradientLayout 1.0's GradientLinearLayout (net.colindodd:gradientlayout, served by no registry here): a LinearLayout with a gradient background. */
package net.colindodd.gradientlayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GradientLinearLayout extends LinearLayout {

    public GradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Paints the background as a gradient from startColor to endColor in the given direction. */
    public void setGradientBackgroundConfig(int startColor, int endColor, GradientDrawable.Orientation orientation) {
        setBackground(new GradientDrawable(orientation, new int[]{startColor, endColor}));
    }
}
