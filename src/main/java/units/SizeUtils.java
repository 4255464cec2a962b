package units;

/** Rounding of pixel sizes computed in float. */
public final class SizeUtils {
    private SizeUtils() {
    }

    /** Rounds a float size to whole pixels. */
    public static int toPixelSize(float px) {
        return Math.round(px);
    }

    public static int round(float value) {
        return Math.round(value);
    }
}
