package playerui;

import android.app.Activity;
import android.view.View;

import com.example.djmusicmixerapp.view.SlidingUpPanelLayout;
import com.genius.djmixer.musicmixplayer.R;

/**
 * The player panel's slides: the mini bar (ly_bottom_panel) fades out as the panel opens and is
 * gone while it is open.
 */
public class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

    public final Activity activity;

    public PanelSlideListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // slideOffset runs from 0 (collapsed) to 1 (expanded). At 0.25 the bar's alpha is 0.75.
        activity.findViewById(R.id.ly_bottom_panel).setAlpha(1f - slideOffset);
    }

    @Override
    public void onPanelCollapsed(View panel) {
        activity.findViewById(R.id.ly_bottom_panel).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelExpanded(View panel) {
        // GONE while open, so the bar neither shows nor takes touches; collapsing makes it visible
        // again.
        activity.findViewById(R.id.ly_bottom_panel).setVisibility(View.GONE);
    }
}
