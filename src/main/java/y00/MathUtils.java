package y00;

/** Lower bounds for durations and counts. */
public final class MathUtils {
    private MathUtils() {
    }

    /** The value, but at least min. */
    public static long bound(long value, long min) {
        return Math.max(value, min);
    }
}
