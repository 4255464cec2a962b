package u00;

/** Rounding of pixel sizes computed in float. */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** Rounds a pixel size that was computed in float to whole pixels. */
    public static int dpToPx(float px) {
        return Math.round(px);
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }
}
