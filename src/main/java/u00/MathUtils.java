package u00;

/** Rounding helpers. */
public final class MathUtils {
    private MathUtils() {
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
