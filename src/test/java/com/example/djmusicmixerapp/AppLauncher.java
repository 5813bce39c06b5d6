package com.example.djmusicmixerapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.ConfigServer;

/**
 * Starts the app in its host: serves stubs/config.json on 127.0.0.1, points BASE_URL at it,
 * launches the launcher activity and follows each screen the app starts to the main screen,
 * printing each screen's visible texts and saving a screenshot of it under target/screenshots.
 * -Dopen=id,id,... then clicks those views in turn (by id name) and follows on; -Dconfig=file
 * serves another config file.
 * Run: mvn -q test -Dtest=AppLauncher   (its name keeps it out of the normal test run)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    int shots;

    @Test
    public void launch() throws Exception {
        AppRunner.reset();
        String config = System.getProperty("config", "");
        AppRunner.serve(config.isEmpty() ? ConfigServer.configFile()
                : new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(config)), "UTF-8"));
        AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Sunrise", "Neon Waves", "City Lights"},
                new String[]{"Bass Drop", "Low End", "Heavy"},
                new String[]{"Deep Blue", "Ocean Floor", "Heavy"});
        Activity screen = AppRunner.launch();
        show(screen);
        while (!screen.getClass().getSimpleName().equals("MainActivity")
                && !screen.getClass().getSimpleName().equals("DJ_SplashScreen")) {
            screen = AppRunner.next();
            show(screen);
        }
        String open = System.getProperty("open", "");
        for (String name : open.split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
            System.out.println(">> click " + name);
            View view = id == 0 ? null : findShown(screen, id);
            if (view == null) {
                throw new AssertionError("no view " + name + " on " + screen.getClass().getSimpleName());
            }
            view.performClick();
            AppRunner.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            Activity started = startedOrNull();
            if (started != null) {
                screen = started;
                show(screen);
            } else if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                dump(dialog.getWindow().getDecorView(), "  ");
            } else {
                show(screen);
            }
        }
    }

    /** A view with this id, in the screen or in a dialog it shows. */
    static View findShown(Activity screen, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return screen.findViewById(id);
    }

    static Activity startedOrNull() throws Exception {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : AppRunner.start(intent);
    }

    void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        dump(root, "  ");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot: " + out.getPath());
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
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
