/*
 * Receives login events for a platform: onStart when a login begins, then onSuccess with the user
 * or onError with the cause.
 */
package com.community.common.login

import app.account.LoginPlatform
import app.account.UserInfo2

interface LoginCallback {
    /**
     * 开始登录
     */
    fun onStart(platform: LoginPlatform?)

    /**
     * 登录成功
     */
    fun onSuccess(convertUserInfoDeprecated: UserInfo2)

    /**
     * 登录失败
     */
    fun onError(platform: LoginPlatform?, throwable: Throwable)
}
