package app.util;

/**
 * Small string helpers of the song lists.
 */
public class StringUtils {

    /** prefix followed by s, e.g. prepend("0", "5") gives "05". */
    public static String prepend(String prefix, String s) {
        // A null argument comes out as the text "null", as Java string concatenation does.
        return prefix + s;
    }

    /** A builder that starts with s, for appending the rest of a selection. */
    public static StringBuilder startBuilder(String s) {
        // A null s throws NullPointerException.
        return new StringBuilder(s);
    }
}
