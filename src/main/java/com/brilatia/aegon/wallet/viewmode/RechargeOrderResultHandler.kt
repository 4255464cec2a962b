/*
 * Filters an order result before it reaches the view model. Status 1 or 2 shows an
 * awaiting-payment toast. Any other status, null included, is posted to orderResultLiveData.
 */
package com.brilatia.aegon.wallet.viewmode

import app.recharge.model.SavingsOrderEntity
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.brilatia.aegon.utils.ToastUtils

class RechargeOrderResultHandler(
    private val requirePaidStatus: Boolean,
    private val viewModel: WalletViewMode
) : Function1<SavingsOrderEntity, Unit> {
    override fun invoke(data: SavingsOrderEntity) {
        // When requirePaidStatus is set, only status 4 gets past this check, and it is then always
        // posted.
        if (requirePaidStatus && data.getOrderInfo()?.status != 4) {
            return
        }
        val status = data.getOrderInfo()?.status
        if (status != 1 && status != 2) {
            viewModel.orderResultLiveData.postValue(data)
        } else {
            val context = CommunityApplicationLike.getContext()
            ToastUtils.show(context, 0, context.getString(R.string.awaiting_payment))
        }
    }
}
