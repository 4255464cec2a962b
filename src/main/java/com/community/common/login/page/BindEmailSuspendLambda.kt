/*
 * Sends the emailed code and the verification screen's address to the user-update command, then
 * acts on the returned retcode. On success it closes both screens and refreshes the user. Three
 * retcodes reveal the resend button, and any other retcode shows the server's error text.
 */
package com.community.common.login.page

import android.view.View
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import message.MessageUtils
import app.handler.MainHandler

suspend fun EmailBindActivity.bindEmail(code: String, bindingActivity: EmailVerificationActivity) {
    val updateUserReq = UpdateUserReq().also {
        it.code = code
        it.email = bindingActivity.emailAddress
    }
    val response = SuspendRequestUtils.requestCommand(
        "acommunity_user_update_user",
        UpdateUserRsp::class.java,
        updateUserReq,
    )
    val emailRsp = response.data
    if (emailRsp == null) {
        // Null data means no parsed response, so the transport code and message are logged and a
        // generic failure message is shown.
        logger.info("bind email failed: code=${response.code}, msg=${response.message}")
        MessageUtils.showMessage(this, R.string.load_failed_error, MessageUtils.MessageType.Failed)
        return
    }
    when (emailRsp.retcode) {
        0 -> {
            bindingActivity.finish()
            finish()
            emailRsp.user?.let { user -> LoginManager.updateUserInfo(user) }
            // The points message is posted 500 ms later and shows only when emailPoint is above
            // zero; for example, 20 is shown as "20".
            MainHandler.getMainHandler().postDelayed(
                object : Runnable {
                    override fun run() {
                        val emailPoint = emailRsp.emailPoint
                        if (emailPoint > 0) {
                            MessageUtils.showPointsMessage(this@bindEmail, "$emailPoint")
                        }
                    }
                },
                500
            )
        }
        // These retcodes only show the resend button, and the user stays on the verification
        // screen.
        10003, 10004, 10005 -> bindingActivity.resendButton.visibility = View.VISIBLE
        else -> MessageUtils.showTextMessage(this, emailRsp.errmsg, MessageUtils.MessageType.Failed)
    }
}
