package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.utils.ToastUtils
import com.community.common.login.page.EmailVerificationActivity
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.WalletInfo
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.SendVerifyCodeRsp
import components.NetResponse
import message.MessageUtils

/**
 * kind picks the branch. 0 needs a WalletViewMode target and a WalletInfo argument. Any other
 * value needs an EmailVerificationActivity and a NetResponse. A mismatch throws
 * ClassCastException.
 */
class ActionCallback(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val walletInfo = p1 as WalletInfo
            val wallet = target as WalletViewMode
            // couponLazy is the wallet info the wallet card observes.
            wallet.couponLazy.postValue(walletInfo)
            wallet.reportEvent.postValue(Unit)
            Unit
        }
        else -> {
            val data = p1 as NetResponse<*>
            val logger = EmailVerificationActivity.logger
            val email = target as EmailVerificationActivity;
            // A null body or an empty errmsg is treated as success.
            val errMsg = (data.body as SendVerifyCodeRsp?)?.errmsg
            if (!errMsg.isNullOrEmpty()) {
                ToastUtils.show(email, 0, errMsg)
                logger.info("sendVerifyCode failed, msg=$errMsg")
            } else {
                logger.info("sendVerifyCode succeed")
                MessageUtils.show(
                    email,
                    R.string.verification_success_code_toast,
                    MessageUtils.MessageType.Succeed
                )
            }
            Unit
        }
    }
}
