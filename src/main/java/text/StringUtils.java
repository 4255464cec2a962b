package text;

/** Small text helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** text with suffix appended unless it already ends with it (null stays null). */
    public static String ensureSuffix(String text, String suffix) {
        if (text == null || suffix == null || text.endsWith(suffix)) {
            return text;
        }
        return text + suffix;
    }

    /** a followed by b, as Kotlin's string plus joins them (a null a reads "null"). */
    public static String concat(String a, String b) {
        return String.valueOf(a) + b;
    }

    /** Whether text holds part; false for a null text or part. */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        return ignoreCase ? text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT))
                : text.contains(part);
    }

    /** A file name made of a base name and an extension that starts with its dot. */
    public static String buildFileName(String name, String extension) {
        return name + extension;
    }
}
