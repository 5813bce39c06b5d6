/*
 * Onboarding step that loads the stored style choice into AlbumArtHolder.selectedStyle and shows
 * four style images in a horizontal list through StylesAdapter. onClick routes the see-all, skip
 * and continue views. Skip stores -1, and continue falls back to style 0 when nothing is stored.
 * Both then open QuestionActivity through AdManager's fullscreen ad.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StylesAdapter;
import app.ads.AdManager;
import app.state.AlbumArtHolder;

import com.example.djmusicmixerapp.activity.BaseActivity;
import com.genius.djmixer.musicmixplayer.R;

/**
 * Onboarding: pick a music style from the first few, or see them all (SeeAllStyleActivity);
 * continue and skip go on to QuestionActivity. Its static instance lets QuestionActivity finish it.
 */
public class MusicStyleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set on each onCreate so another screen can reach and finish this one.
     */
    public static MusicStyleActivity instance;
    public RecyclerView styleRecycler;
    public int[] styleImages = {R.drawable.ic_deep_house, R.drawable.ic_dubstep, R.drawable.ic_edm, R.drawable.ic_electro};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_style);
        instance = this;
        // Read from preferences so a choice stored in an earlier run is kept; -1 when none was
        // stored.
        AlbumArtHolder.selectedStyle = AdManager.getPrefInt(this, "SELECTED_STYLE", -1);
        styleRecycler = findViewById(R.id.rv_music_style);
        styleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a style picked on the see-all screen shows here too.
        styleRecycler.setAdapter(new StylesAdapter(this, styleImages, "style"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_see_all:
                AdManager.showFullscreenAd(this, new Intent(this, SeeAllStyleActivity.class));
                break;
            case R.id.tv_skip:
                AlbumArtHolder.selectedStyle = -1;
                AdManager.setPrefInt(this, "SELECTED_STYLE", -1);
                AdManager.showFullscreenAd(this, new Intent(this, QuestionActivity.class));
                break;
            case R.id.iv_continue:
                // Continue without a pick counts as the first style: a stored -1 becomes 0 in both
                // the holder and the preferences. Any stored style from 0 up is kept as it is.
                // E.g. a stored 2 stays 2, and nothing stored becomes 0.
                if (AdManager.getPrefInt(this, "SELECTED_STYLE", -1) == -1) {
                    AlbumArtHolder.selectedStyle = 0;
                    AdManager.setPrefInt(this, "SELECTED_STYLE", 0);
                }
                AdManager.showFullscreenAd(this, new Intent(this, QuestionActivity.class));
                break;
        }
    }
}
