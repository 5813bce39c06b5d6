package app.state;

import android.net.Uri;

/**
 * State shared by the screens: the music style picked in the onboarding (-1: none), the file of
 * the song the picker previews ("" when none; its row shows the pause icon) and the art of the
 * artist being read from the media store.
 */
public class AlbumArtHolder {
    /**
     * -1 is also what skip stores; continue turns -1 into 0.
     */
    public static int selectedStyle = -1;
    /**
     * Empty rather than null, so it can be compared with equals without a null check.
     */
    public static String playingPath = "";
    public static Uri albumArt;
}
