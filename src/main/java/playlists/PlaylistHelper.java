/*
 * Manages playlists in the media store, and favourites as a JSON array stored under FAVORITES
 * through AdManager's prefs. addToPlaylist shows a chooser whose first entry leads to
 * createPlaylist, whose callback then appends the song through addSong. loadFavorites and
 * saveFavorites convert between Song objects and JSON using the same keys, so the two must change
 * together.
 */
package playlists;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ads.AdManager;

import java.util.ArrayList;

import loaders.PlaylistLoader;

import models.Playlist;
import models.Song;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's playlists (the media store's) and favourites (a JSON list in the app's prefs).
 */
public class PlaylistHelper {

    /** Asks which playlist gets the song (or a new one) and adds it there. */
    public static void addToPlaylist(Activity activity, Song song) {
        // Loaded once here; the click handler indexes into this same list, so the rows and the ids
        // always line up.
        ArrayList<Playlist> playlists = PlaylistLoader.loadPlaylists(activity);
        String[] names = new String[playlists.size() + 1];
        // Slot 0 holds the create entry, so playlist i is shown at i+1; with two playlists, names
        // has length 3.
        names[0] = "Create new playlist";
        for (int i = 0; i < playlists.size(); i++) {
            names[i + 1] = playlists.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Add to playlist")
                .setItems(names, (dialog, which) -> {
                    if (which == 0) {
                        // The song is added only once the new playlist exists, using the id that
                        // the create dialog hands back.
                        createPlaylist(activity, id -> addSong(activity, id, song));
                    } else {
                        // which - 1 undoes the shift, so tapping the third row (which = 2) picks
                        // playlists.get(1).
                        addSong(activity, playlists.get(which - 1).id, song);
                    }
                })
                .show();
    }

    /** Asks for a name and makes a playlist of it; then hands its id to onCreated. */
    public static void createPlaylist(Activity activity, OnPlaylistCreated onCreated) {
        EditText nameField = new EditText(activity);
        nameField.setHint("Playlist name");
        new AlertDialog.Builder(activity)
                .setTitle("New playlist")
                .setView(nameField)
                .setPositiveButton("Create", (dialog, which) -> {
                    String name = nameField.getText().toString().trim();
                    // A blank or all-space name creates no playlist and does not call the
                    // callback.
                    if (name.isEmpty()) {
                        Toast.makeText(activity, "Enter a playlist name", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Audio.Playlists.NAME, name);
                    Uri uri = activity.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
                    // The insert returns the new row's URI, whose last segment is the playlist id;
                    // a URI ending in /42 gives 42.
                    onCreated.onCreated(Long.parseLong(uri.getLastPathSegment()));
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Appends a song to a playlist. */
    public static void addSong(Context context, long playlistId, Song song) {
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        Cursor cursor = context.getContentResolver().query(members, new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID},
                null, null, null);
        // The current member count sets the new play order; with three members, the song gets
        // order 4 and goes last.
        int count = cursor.getCount();
        cursor.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.id);
        values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, count + 1);
        context.getContentResolver().insert(members, values);
        Toast.makeText(context, "Added to playlist", Toast.LENGTH_SHORT).show();
    }

    /** Takes a song out of a playlist. */
    public static void removeSong(Context context, long playlistId, long songId) {
        // Matches on AUDIO_ID, so every row of that song in the playlist is deleted, not just one.
        context.getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?", new String[]{String.valueOf(songId)});
    }

    /** The favourite songs, in the order they were added. */
    public static ArrayList<Song> loadFavorites(Context context) {
        ArrayList<Song> favorites = new ArrayList<>();
        try {
            // A missing pref reads as "[]", which gives no favourites.
            JSONArray array = new JSONArray(AdManager.getPrefString(context, "FAVORITES", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // The numeric fields use get methods, which throw when a key is missing; the text
                // fields use optString, which falls back to a default instead.
                favorites.add(new Song(o.getLong("id"), o.optString("title"), o.optString("artist"), o.getLong("artistId"),
                        o.getLong("albumId"), o.optString("albumName"), o.optString("path"), o.getInt("duration"),
                        o.getInt("trackNumber")));
            }
        } catch (JSONException e) {
            // An unreadable entry ends the loop, but the songs read before it are still returned.
            e.printStackTrace();
        }
        return favorites;
    }

    /**
     * Rewrites the whole favourites list; its keys must match the ones loadFavorites reads.
     */
    public static void saveFavorites(Context context, ArrayList<Song> favorites) {
        JSONArray array = new JSONArray();
        try {
            for (Song song : favorites) {
                array.put(new JSONObject().put("id", song.id).put("title", song.title).put("artist", song.artist)
                        .put("artistId", song.artistId).put("albumId", song.albumId).put("albumName", song.albumName)
                        .put("path", song.path).put("duration", song.duration).put("trackNumber", song.trackNumber));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Saved even after a JSON error, holding whatever entries were added before the error.
        AdManager.setPrefString(context, "FAVORITES", array.toString());
    }

    /**
     * The callback for createPlaylist; it receives the new playlist's media store id.
     */
    public interface OnPlaylistCreated {
        void onCreated(long playlistId);
    }
}
