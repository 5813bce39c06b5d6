package playback;

import android.content.Context;
import android.os.Environment;

import com.genius.djmixer.musicmixplayer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import models.Song;

/**
 * The beat maker's song queue (the songs and the playing position), and where recordings go; the
 * picker's search text and the broadcast that refreshes the picker's tabs.
 */
public class PlaybackQueue {

    public static final String PLAYBACK_ACTION = "com.genius.djmixer.musicmixplayer.PLAYBACK_ACTION";
    /**
     * Static, so shared by every screen in the process and lost when the process ends.
     */
    public static String searchQuery = "";

    public static ArrayList<Song> songs = new ArrayList<>();
    public static int position = 0;

    /**
     * A new recording's file, prefix + date and time, in Downloads/app name (where My recordings
     * lists them).
     */
    public static File createRecordingFile(Context context, String prefix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                context.getString(R.string.app_name));
        // Makes Downloads/app name when it is absent; an existing folder is left as it is.
        dir.mkdirs();
        // The name is prefix + yyyy_MM_dd_HH_mm_ss + ".mp3". Locale.ROOT keeps the digits ASCII.
        // Two recordings in the same second get the same name.
        return new File(dir, prefix + new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ROOT).format(new Date()) + ".mp3");
    }
}
