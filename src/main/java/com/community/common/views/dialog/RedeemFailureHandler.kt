/*
 * Failure callback for a redeem request: it clears all four compound drawables on the redeem
 * button and calls showRedeemError(true).
 */
package com.community.common.views.dialog

class RedeemFailureHandler(private val dialog: RedeemCodeDialog) : (Int, String) -> Unit {
    override fun invoke(errNo: Int, errMsg: String) {
        dialog.redeemButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        dialog.showRedeemError(true)
    }
}
