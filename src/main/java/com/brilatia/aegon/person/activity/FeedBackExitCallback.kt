/*
 * Shows an exit-retention order dialog over the feedback screen. Its title, refund tip and button
 * labels come from string resources, and all other display values are fixed literals.
 */
package com.brilatia.aegon.person.activity

import com.brilatia.aegon.coupon.retain.OrderPendingRetainUi
import com.zendedex.community.R
import app.popup.ExitRetainOrderDialog

class FeedBackExitCallback(private val activity: InnerFeedBackActivity) : InnerFeedBackActivity.Action {
    override fun run() = with(activity) {
        // The retention UI model is built before the lifecycle check, so it is created even when
        // the dialog is not shown.
        val retainUi = OrderPendingRetainUi(
            title = getString(R.string.exit_retain_order_pending_title),
            discountLabel = "60%OFF",
            showCouponUsedStyle = true,
            countdownSeconds = 35658,
            productName = "60 + 3 UC",
            productIconUrl = null,
            yourPrice = "$0.99",
            originalPrice = "$0.45",
            refundTip = getString(R.string.exit_retain_refund_tip),
            primaryButtonText = getString(R.string.exit_retain_pay_now),
            secondaryButtonText = getString(R.string.exit_retain_give_up)
        )
        // Showing a dialog on a finishing or destroyed activity would fail with a window error, so
        // the dialog appears only while the activity is alive.
        if (!isFinishing && !isDestroyed) {
            ExitRetainOrderDialog(this, retainUi, null, null, null).show()
        }
    }
}
