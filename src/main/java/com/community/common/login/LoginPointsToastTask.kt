/*
 * Shows the toast after a successful login, choosing it from the point count in the login
 * response.
 */
package com.community.common.login

import android.content.Context
import message.MessageUtils
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.LoginRsp

class LoginPointsToastTask(
    private val response: LoginRsp,
    private val context: Context,
) : Runnable {
    override fun run() {
        // Any positive count, such as 5, shows the points toast with the text "5". Zero or a
        // negative count falls back to the plain login-success toast.
        if (response.point > 0) {
            LoginManager.logger.d("loginSucceed got points: {}", response.point)
            MessageUtils.showPointsToast(
                context,
                response.point.toString()
            )
        } else {
            LoginManager.logger.info("loginSucceed no points")
            MessageUtils.showToast(
                context,
                R.string.login_success,
                MessageUtils.ToastType.Succeed
            )
        }
    }
}
