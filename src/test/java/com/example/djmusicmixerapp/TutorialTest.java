/*
 * Walks the onboarding screens under Robolectric: the sliding pages with their dots, the
 * music-style list and its see-all grid, and the question screen that ends the tutorial.
 * slidingSplash reaches the first screen through the real launch path, and later screens are
 * either clicked through to or started directly by intent. Choices are checked in the
 * SELECTED_STYLE and SELECTED_ANS preferences and by which screens finish.
 */
package com.example.djmusicmixerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;

import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_activity.MusicStyleActivity;
import com.example.djmusicmixerapp.dj_activity.QuestionActivity;
import com.example.djmusicmixerapp.dj_activity.SeeAllStyleActivity;
import com.example.djmusicmixerapp.dj_activity.SlidingSplashActivity;
import com.genius.djmixer.musicmixplayer.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding tutorial, from the trending splash's "Get started" to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void setUp() {
        // The three tutorial activities keep static instance fields, which outlive any single
        // activity; clearing them along with the runner keeps one test's screens out of the next.
        AppRunner.reset();
        SlidingSplashActivity.instance = null;
        MusicStyleActivity.instance = null;
        SeeAllStyleActivity.instance = null;
    }

    @After
    public void tearDown() {
        // Runs the same clean-up after each test.
        setUp();
    }

    /** From the launcher with a tutorial config to the tutorial's first screen. */
    static SlidingSplashActivity slidingSplash() throws Exception {
        // show_start_tutorial 1 is what sends the trending splash's button to the tutorial instead
        // of the main screen.
        AppRunner.serve(StartTest.config("get_started", "1", "show_start_tutorial", "1", "ads_priority_new", "0"));
        AppRunner.launch();
        Activity splash = AppRunner.next();
        AppRunner.click(splash, R.id.tv_get_started);
        // Returns whatever activity the click started, typed by the caller as
        // SlidingSplashActivity.
        return AppRunner.next();
    }

    static int markedStyles(RecyclerView list) {
        int marked = 0;
        // Counts only rows attached as child views, not every adapter item, so it sees only what
        // is currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.view_selected).getVisibility() == View.VISIBLE) {
                marked++;
            }
        }
        return marked;
    }

    @Test
    public void slidingSplashPagesDotsAndNext() throws Exception {
        SlidingSplashActivity sliding = slidingSplash();
        ViewPager pager = sliding.findViewById(R.id.viewPager);
        TabLayout dots = sliding.findViewById(R.id.tabLayout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getTabCount());

        // Selecting the third dot moves the pager, and moving the pager selects the matching dot,
        // so the two stay linked both ways; idle lets queued main-thread work run before each
        // check.
        dots.getTabAt(2).select();
        AppRunner.idle();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        AppRunner.idle();
        assertEquals(1, dots.getSelectedTabPosition());

        AppRunner.click(sliding, R.id.iv_next);
        assertEquals(MusicStyleActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
    }

    @Test
    public void musicStylePickSeeAllContinueAndSkip() throws Exception {
        MusicStyleActivity styles = (MusicStyleActivity) AppRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), MusicStyleActivity.class));
        RecyclerView list = styles.findViewById(R.id.rv_music_style);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(0, markedStyles(list));

        // Tapping the third row's image stores its index, 2, and marks only that row.
        list.getChildAt(2).findViewById(R.id.iv_style).performClick();
        AppRunner.idle();
        assertEquals(2, AdManager.getPrefInt(styles, "SELECTED_STYLE", -1));
        assertEquals(1, markedStyles(list));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.view_selected).getVisibility());

        AppRunner.click(styles, R.id.tv_see_all);
        assertEquals(SeeAllStyleActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        // Continue keeps the stored style, while skip overwrites it with -1. The default of 5 in
        // the last read means -1 must have been written and is not just absent.
        AppRunner.click(styles, R.id.iv_continue);
        assertEquals(QuestionActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        assertEquals(2, AdManager.getPrefInt(styles, "SELECTED_STYLE", -1));
        AppRunner.click(styles, R.id.tv_skip);
        assertEquals(QuestionActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        assertEquals(-1, AdManager.getPrefInt(styles, "SELECTED_STYLE", 5));
    }

    @Test
    public void seeAllStylesGridBackSkipAndContinue() throws Exception {
        SeeAllStyleActivity all = (SeeAllStyleActivity) AppRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), SeeAllStyleActivity.class));
        RecyclerView grid = all.findViewById(R.id.rv_music_style);
        // The see-all grid holds eight styles, against four in the short list.
        assertEquals(8, grid.getAdapter().getItemCount());

        // continue with no style picked takes the first one
        AppRunner.click(all, R.id.iv_continue);
        assertEquals(QuestionActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        assertEquals(0, AdManager.getPrefInt(all, "SELECTED_STYLE", -1));

        // Picking the sixth item stores 5, replacing the 0 written by the earlier continue.
        grid.getChildAt(5).findViewById(R.id.iv_style).performClick();
        AppRunner.click(all, R.id.iv_continue);
        AppRunner.nextIntent();
        assertEquals(5, AdManager.getPrefInt(all, "SELECTED_STYLE", -1));

        AppRunner.click(all, R.id.tv_skip);
        AppRunner.nextIntent();
        assertEquals(-1, AdManager.getPrefInt(all, "SELECTED_STYLE", 5));

        AppRunner.click(all, R.id.iv_back);
        assertTrue(all.isFinishing());
    }

    @Test
    public void questionAnswerIsKeptAndContinueEndsTheTutorial() throws Exception {
        SlidingSplashActivity sliding = slidingSplash();
        AppRunner.click(sliding, R.id.iv_next);
        MusicStyleActivity styles = AppRunner.next();
        AppRunner.click(styles, R.id.iv_continue);
        QuestionActivity question = AppRunner.next();

        // The third answer is saved as 3, and the icons swap by drawable resource: answer three
        // gets the selected image while answer one keeps the unselected one.
        AppRunner.click(question, R.id.rl_answer3);
        assertEquals(3, AdManager.getPrefInt(question, "SELECTED_ANS", 1));
        assertEquals(R.drawable.ic_selected_answer, shadowOf(((android.widget.ImageView) question.findViewById(R.id.iv_answer3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_unselected_answer, shadowOf(((android.widget.ImageView) question.findViewById(R.id.iv_answer1)).getDrawable()).getCreatedFromResId());

        // coming back shows the stored answer
        QuestionActivity again = (QuestionActivity) AppRunner.start(new Intent(question, QuestionActivity.class));
        assertEquals(R.drawable.ic_selected_answer, shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_answer3)).getDrawable()).getCreatedFromResId());

        // Continuing finishes the question screen and also the sliding and style screens opened
        // earlier.
        AppRunner.click(again, R.id.iv_continue);
        Intent main = AppRunner.nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertTrue(sliding.isFinishing());
        assertTrue(styles.isFinishing());
    }

    @Test
    public void questionSkipAlsoEndsTheTutorial() throws Exception {
        SlidingSplashActivity sliding = slidingSplash();
        // The style screen is bypassed here by starting QuestionActivity directly, and skip still
        // finishes the sliding screen. SELECTED_ANS reads 1, the same as the read's default, so
        // this does not tell a stored 1 from no value.
        QuestionActivity question = (QuestionActivity) AppRunner.start(new Intent(sliding, QuestionActivity.class));
        AppRunner.click(question, R.id.tv_skip);
        assertEquals(MainActivity.class.getName(), AppRunner.nextIntent().getComponent().getClassName());
        assertTrue(question.isFinishing());
        assertTrue(sliding.isFinishing());
        assertEquals(1, AdManager.getPrefInt(question, "SELECTED_ANS", 1));
    }
}
