package util;

/** Starts a builder holding the two parts, for callers that append more. */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder concat(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }
}
