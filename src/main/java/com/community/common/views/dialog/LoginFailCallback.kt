/*
 * Handles a failed email login by passing the code and message to the optional login view and to
 * the failure report.
 */
package com.community.common.views.dialog

import com.community.common.login.LoginCallback
import com.community.common.login.LoginReporter
import com.community.common.login.exception.BizLoginException
import app.account.LoginPlatform
import kotlin.Exception

class LoginFailCallback(val loginView: LoginCallback?) : Function2<Int, String, Unit> {

    override fun invoke (code: Int, errMsg: String) {
        // The message is built as `[code]msg`; for example, code 401 with "bad" gives "[401]bad".
        loginView?.onError(LoginPlatform.EMAIL, Exception("[$code]$errMsg"))
        LoginReporter.reportLoginFailure(
            LoginPlatform.EMAIL,
            BizLoginException("code=$code, msg=$errMsg", null)
        )
    }
}
