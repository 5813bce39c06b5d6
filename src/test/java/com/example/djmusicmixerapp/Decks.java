package com.example.djmusicmixerapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.dj_activity.AllSongsListActivity;
import com.example.djmusicmixerapp.dj_activity.MainActivity;
import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.genius.djmixer.musicmixplayer.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import java.time.Duration;
import java.util.Arrays;

/** Reaches the mixer from the main screen and works its controls the way a finger does. */
final class Decks {

    /**
     * The mixer built by the last open().
     */
    static ActivityController<MixerActivity> controller;
    /** The screen opened last by opened(). */
    static ActivityController<? extends Activity> opened;

    private Decks() {
    }

    /** The main screen, with three songs in the media store; flags are added to the config. */
    static MainActivity main(String... flags) throws Exception {
        AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Bass Drop", "Low End", "Heavy"},
                new String[]{"Deep Blue", "Ocean Floor", "Heavy"});
        // The base flags come first and the extra ones after them: two extra flags make 6 entries.
        String[] all = Arrays.copyOf(new String[]{"get_started", "0", "ads_priority_new", "0"}, 4 + flags.length);
        System.arraycopy(flags, 0, all, 4, flags.length);
        AppRunner.serve(StartTest.config(all));
        AppRunner.launch();
        return AppRunner.next();
    }

    /** Taps the main screen's DJ Mixer entry and waits for the decks behind the wait dialog. */
    static MixerActivity open() throws Exception {
        AppRunner.click(main(), R.id.btn_mixer);
        // Built here rather than through AppRunner.start, which keeps the controller typed as
        // MixerActivity.
        controller = Robolectric.buildActivity(MixerActivity.class, AppRunner.nextIntent()).setup();
        MixerActivity mixer = controller.get();
        // The wait dialog has to show right after setup.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        // At most 500 rounds; the mixer is returned even if crossfaderBar is still null.
        for (int i = 0; i < 500 && mixer.crossfaderBar == null; i++) {
            AppRunner.idle();
            Thread.sleep(20);
        }
        return mixer;
    }

    /** Runs what is due on the main thread, the clock standing still. */
    static void run() {
        // Runs only tasks already due; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets this much time pass in small steps, giving background loops their turn. */
    static void advance(int ms) throws InterruptedException {
        // Steps of 20 ms round up: 50 ms runs 3 steps (60 ms); 0 runs none.
        for (int t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        // Sent straight to the view, so x and y are in the view's own coordinates.
        view.dispatchTouchEvent(event);
        event.recycle();
        run();
    }

    /** A finger down and up on the view's centre. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * Plays a deck's built-in beat: the first play tap on a deck opens the song picker; leaving it
     * without a song keeps the beat, and the next tap plays it.
     */
    static void playBeat(Activity mixer, int playId) throws Exception {
        tap(mixer, playId);
        // The picker's intent is taken but never built, so the mixer keeps the front and the
        // second tap plays the beat.
        assertTrue(AppRunner.nextIntent().getComponent().getClassName().endsWith("AllSongsListActivity"));
        tap(mixer, playId);
    }

    /** Loads the picker's song at this row of the Songs tab into the deck behind the load button. */
    static AllSongsListActivity load(Activity mixer, int loadId, int row) throws Exception {
        tap(mixer, loadId);
        AllSongsListActivity picker = opened(AllSongsListActivity.class);
        clickRow(picker.findViewById(R.id.rv_songs), row, 0);
        returnTo(mixer, picker);
        return picker;
    }

    /**
     * Loads a song that cannot be opened, the deck's new player acting on a call in a wrong state
     * as a device's does (prepare() with no data source throws).
     */
    static void loadUnreadable(Activity mixer, int loadId) throws Exception {
        // Every file in Music is marked unreadable, so whichever row is picked fails to open.
        for (File song : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles()) {
            ShadowMediaPlayer.addException(DataSource.toDataSource(song.getPath()), new IOException("unreadable"));
        }
        tap(mixer, loadId);
        AllSongsListActivity picker = opened(AllSongsListActivity.class);
        // An array so the listener can flip it; only the first player created after this emulates
        // invalid states.
        boolean[] next = {true};
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            if (next[0]) {
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
                next[0] = false;
            }
        });
        clickRow(picker.findViewById(R.id.rv_songs), 0, 0);
        returnTo(mixer, picker);
    }

    static int image(Activity activity, int id) {
        return image(activity.findViewById(id));
    }

    static int image(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Starts the screen the activity opened for a result. */
    static <T extends Activity> T opened(Class<T> type) throws Exception {
        Intent intent = AppRunner.nextIntent();
        // The message on failure is the class actually started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        opened = Robolectric.buildActivity(type, intent).setup();
        AppRunner.idle();
        return type.cast(opened.get());
    }

    /** Hands the finished screen's result to the one that opened it. */
    static void returnTo(Activity caller, Activity finished) {
        // The picker must have finished itself after the pick.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        AppRunner.idle();
    }

    /** The list's row at this position (the list laid out first), or the view with this id in it. */
    static View row(RecyclerView list, int position, int childId) {
        // An exact 1000 x 2000 px layout binds the rows; a position outside it has no holder, and
        // the lookup throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // childId 0 means the row itself.
        return childId == 0 ? row : row.findViewById(childId);
    }

    static void clickRow(RecyclerView list, int position, int childId) {
        row(list, position, childId).performClick();
        AppRunner.idle();
    }
}
