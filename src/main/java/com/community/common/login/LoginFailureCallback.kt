/*
 * Handles a failed business login given its error code and message. It logs them and hands the
 * caller's callback an Exception whose message reads "[code]message", for example "[1002]expired".
 * It then closes the loading dialog and reports the failure for the platform.
 */
package com.community.common.login

import app.account.LoginPlatform
import message.MessageUtils.LoadingDialog
import com.community.common.login.exception.BizLoginException

class LoginFailureCallback(
    private val callback: LoginCallback?,
    private val loginType: LoginPlatform,
    private val dialog: LoadingDialog,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        LoginManager.logger.info("bizLogin failed: code=$code, message=$message")
        callback?.onError(loginType, Exception("[$code]$message"))
        // Any error from dismiss is swallowed, so the failure report below still runs.
        try {
            dialog.dismiss()
        } catch (e: Throwable) {
        }
        LoginReporter.reportLoginFailure(
            loginType,
            BizLoginException(
                "code=$code, msg=$message",
                null
            )
        )
    }
}
