package app.state;

/**
 * State shared by the screens: the music style picked in the onboarding (-1: none).
 */
public class AlbumArtHolder {
    public static int selectedStyle = -1;
}
