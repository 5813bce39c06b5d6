package com.example.djmusicmixerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import standin.ConfigServer;

/**
 * Starts the app in its host: serves stubs/config.json on 127.0.0.1, points BASE_URL at it,
 * launches the launcher activity and follows each screen the app starts to the main screen,
 * printing each screen's visible texts and saving a screenshot of it under target/screenshots.
 * -Dopen=id,id,... then clicks those views (or the open row menu's items) in turn, by id name
 * (android:name for the platform's) or else by the text they show, and follows on; start:class
 * starts that screen as the host would; id=text types the text into that field (=text
 * into the dialog's); -Dconfig=file
 * serves another config file.
 * Run: mvn -q test -Dtest=AppLauncher   (its name keeps it out of the normal test run)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Counts screenshots taken by this test instance; the number leads each file name, so the
     * files sort in the order the screens were shown.
     */
    int shots;

    @Test
    public void launch() throws Exception {
        // Closes any server left from an earlier test in the same JVM and clears the app's static
        // fields before a new config is served.
        AppRunner.reset();
        // the app's log, as the host's logcat shows it
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Empty means the bundled stub config; otherwise the file is read whole as UTF-8.
        String config = System.getProperty("config", "");
        AppRunner.serve(config.isEmpty() ? ConfigServer.configFile()
                : new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(config)), "UTF-8"));
        AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Sunrise", "Neon Waves", "City Lights"},
                new String[]{"Bass Drop", "Low End", "Heavy"},
                new String[]{"Deep Blue", "Ocean Floor", "Heavy"});
        // Follows started screens until MainActivity or DJ_SplashScreen; if neither ever starts,
        // next() throws after its 20 s wait, so this never loops forever.
        Activity screen = AppRunner.launch();
        show(screen);
        while (!screen.getClass().getSimpleName().equals("MainActivity")
                && !screen.getClass().getSimpleName().equals("DJ_SplashScreen")) {
            screen = AppRunner.next();
            show(screen);
        }
        // the screens under the current one, each with whether it waits for the next one's result
        Deque<Activity> under = new ArrayDeque<>();
        // Pushed and popped together with under, so both always hold the same number of entries.
        Deque<Boolean> forResult = new ArrayDeque<>();
        String open = System.getProperty("open", "");
        for (String name : open.split(",")) {
            // An unset -Dopen splits to one empty name, and ",," leaves empty ones; both are
            // skipped.
            if (name.isEmpty()) {
                continue;
            }
            // Limit 2 keeps later '=' in the text: "name=a=b" types "a=b" into name.
            String[] typed = name.split("=", 2);
            System.out.println(">> " + (typed.length > 1 ? "type into " : "click ") + name);
            if (name.startsWith("start:")) {
                // the host starts a screen by its class name, as `am start` does
                screen.startActivity(new android.content.Intent().setClassName(screen, name.substring(6)));
                AppRunner.idle();
            } else {
                // Returns 0 when no such id exists; then the name is matched against shown text.
                // An empty part before '=' means the latest dialog's first EditText.
                int id = screen.getResources().getIdentifier(typed[0], "id", screen.getPackageName());
                View view = typed[0].isEmpty()
                        ? AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText)
                        : id != 0 ? findShown(screen, id) : AppRunner.find(screen.getWindow().getDecorView(),
                        v -> v instanceof TextView && ((TextView) v).getText().toString().equals(name));
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                // A popup item is tried only when no shown view matched.
                MenuItem item = view != null || popup == null ? null : popup.getMenu().findItem(id);
                if (view == null && item == null) {
                    throw new AssertionError("no view " + name + " on " + screen.getClass().getSimpleName());
                }
                if (typed.length > 1) {
                    ((TextView) view).setText(typed[1]);
                    AppRunner.idle();
                    show(screen);
                    // Typing starts no screen, so the started-screen check below is skipped.
                    continue;
                }
                if (item != null) {
                    // a row's menu: the item is picked from the open popup
                    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                    AppRunner.idle();
                } else {
                    tap(view);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Tells only whether the start asked for a result; the intent itself is taken from the
            // application's queue in startedOrNull.
            boolean result = shadowOf(screen).getNextStartedActivityForResult() != null;
            Activity started = startedOrNull();
            if (started != null) {
                under.push(screen);
                forResult.push(result);
                screen = started;
                waitWhileBusy();
                show(screen);
            } else if (screen.isFinishing() && !under.isEmpty()) {
                // the system shows the screen underneath again, with the result it waited for
                while (screen.isFinishing() && !under.isEmpty()) {
                    Activity finished = screen;
                    screen = under.pop();
                    if (forResult.pop()) {
                        // The finished screen's own intent is the request intent, which lets the
                        // caller's shadow find the request code it started with.
                        shadowOf(screen).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                                shadowOf(finished).getResultIntent());
                        AppRunner.idle();
                    }
                }
                show(screen);
            } else if (dialog != null && dialog.isShowing()) {
                // Only the dialog's views are printed, with no screenshot.
                System.out.println("== dialog");
                dump(dialog.getWindow().getDecorView(), "  ");
            } else {
                show(screen);
            }
        }
    }

    /**
     * A finger down and up on the view's centre, through its window: the view under the finger gets
     * it (a list row for a text in it), its touch handler sees both, a clickable view clicks.
     */
    static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates, since the events go to the root view and hit testing places them
        // from there.
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            // Dispatching at the root lets the view under the point take the touch, so a text
            // inside a list row taps the row.
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        AppRunner.idle();
    }

    /** Waits while the screen shows a wait dialog (its background work running). */
    static void waitWhileBusy() throws InterruptedException {
        // At most 300 rounds, each 20 ms of wall time and 500 ms of looper time; returns quietly
        // when the rounds run out.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            AppRunner.idle();
            Thread.sleep(20);
        }
    }

    /** A view with this id, in the screen or in a dialog it shows. */
    static View findShown(Activity screen, int id) {
        // A showing dialog's view wins over a view with the same id on the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return screen.findViewById(id);
    }

    /**
     * Builds the next screen the app started, or returns null when nothing was started.
     */
    static Activity startedOrNull() throws Exception {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component class is only printed; no screen is built for it.
        if (intent != null && intent.getComponent() == null) {
            // another app's screen (a chooser, the store...): the host shows it, the app stays
            System.out.println("== started outside the app: " + intent);
            return null;
        }
        return intent == null ? null : AppRunner.start(intent);
    }

    void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        dump(root, "  ");
        // Needs the decor laid out at a nonzero size; createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example "3-MainActivity.png"; the count is raised first, so numbering starts at 1.
        File out = new File("target/screenshots/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless; the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot: " + out.getPath());
    }

    static void dump(View v, String indent) {
        // A hidden or gone view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of 0 or below (NO_ID included) have no entry name to print.
        String id = v.getId() > 0 && v.getResources() != null ? safeName(v) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
