/*
 * Coupon list screen filtered by status 2.
 */
package coupon.list

import logging.LogTags

class CouponStatusTwoFragment : CouponListFragment() {

    init {
        val logTag = LogTags.TAG
    }

    override fun getStatus(): Int {
        return 2
    }
}
