package com.brilatia.aegon.wallet.viewmode

import app.recharge.model.RechargeOrderEntity
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import toast.ToastPresenter

class RechargeOrderResultHandler(
    private val requirePaidStatus: Boolean,
    private val viewModel: WalletViewMode
) : Function1<RechargeOrderEntity, Unit> {
    override fun invoke(data: RechargeOrderEntity) {
        // When requirePaidStatus is set, only orders with status 4 go on. All others are dropped
        // without notice.
        if (requirePaidStatus && data.orderInfo?.status != 4) {
            return
        }
        val status = data.orderInfo?.status
        // Status 1 or 2 shows an awaiting-payment toast instead of posting a result. Any other
        // status, null included, is posted to orderResultLiveData.
        if (status != 1 && status != 2) {
            viewModel.orderResultLiveData.k(data)
        } else {
            val context = CommunityApplicationLike.getContext()
            ToastPresenter.show(context, context.getString(R.string.awaiting_payment))
        }
    }
}
