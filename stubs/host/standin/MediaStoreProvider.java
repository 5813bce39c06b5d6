/* Stand-in for the device's media store (stubs/, README): the "media" provider's audio tables on SQLite, for tests and the launcher. */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.List;

/**
 * Answers the MediaStore.Audio URIs (media, albums, artists, genres and their members, playlists
 * and their members) from SQLite tables and views with MediaStore's column names. Projection,
 * selection, arguments and sort order go to SQLite as the app gives them.
 */
public class MediaStoreProvider extends ContentProvider {

    static final String AUDIO_COLUMNS = "audio._id AS _id, audio._data AS _data, audio.title AS title,"
            + " audio.title_key AS title_key, audio._display_name AS _display_name, audio.artist AS artist,"
            + " audio.artist_id AS artist_id, audio.artist_key AS artist_key, audio.album AS album,"
            + " audio.album_id AS album_id, audio.album_key AS album_key, audio.duration AS duration,"
            + " audio.track AS track, audio.year AS year, audio.composer AS composer, audio.is_music AS is_music,"
            + " audio.mime_type AS mime_type, audio.size AS size, audio.date_added AS date_added,"
            + " audio.date_modified AS date_modified";

    SQLiteOpenHelper helper;

    /** Registers the stand-in as the "media" authority of the running app. */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // The database has no name, so Android keeps it in memory. Its rows last only as long as
        // this provider, while the device's media store keeps them on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, title_key TEXT,"
                        + " _display_name TEXT, artist TEXT, artist_id INTEGER, artist_key TEXT, album TEXT,"
                        + " album_id INTEGER, album_key TEXT, duration INTEGER, track INTEGER, year INTEGER,"
                        + " composer TEXT, is_music INTEGER DEFAULT 1, mime_type TEXT DEFAULT 'audio/mpeg',"
                        + " size INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY, name TEXT)");
                db.execSQL("CREATE TABLE genre_map (_id INTEGER PRIMARY KEY, genre_id INTEGER, audio_id INTEGER)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, _data TEXT,"
                        + " date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY, playlist_id INTEGER,"
                        + " audio_id INTEGER, play_order INTEGER)");
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key,"
                        + " artist, artist_id, COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear,"
                        + " NULL AS album_art FROM audio GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                        + " FROM audio GROUP BY artist_id");
                db.execSQL("CREATE VIEW genre_members AS SELECT " + AUDIO_COLUMNS
                        + ", genre_map.genre_id AS genre_id, audio._id AS audio_id"
                        + " FROM genre_map JOIN audio ON audio._id = genre_map.audio_id");
                db.execSQL("CREATE VIEW playlist_members AS SELECT playlist_map._id AS _id, playlist_map.audio_id AS audio_id,"
                        + " playlist_map.playlist_id AS playlist_id, playlist_map.play_order AS play_order,"
                        + " audio._data AS _data, audio.title AS title, audio.title_key AS title_key,"
                        + " audio.artist AS artist, audio.artist_id AS artist_id, audio.album AS album,"
                        + " audio.album_id AS album_id, audio.duration AS duration, audio.track AS track,"
                        + " audio.year AS year, audio.composer AS composer, audio.is_music AS is_music"
                        + " FROM playlist_map JOIN audio ON audio._id = playlist_map.audio_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table (or view) a URI names, and the row or parent id in it, with the column it is matched on. */
    static final class Target {
        String table;
        String idColumn;
        String id;
        String parentColumn;
        String parentId;
    }

    static Target target(Uri uri) {
        List<String> p = uri.getPathSegments();
        // <volume>/audio/<kind>[/<id>[/members|albums[/<id>]]]
        if (p.size() < 3 || !p.get(1).equals("audio")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Target t = new Target();
        String kind = p.get(2);
        boolean members = p.size() >= 5 && p.get(4).equals("members");
        switch (kind) {
            case "media":
                t.table = "audio";
                break;
            case "albums":
                t.table = "albums";
                break;
            case "artists":
                if (p.size() >= 5 && p.get(4).equals("albums")) {
                    t.table = "albums";
                    t.parentColumn = "artist_id";
                    t.parentId = p.get(3);
                    return t;
                }
                t.table = "artists";
                break;
            case "genres":
                t.table = members ? "genre_members" : "genres";
                if (members) {
                    t.parentColumn = "genre_id";
                }
                break;
            case "playlists":
                t.table = members ? "playlist_members" : "playlists";
                if (members) {
                    t.parentColumn = "playlist_id";
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (members) {
            t.parentId = p.get(3);
            if (p.size() >= 6) {
                t.idColumn = "_id";
                t.id = p.get(5);
            }
        } else if (p.size() >= 4) {
            t.idColumn = "_id";
            t.id = p.get(3);
        }
        return t;
    }

    static String where(Target t, String selection) {
        StringBuilder sb = new StringBuilder();
        if (t.parentColumn != null) {
            sb.append(t.parentColumn).append(" = ").append(Long.parseLong(t.parentId));
        }
        if (t.idColumn != null) {
            sb.append(sb.length() > 0 ? " AND " : "").append(t.idColumn).append(" = ").append(Long.parseLong(t.id));
        }
        if (selection != null && selection.trim().length() > 0) {
            sb.append(sb.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        Cursor cursor = helper.getReadableDatabase().query(t.table, projection, where(t, selection), selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        ContentValues row = new ContentValues(values);
        String table = t.table;
        if (table.equals("playlist_members")) {
            table = "playlist_map";
            row.put("playlist_id", Long.parseLong(t.parentId));
        } else if (table.equals("genre_members")) {
            table = "genre_map";
            row.put("genre_id", Long.parseLong(t.parentId));
        } else if (table.equals("audio") && row.containsKey("title") && !row.containsKey("title_key")) {
            // title_key here is just the lower-case title. The platform builds its keys with
            // MediaStore.Audio.keyFor, which also drops leading articles and encodes a collation
            // key, so sorting by title_key can differ from a device.
            row.put("title_key", row.getAsString("title").toLowerCase());
        }
        long id = helper.getWritableDatabase().insertOrThrow(table, null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        String table = t.table.equals("playlist_members") ? "playlist_map"
                : t.table.equals("genre_members") ? "genre_map" : t.table;
        int n = helper.getWritableDatabase().delete(table, where(t, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        String table = t.table.equals("playlist_members") ? "playlist_map"
                : t.table.equals("genre_members") ? "genre_map" : t.table;
        int n = helper.getWritableDatabase().update(table, values, where(t, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, while the platform's media provider answers a MIME
        // type for its audio URIs.
        return null;
    }

    /** Adds a song the way the device's scanner would; returns its id. */
    public static long addSong(Context context, String path, String title, String artist, String album, long durationMs) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("title", title);
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        v.put("artist", artist);
        // Artist and album ids come from the name's hash code, so every song with the same name
        // shares an id. On a device the media scanner gives out its own ids.
        v.put("artist_id", Math.abs((long) artist.hashCode()) % 100000 + 1);
        v.put("artist_key", artist.toLowerCase());
        v.put("album", album);
        v.put("album_id", Math.abs((long) album.hashCode()) % 100000 + 1);
        v.put("album_key", album.toLowerCase());
        v.put("duration", durationMs);
        v.put("date_added", System.currentTimeMillis() / 1000);
        v.put("date_modified", System.currentTimeMillis() / 1000);
        return ContentUris.parseId(context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v));
    }

    /** Puts a song into a genre (made when new); returns the genre's id. */
    public static long addToGenre(Context context, String genre, long audioId) {
        ContentValues g = new ContentValues();
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "name = ?", new String[]{genre}, null);
        long genreId;
        if (c.moveToFirst()) {
            genreId = c.getLong(0);
        } else {
            g.put("name", genre);
            genreId = ContentUris.parseId(context.getContentResolver().insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, g));
        }
        c.close();
        ContentValues m = new ContentValues();
        m.put("audio_id", audioId);
        context.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), m);
        return genreId;
    }
}
