package com.community.common.login

import app.account.LoginPlatform
/**
 * 登录回调适配器。
 *
 * 为 [LoginCallback] 的 onStart 和 onError 提供空实现，子类只需实现 onSuccess。
 *
 * @see LoginCallback
 */
abstract class LoginCallbackAdapter : LoginCallback {
    /**
     * Both are final, so subclasses can never react to start or error.
     */
    final override fun onStart(loginType: LoginPlatform?) {}
    final override fun onError(loginType: LoginPlatform?, error: Throwable) {}
}
