/*
 * A Picasso target that colours the player's main_bg. Both prepare and failure set two theme
 * colours. A loaded bitmap supplies its own top and bottom colours instead.
 */
package playerui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.genius.djmixer.musicmixplayer.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import net.colindodd.gradientlayout.GradientLinearLayout;

/**
 * The playing song's art, loaded for the player's background (main_bg): a gradient from the art's
 * top colour to its bottom colour, or the screen's colours while none is loaded.
 */
public class ThumbLoadCallback implements Target {

    /**
     * Used only to find the view and resolve colours; main_bg is looked up again on every call.
     */
    public final Activity activity;

    public ThumbLoadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Scaling with filtering to one column and two rows reduces the art to one colour for its
        // upper part, pixel (0,0), and one for its lower part, pixel (0,1).
        Bitmap colours = Bitmap.createScaledBitmap(bitmap, 1, 2, true);
        setGradient(colours.getPixel(0, 0), colours.getPixel(0, 1));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        setDefault();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        setDefault();
    }

    public void setDefault() {
        // The fallback puts the panel colour on top and the screen colour below.
        setGradient(ContextCompat.getColor(activity, R.color.panel_background), ContextCompat.getColor(activity, R.color.screen_background));
    }

    public void setGradient(int top, int bottom) {
        ((GradientLinearLayout) activity.findViewById(R.id.main_bg))
                .setGradientBackgroundConfig(top, bottom, GradientDrawable.Orientation.TOP_BOTTOM);
    }
}
