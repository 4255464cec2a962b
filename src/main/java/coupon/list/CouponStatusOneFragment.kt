/*
 * Coupon list screen filtered by status 1.
 */
package coupon.list

import logging.LogTags

class CouponStatusOneFragment : CouponListFragment() {

    init {
        val logTag = LogTags.TAG
    }

    override fun getStatus(): Int {
        return 1
    }
}
