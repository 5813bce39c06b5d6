/*
 * Shows a four-choice question and, when created, highlights the answer stored under SELECTED_ANS
 * in the my_pref_av preferences. Tapping a row stores that choice through AdManager and redraws
 * all four rows. Skip and continue take the same path: they finish whichever splash and style
 * screens have a static instance set, then pass an intent for MainActivity carrying FINISH_SCREEN
 * to AdManager.showFullscreenAd. The back button uses the normal back handling.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;
import com.example.djmusicmixerapp.activity.BaseActivity;

public class QuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row container and check icon for each answer, numbered 1 to 4 to match the values stored
     * under SELECTED_ANS; each row and its icon always change together.
     */
    public ImageView ivAnswer1 ,ivAnswer2, ivAnswer3,ivAnswer4;
    public RelativeLayout rlAnswer1,rlAnswer2,rlAnswer3,rlAnswer4;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_question);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvSkip = findViewById(R.id.tv_skip);
        rlAnswer1=findViewById(R.id.rl_answer1);
        ivAnswer1=findViewById(R.id.iv_answer1);
        rlAnswer2=findViewById(R.id.rl_answer2);
        ivAnswer2=findViewById(R.id.iv_answer2);
        rlAnswer3=findViewById(R.id.rl_answer3);
        ivAnswer3=findViewById(R.id.iv_answer3);
        rlAnswer4=findViewById(R.id.rl_answer4);
        ivAnswer4=findViewById(R.id.iv_answer4);
        ImageView ivNext= findViewById(R.id.iv_continue);
        // Highlight the previously saved answer, defaulting to the first one
        if (getSharedPreferences("my_pref_av",MODE_PRIVATE).getInt("SELECTED_ANS",1)==1){
            // Only the chosen row gets the selected drawables here; onCreate does not touch the
            // other three rows.
            rlAnswer1.setBackground(getResources().getDrawable(R.drawable.selected_answer));
            ivAnswer1.setImageResource(R.drawable.ic_selected_answer);
        }else if (getSharedPreferences("my_pref_av",MODE_PRIVATE).getInt("SELECTED_ANS",1)==2){
            rlAnswer2.setBackground(getResources().getDrawable(R.drawable.selected_answer));
            ivAnswer2.setImageResource(R.drawable.ic_selected_answer);
        }else if (getSharedPreferences("my_pref_av",MODE_PRIVATE).getInt("SELECTED_ANS",1)==3){
            rlAnswer3.setBackground(getResources().getDrawable(R.drawable.selected_answer));
            ivAnswer3.setImageResource(R.drawable.ic_selected_answer);
        }else if (getSharedPreferences("my_pref_av",MODE_PRIVATE).getInt("SELECTED_ANS",1)==4){
            rlAnswer4.setBackground(getResources().getDrawable(R.drawable.selected_answer));
            ivAnswer4.setImageResource(R.drawable.ic_selected_answer);
        }else {
            // Any stored value outside 1 to 4 lands here, so a stored 0 or 5 shows the first
            // answer as selected, the same as the default of 1.
            rlAnswer1.setBackground(getResources().getDrawable(R.drawable.selected_answer));
            ivAnswer1.setImageResource(R.drawable.ic_selected_answer);
        }
    }

    /**
     * Silences the lint check that flags the Resources.getDrawable(int) calls used for every row
     * below.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case does nothing.
        switch (v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_skip:
                // Each earlier screen is finished only when its static instance is set, so screens
                // never opened in this process are skipped; finishing them means back from
                // MainActivity does not return to them.
                if (SlidingSplashActivity.instance != null) {
                    SlidingSplashActivity.instance.finish();
                }
                if (MusicStyleActivity.instance != null) {
                    MusicStyleActivity.instance.finish();
                }
                if (SeeAllStyleActivity.instance != null) {
                    SeeAllStyleActivity.instance.finish();
                }
                Intent skipIntent = new Intent(QuestionActivity.this, MainActivity.class);
                // FINISH_SCREEN makes AdManager.launchIntent finish this screen as well; the ad
                // call is handed the intent and is expected to start it.
                skipIntent.putExtra("FINISH_SCREEN", true);
                AdManager.showFullscreenAd(QuestionActivity.this, skipIntent);
                break;
            // Same steps as skip: the same screens are finished and MainActivity is opened through
            // the fullscreen-ad call with FINISH_SCREEN set; only the log line differs.
            case R.id.iv_continue:
                if (SlidingSplashActivity.instance != null) {
                    SlidingSplashActivity.instance.finish();
                }
                if (MusicStyleActivity.instance != null) {
                    MusicStyleActivity.instance.finish();
                }
                if (SeeAllStyleActivity.instance != null) {
                    SeeAllStyleActivity.instance.finish();
                }
                Intent intent = new Intent(QuestionActivity.this, MainActivity.class);
                intent.putExtra("FINISH_SCREEN", true);
                AdManager.showFullscreenAd(QuestionActivity.this, intent);
                Log.e("QuestionActivity", "onClick: goToMain" );
                break;
            // Stores 1 under SELECTED_ANS through AdManager, then paints this row selected and the
            // other three unselected, so exactly one row is highlighted whatever was shown before.
            case R.id.rl_answer1:
                AdManager.setPrefInt(this,"SELECTED_ANS",1);
                rlAnswer1.setBackground(getResources().getDrawable(R.drawable.selected_answer));
                ivAnswer1.setImageResource(R.drawable.ic_selected_answer);
                rlAnswer2.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer2.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer3.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer3.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer4.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer4.setImageResource(R.drawable.ic_unselected_answer);
                break;
            // Same pattern for answer 2: store 2, select row 2, clear rows 1, 3 and 4.
            case R.id.rl_answer2:
                AdManager.setPrefInt(this,"SELECTED_ANS",2);
                rlAnswer2.setBackground(getResources().getDrawable(R.drawable.selected_answer));
                ivAnswer2.setImageResource(R.drawable.ic_selected_answer);
                rlAnswer1.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer1.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer3.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer3.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer4.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer4.setImageResource(R.drawable.ic_unselected_answer);
                break;
            // Answer 3: store 3 and select row 3; the other rows are cleared in a different order,
            // which does not change the result.
            case R.id.rl_answer3:
                AdManager.setPrefInt(this,"SELECTED_ANS",3);
                rlAnswer3.setBackground(getResources().getDrawable(R.drawable.selected_answer));
                ivAnswer3.setImageResource(R.drawable.ic_selected_answer);
                rlAnswer2.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer2.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer4.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer4.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer1.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer1.setImageResource(R.drawable.ic_unselected_answer);
                break;
            // Answer 4 follows the same steps with the value 4.
            case R.id.rl_answer4:
                AdManager.setPrefInt(this,"SELECTED_ANS",4);
                rlAnswer4.setBackground(getResources().getDrawable(R.drawable.selected_answer));
                ivAnswer4.setImageResource(R.drawable.ic_selected_answer);
                rlAnswer2.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer2.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer3.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer3.setImageResource(R.drawable.ic_unselected_answer);
                rlAnswer1.setBackground(getResources().getDrawable(R.drawable.unselected_answer));
                ivAnswer1.setImageResource(R.drawable.ic_unselected_answer);
                break;
        }
    }



}
