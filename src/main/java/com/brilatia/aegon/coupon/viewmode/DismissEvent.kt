/*
 * A one-argument function whose type code picks the result: 0 negates a coupon's batch id, 1
 * returns false, and any other code wraps the view in an ApkDetailHolder.
 */
package com.brilatia.aegon.coupon.viewmode

import android.view.View
import app.coupon2.CouponItem
import app.view.tasks.CouponPopDialog
import duplicate.detail.ApkDetailHolder

class DismissEvent(
    private val type: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> -(p1 as CouponItem).couponBatchId
            1 -> {
                val log = CouponPopDialog.LOG
                false
            }
            else -> ApkDetailHolder(p1 as View)
        }
    }

}
