/*
 * Requests a recharge for the chosen option and payment item at price.element. It returns the
 * response only when it carries orderInfo and a non-empty payUrl. A request without data, or a
 * response missing either field, raises PayException with the message or errmsg.
 */
package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp
import kotlin.jvm.internal.Ref
import app.recharge.model.SavingsItemEntity
suspend fun paymentCoroutine(
    viewModel: WalletSavingsViewMode,
    option: SavingsItemEntity?,
    paymentItem: SavingsItemEntity?,
    price: Ref.ObjectRef<String>
): RechargeRsp {
    // Loading is only switched on here; nothing in this function switches it off, on success or on
    // a throw.
    viewModel.loadingLiveData.postValue(true)
    var rechargeId = option?.rechargeId
    var payId = paymentItem?.rechargeId
    viewModel.logger.info("request_payment:optionId=" + rechargeId + ";; payId=" + payId + ";; price=" + price.element + ";;")
    val data = viewModel.walletRepository.requestRecharge(rechargeId, payId, price.element) as RequestResult<*>
    if (!data.hasData) {
        throw PayException(data.message)
    }
    val it = data.data!! as RechargeRsp
    // Retcodes 9001 and 9002 are checked first, so they raise RiskControlException even when
    // orderInfo or payUrl is missing.
    if (it.retcode == 9001 || it.retcode == 9002) {
        viewModel.logger.info("request_payment risk control;;msg:" + it.errmsg)
        throw RiskControlException(it)
    }
    it.let {
        val orderInfo = it.orderInfo
        if (orderInfo == null) {
            viewModel.logger.info("request_payment orderInfo is null;;msg:" + it.errmsg)
            throw PayException(it.errmsg)
        }
        val payUrl = it.payUrl
        if (payUrl == null || payUrl.isEmpty()) {
            viewModel.logger.info("request_payment payUrl is null;;msg:" + it.errmsg)
            throw PayException(it.errmsg)
        }
        viewModel.logger.info("request_payment success: $payUrl ;;msg:" + it.errmsg)
    }
    return it
}
