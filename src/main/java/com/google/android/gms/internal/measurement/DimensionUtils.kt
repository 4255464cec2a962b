package com.google.android.gms.internal.measurement

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DimenRes

/** Converts dp values and dimension resources to pixels for the app's views. */
object DimensionUtils {

    /** A dimension resource in whole pixels. */
    @JvmStatic
    fun dimenResToPx(@DimenRes dimenRes: Int, context: Context): Int =
        context.resources.getDimensionPixelSize(dimenRes)

    @JvmStatic
    fun getDimensionPx(@DimenRes dimenRes: Int, context: Context): Int = dimenResToPx(dimenRes, context)

    @JvmStatic
    fun dimenToPx(@DimenRes dimenRes: Int, context: Context): Int = dimenResToPx(dimenRes, context)

    /** dp in pixels, as a float. */
    @JvmStatic
    fun dpToPxFloat(dp: Number, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /** dp in whole pixels, rounded. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = Math.round(dpToPxFloat(dp, context))

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = Math.round(dpToPxFloat(dp, context))
}
