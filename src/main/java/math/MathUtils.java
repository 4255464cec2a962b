package math;

/** Clamping and rounding helpers. */
public final class MathUtils {
    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
