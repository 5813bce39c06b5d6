package com.example.djmusicmixerapp.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.AppRunner;
import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

import loaders.SongLoader;

import models.Song;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Steps through the library screens as a user does. */
final class Library {

    /**
     * Remote config served before each launch.
     */
    static final String CONFIG = "{\"Flags\": {\"get_started\": {\"value\": \"0\"}, \"ads_priority_new\": {\"value\": 0}}}";

    private Library() {
    }

    /** Four songs (ids 1-4): two albums of Neon Waves, two of Heavy by other artists. */
    static void addSongs() throws Exception {
        AppRunner.addSongs(new String[]{"Night Drive", "Neon Waves", "City Lights"},
                new String[]{"Sunrise", "Neon Waves", "City Lights"},
                new String[]{"Bass Drop", "Low End", "Heavy"},
                new String[]{"Deep Blue", "Ocean Floor", "Heavy"});
    }

    /** From the launcher to the main screen, then the entry with this id to its screen. */
    static <T extends Activity> T open(int entryId) throws Exception {
        AppRunner.serve(CONFIG);
        AppRunner.launch();
        Activity main = AppRunner.next();
        AppRunner.click(main, entryId);
        return AppRunner.next();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        // Only fragments the manager currently holds are found; a tab that has not been created
        // yet ends in the AssertionError below.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The row at position of a list, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        // Lays the list out at an exact 4000 by 4000 px so the RecyclerView binds its rows. A
        // position outside what fits has no view holder, and the call fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Runs the work the click posted.
        AppRunner.idle();
    }

    /** Opens a song row's menu and picks the item. */
    static void menu(RecyclerView list, int position, int itemId) {
        row(list, position).findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is picked by calling the popup's listener directly.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        AppRunner.idle();
    }

    /** Picks item which of the latest list dialog. */
    static void pickDialogItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks with no view, using which as both position and id.
        dialog.getListView().performItemClick(null, which, which);
        AppRunner.idle();
    }

    /** Types a name into the latest name dialog and confirms it. */
    static void enterName(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) AppRunner.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    static Song songById(Context context, long id) {
        // Looks the song up by its _id. get(0) throws if no row matches.
        return SongLoader.getSongs(SongLoader.makeSongCursor(context, "_id=?", new String[]{String.valueOf(id)}, null)).get(0);
    }

    /**
     * Keeps only the Song entries, dropping others such as the section header strings in search
     * results.
     */
    static ArrayList<Song> songs(ArrayList<Object> items) {
        ArrayList<Song> songs = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof Song) {
                songs.add((Song) item);
            }
        }
        return songs;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
