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

    /** a followed by b; a null part is left out (both null gives null). */
    public static String concat(String a, String b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        return a + b;
    }

    /** A file name carrying the given extension (".jpg"): name is kept when it already has it. */
    public static String buildFileName(String name, String extension) {
        return ensureSuffix(name, extension);
    }

    /** Whether text holds part, ignoring case when asked; null text or part holds nothing. */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        if (ignoreCase) {
            return text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT));
        }
        return text.contains(part);
    }
}
