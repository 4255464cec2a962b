package util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToLong

/** Rounding of view sizes and dp to pixels with the display's density. */
object SizeUtils {

    /** dp in whole pixels on this display, rounded. */
    @JvmStatic
    fun dpToPx(dp: Number): Int = round(
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
    )

    /** Rounded half up to the nearest whole number. */
    @JvmStatic
    fun round(value: Number): Int = value.toDouble().roundToLong().toInt()

    @JvmStatic
    fun roundToInt(value: Number): Int = round(value)

    @JvmStatic
    fun roundPx(value: Number): Int = round(value)

    @JvmStatic
    fun roundToLong(value: Number): Long = value.toDouble().roundToLong()
}
