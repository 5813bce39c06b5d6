/*
 * Shows the eight style images in a four-column grid through StylesAdapter in its style2 mode, and
 * publishes itself in a static field so QuestionActivity can finish it. Skip stores -1 as the
 * chosen style. Continue stores 0 only when -1 is stored. Both open QuestionActivity through
 * AdManager.showFullscreenAd.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;
import app.adapter.StylesAdapter;
import app.state.AlbumArtHolder;
import com.example.djmusicmixerapp.activity.BaseActivity;

public class SeeAllStyleActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView styleRecycler;
    public StylesAdapter styleAdapter;
    /**
     * The array order is the style index, so the fallback index 0 picks the first drawable here.
     */
    public int[] styleImages = {R.drawable.ic_deep_house, R.drawable.ic_dubstep, R.drawable.ic_edm,
            R.drawable.ic_electro, R.drawable.ic_funk_disco, R.drawable.ic_hip_hop,
            R.drawable.ic_house, R.drawable.ic_reggaeton};
    /**
     * Set in onCreate and never cleared in this class; QuestionActivity checks it for null before
     * finishing this screen.
     */
    public static  SeeAllStyleActivity instance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_see_all_style);
        instance=SeeAllStyleActivity.this;
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvSkip = findViewById(R.id.tv_skip);
        styleRecycler=findViewById(R.id.rv_music_style);
        ImageView ivNext= findViewById(R.id.iv_continue);
    }

    @Override
    public void onResume() {
        // The grid and a new adapter are set up on every resume rather than once in onCreate.
        styleRecycler.setHasFixedSize(true);
        styleRecycler.setLayoutManager(new GridLayoutManager(SeeAllStyleActivity.this, 4, RecyclerView.VERTICAL, false));
        styleAdapter = new StylesAdapter(SeeAllStyleActivity.this, styleImages, "style2");
        styleRecycler.setAdapter(styleAdapter);
        styleAdapter.notifyDataSetChanged();
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_skip:
                // Skipping clears the choice both in AlbumArtHolder and under SELECTED_STYLE.
                AlbumArtHolder.selectedStyle=-1;
                AdManager.setPrefInt(this,"SELECTED_STYLE",-1);
                Intent intent = new Intent(SeeAllStyleActivity.this, QuestionActivity.class);
                AdManager.showFullscreenAd(SeeAllStyleActivity.this, intent);
                break;
            case R.id.iv_continue:
                // Fall back to the first style when none was picked
                if (getSharedPreferences("my_pref_av",MODE_PRIVATE).getInt("SELECTED_STYLE",-1)==-1){
                    // Only the -1 case writes AlbumArtHolder here; with a stored index such as 3,
                    // selectedStyle keeps whatever value it already held.
                    AlbumArtHolder.selectedStyle=0;
                    AdManager.setPrefInt(this,"SELECTED_STYLE",0);
                }
                Intent continueIntent = new Intent(SeeAllStyleActivity.this, QuestionActivity.class);
                AdManager.showFullscreenAd(SeeAllStyleActivity.this, continueIntent);
                break;
        }
    }
}
