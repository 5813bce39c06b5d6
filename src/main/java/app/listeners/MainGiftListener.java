/*
 * Gift button on the main screen: builds an intent for DJ_TrendingAppScreen with FROM_GIFT set to
 * true and hands it to AdManager.showFullscreenAd.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_trendingapp.DJ_TrendingAppScreen;

public class MainGiftListener implements View.OnClickListener {
    public final MainActivity activity;
    public MainGiftListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DJ_TrendingAppScreen.class);
        intent.putExtra("FROM_GIFT", true);
        AdManager.showFullscreenAd(activity, intent);
    }
}
