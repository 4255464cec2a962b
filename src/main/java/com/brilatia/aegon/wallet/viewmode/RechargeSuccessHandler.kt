/*
 * Publishes a recharge response as a successful payment result and then calls the view model's
 * requestInit, in that order, on the caller's thread.
 */
package com.brilatia.aegon.wallet.viewmode

import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp

class RechargeSuccessHandler(
    private val viewModel: WalletSavingsViewMode,
) : (RechargeRsp) -> Unit {
    override fun invoke(data: RechargeRsp) {
        val walletSavingsViewMode = viewModel
        walletSavingsViewMode.paymentResultLiveData.value = Result.success(data)
        walletSavingsViewMode.requestInit()
    }
}
