/*
 * Binds an e-mail to the logged-in account on LoginManager's main-thread scope: the UDB answer
 * decides the callback's result, and on returnCode 0 the stored user is rebuilt with the new
 * e-mail, pushed to userInfoData and saved to preferences so a restart keeps it.
 */
package com.community.common.login

import app.account.UserInfo2
import com.community.common.login.udbservice.BindEmailVerifyRequest
import com.community.common.login.udbservice.UDBServiceApi
import kotlinx.coroutines.launch

/** Binds the e-mail to the logged-in account with the code sent to it. */
fun LoginManager.bindUserEmail(email: String, verificationCode: String, callback: (Result<Unit>) -> Unit) {
    scope.launch {
        val request = BindEmailVerifyRequest(
            "YOUR_UDB_APP_ID",
            null,
            BindEmailVerifyRequest.Data(email, verificationCode, ""),
        )
        when (val result = UDBServiceApi.bindEmail(request, UDBServiceApi.loginStatusCookie)) {
            is UDBServiceApi.ApiResult.Success -> {
                if (result.data.returnCode == 0) {
                    // With nobody logged in the bind still reports success; only the local copy is
                    // skipped.
                    getLoginUser()?.let { old ->
                        val info = UserInfo2(
                            old.id, old.name, old.logo, email, old.phone, old.loginType,
                            old.authInfo, old.HYSDKUid, old.logoStatus,
                        )
                        userInfoData.update(info)
                        // Saved like setLoginInfo, but no state listener is told and the has-login
                        // flag is untouched.
                        prefs().edit().putString(KEY_USER, gson.toJson(info)).apply()
                    }
                    callback(Result.success(Unit))
                } else {
                    // A nonzero returnCode fails with the server's description, or a fixed message
                    // when it sends none.
                    callback(Result.failure(Exception(result.data.description ?: "bind email failed")))
                }
            }
            is UDBServiceApi.ApiResult.Failure -> {
                callback(Result.failure(Exception(result.error.toString())))
            }
        }
    }
}
