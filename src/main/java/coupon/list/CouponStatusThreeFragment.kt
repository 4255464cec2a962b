/*
 * Coupon list screen filtered by status 3.
 */
package coupon.list

import logging.LogTags

class CouponStatusThreeFragment : CouponListFragment() {

    init {
        val logTag = LogTags.TAG
    }

    override fun getStatus(): Int {
        return 3
    }
}
