/*
 * Sends the entered code with the verification page's emailAddress as an
 * acommunity_user_update_user request and acts on the reply across both email pages. With no
 * response data it logs the result code and message and shows load_failed_error. Otherwise retcode
 * chooses between binding, offering a resend and showing the server's errmsg.
 */
package com.brilatia.aegon.person.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.login.page.EmailVerificationActivity
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateUserRsp
import message.MessageUtils

/**
 * 用验证码绑定新邮箱（需在协程中调用）。
 *
 * 成功时关闭验证页，把新邮箱作为结果返回给修改邮箱页并更新本地用户信息；
 * 失败时根据错误码显示相应的提示。
 *
 * @param code 用户输入的验证码。
 * @param emailVerificationActivity 当前的邮箱验证页。
 * @param editEmailActivity 修改邮箱页。
 */
suspend fun verifyEmailCode(
    code: String, emailVerificationActivity: EmailVerificationActivity, editEmailActivity: EditEmailActivity
) {
    val req = UpdateUserReq().apply {
        this.code = code
        this.email = emailVerificationActivity.emailAddress
    }
    val result = SuspendRequestUtils.requestCommand(
        "acommunity_user_update_user", UpdateUserRsp::class.java, req
    )
    val data = result.data as UpdateUserRsp?
    if (data == null) {
        val msg = "bind email failed: code=${result.code}, msg=${result.message}"
        AppLogger.logError("", msg)
        MessageUtils.showResMessage(editEmailActivity, R.string.load_failed_error, MessageUtils.MessageType.Failed)
        return
    }
    when (data.retcode) {
        0 -> {
            // 处理成功逻辑
            val user = data.user
            z0_2.a("emailTest email = ${user?.email} data = $user")
            // The verification page closes first; the edit page then returns the new email under
            // "newEmail" with RESULT_OK and closes too.
            emailVerificationActivity.finish()
            // The server's email takes priority; if user or its email is null, the address entered
            // on the verification page is returned instead.
            val newEmail = data.user?.email ?: emailVerificationActivity.emailAddress
            editEmailActivity.apply {
                val intent = Intent().apply {
                    putExtra("newEmail", newEmail)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Local user info is updated only when the reply carries a user.
            data.user?.let {
                LoginManager.updateUserInfo(it)
            }
        }
        // 处理失败逻辑
        10003, 10004, 10005 -> {
            // For these three retcodes only the resend button is shown, with no message.
            emailVerificationActivity.resendButton.visibility = View.VISIBLE
        }
        else -> MessageUtils.showMessage(editEmailActivity, data.errmsg, MessageUtils.MessageType.Failed)
    }
}
