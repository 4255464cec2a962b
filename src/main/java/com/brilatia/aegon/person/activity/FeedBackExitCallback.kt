package com.brilatia.aegon.person.activity

import com.brilatia.aegon.coupon.retain.OrderPendingRetainUi
import com.zendedex.community.R
import app.popup.ExitRetainOrderDialog

class FeedBackExitCallback(private val activity: InnerFeedBackActivity) : InnerFeedBackActivity.Action {
    /**
     * Builds the exit retain dialog content from localized strings plus fixed values.
     */
    override fun run() = with(activity) {
        val retainUi = OrderPendingRetainUi(
            orderPendingTitle = getString(R.string.exit_retain_order_pending_title),
            couponTag = "60%OFF",
            showCardBg = true,
            orderId = 35658,
            packageTitle = "60 + 3 UC",
            packageSubtitle = null,
            packagePrice = "$0.99",
            originalPrice = "$0.45",
            refundTip = getString(R.string.exit_retain_refund_tip),
            payButtonText = getString(R.string.exit_retain_pay_now),
            giveUpButtonText = getString(R.string.exit_retain_give_up)
        )
        // Showing a dialog on a finishing or destroyed activity would fail its window token check.
        if (!isFinishing && !isDestroyed) {
            ExitRetainOrderDialog(this, retainUi, null, null, null).show()
        }
    }
}
