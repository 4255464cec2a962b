/*
 * Routes a failed payment by exception type: a PayException's message goes to amountLiveData, a
 * RiskControlException's data becomes a successful balance result, an IgnoreException is only
 * logged, and any other throwable goes to errorEvent.
 */
package com.brilatia.aegon.wallet.viewmode

/**
 * 支付出错回调
 */
class PaymentErrorHandler(
    private val viewModel: WalletSavingsViewMode,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val viewModel = viewModel
        when (it) {
            is PayException -> {
                // Assigned through value, so this must run on the main thread.
                viewModel.amountLiveData.value = it.msg
            }

            is RiskControlException -> {
                viewModel.balanceLiveData.value = Result.success(it.data)
            }

            is IgnoreException -> {
                viewModel.logger.info("request_payment error: IgnoreException")
            }

            else -> {
                viewModel.errorEvent.value = it
            }
        }
    }
}
