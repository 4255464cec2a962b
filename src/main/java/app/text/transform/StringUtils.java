package app.text.transform;

/** Blank checks and trimming for text that may be null. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, empty, or text made only of whitespace. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The text without leading and trailing whitespace; null gives an empty text. */
    public static CharSequence trim(CharSequence text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** text with suffix appended unless it already ends with it (null stays null). */
    public static String ensureSuffix(String text, String suffix) {
        if (text == null || suffix == null || text.endsWith(suffix)) {
            return text;
        }
        return text + suffix;
    }

    /** text followed by suffix. */
    public static String concat(String text, String suffix) {
        return text + suffix;
    }

    /** A file name: name followed by the extension (which starts with its dot). */
    public static String buildFileName(String name, String extension) {
        return name + extension;
    }

    /** Whether text holds part, optionally ignoring case (false when either is null). */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        return ignoreCase ? text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT)) : text.contains(part);
    }
}
