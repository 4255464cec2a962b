/*
 * A one-argument function: type 0 parses a coupon's discount as a double and falls back to 0.0;
 * any other type wraps the view in a GridPictureHolder.
 */
package com.brilatia.aegon.coupon.viewmode

import android.view.View
import app.coupon2.CouponItem
import duplicate.detail.GridPictureHolder

class ItemMapperFunction(
    private val type: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> (p1 as CouponItem).discountValue.toDoubleOrNull() ?: 0.0
            else -> GridPictureHolder(p1 as View)
        }
    }
}
