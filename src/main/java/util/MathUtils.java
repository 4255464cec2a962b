package util;

/** Small numeric bounds used by the caches, the collapsing header and the schedulers. */
public final class MathUtils {

    private MathUtils() {
    }

    /** The value, or min when the value is smaller. */
    public static long atLeast(long value, long min) {
        return value < min ? min : value;
    }

    /** The value, or min when the value is smaller. */
    public static long coerceAtLeast(long value, long min) {
        return atLeast(value, min);
    }

    /** The value kept within [min, max]. */
    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** The value kept within [min, max]. */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** Rounded half up to the nearest whole number. */
    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
