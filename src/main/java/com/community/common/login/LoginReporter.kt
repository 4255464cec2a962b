/*
 * Builds and sends the analytics event for a login attempt. Every report starts from a map holding
 * the platform's login_source label. A failure then adds error details and a success adds the user
 * id and a new-user flag. Both send "AppLoginEvent", told apart by sub_event_name "fail" or
 * "success".
 */
package com.community.common.login

import app.account.LoginPlatform
import app.account.UserInfo2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.huawei.hms.common.ApiException

object LoginReporter {
    @JvmStatic
    fun getLoginSourceParams(loginType: LoginPlatform): MutableMap<String, Any?> {
        // The when has no else, so a new LoginPlatform will not compile until it gets a label here.
        // Labels are sent as-is, in mixed case.
        val loginSource = when (loginType) {
            LoginPlatform.Google -> "google"
            LoginPlatform.VK -> "VK"
            LoginPlatform.HUAWEI -> "HUAWEI"
            LoginPlatform.Facebook -> "Facebook"
            LoginPlatform.EMAIL -> "Email"
            LoginPlatform.DISCORD -> "Discord"
            LoginPlatform.TELEGRAM -> "Telegram"
            LoginPlatform.X -> "X"
        }
        // The map is mutable so the report methods can add their own keys to it.
        return mutableMapOf("login_source" to loginSource)
    }

    @JvmStatic
    fun reportLoginFailure(loginType: LoginPlatform, error: Throwable) {
        val params = getLoginSourceParams(loginType)
        // Only the simple class name is kept, for example "IOException" without its package.
        params["error_code"] = error.javaClass.simpleName
        // An ApiException gets its status code and message spelled out, split by a line break. Any
        // other error uses toString(), so Exception("[404]x") gives "java.lang.Exception: [404]x".
        params["error_msg"] = if (error is ApiException) {
            "HUAWEI Error, statusCode = ${error.statusCode} \n message = ${error.message}"
        } else {
            error.toString()
        }
        params["sub_event_name"] = "fail"
        DatongTracker.reportEvent("AppLoginEvent", params)
    }

    @JvmStatic
    fun reportLoginSuccess(
        loginType: LoginPlatform,
        userInfo: UserInfo2,
        isNew: Boolean,
    ) {
        val params = getLoginSourceParams(loginType)
        params["userid"] = userInfo.id
        params["is_new"] = isNew
        params["sub_event_name"] = "success"
        DatongTracker.reportEvent("AppLoginEvent", params)
    }
}
