package textutil;

/** String helpers for request fields. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The value, or the fallback when the value is null. */
    public static String defaultIfNull(String value, String fallback) {
        return value == null ? fallback : value;
    }
}
