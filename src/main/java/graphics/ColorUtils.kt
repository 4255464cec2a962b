package graphics

import androidx.annotation.ColorInt

/** Colour helpers on packed ARGB ints. */
object ColorUtils {

    /** The colour with its alpha replaced (0..255). */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Int): Int =
        (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)

    /** The colour at the given opacity (0..255), e.g. a bar fading in while the page scrolls. */
    @JvmStatic
    @ColorInt
    fun blend(@ColorInt color: Int, alpha: Int): Int = withAlpha(color, alpha)

    @JvmStatic
    fun calculateLuminance(@ColorInt color: Int): Double =
        androidx.core.graphics.ColorUtils.calculateLuminance(color)
}
