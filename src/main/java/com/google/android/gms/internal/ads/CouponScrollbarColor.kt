package com.google.android.gms.internal.ads

import android.content.Context
import com.zendedex.community.R

/** The app's colour lookup: the thumb colour of the coupon list's scrollbar. */
object CouponScrollbarColor {
    @JvmStatic
    fun a(context: Context): Int = context.getColor(R.color.coupon_scrollbar_thumb)
}
