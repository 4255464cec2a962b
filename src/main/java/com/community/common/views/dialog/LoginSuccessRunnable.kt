/*
 * Shows the login result on the dialog's activity: a points toast when the response grants points,
 * otherwise the plain login-success message.
 */
package com.community.common.views.dialog

import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.PasswordLoginRsp
import message.MessageUtils

class LoginSuccessRunnable(
    private val response: PasswordLoginRsp,
    private val dialog: CmtyEmailLoginDialog
) : Runnable {
    override fun run() {
        val point: Long = response.point
        // Zero or negative points fall back to the plain message. For example, point 20 shows a
        // toast with "20".
        if (point > 0L) {
            MessageUtils.showPointsToast(dialog.activity, point.toString())
        } else {
            MessageUtils.showMessage(dialog.activity, R.string.login_success, MessageUtils.MessageType.Succeed)
        }
    }
}
