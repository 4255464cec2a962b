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
}
