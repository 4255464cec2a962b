/*
 * When sending a verification code fails, shows a network error toast and logs the code and
 * message through the activity's shared logger.
 */
package com.community.common.login.page

import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R

class SendVerifyCodeErrorHandler(private val activity: EmailVerificationActivity) :
    Function2<Int, String, Unit> {
    override fun invoke(code: Int, message: String) {
        ToastUtils.show(R.string.market_response_error_network_connect_error, activity)
        EmailVerificationActivity.logger.info("sendVerifyCode failed, code=$code, message=$message")
    }
}
