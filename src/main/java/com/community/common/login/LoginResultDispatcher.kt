/*
 * Acts as the single callback for a login attempt and passes its outcome to every callback queued
 * in LoginManager.pendingCallbacks. Each method holds the LoginManager lock while it clears
 * loginInProgress, forwards the event and empties the list. So each waiter hears once and a new
 * login can begin.
 */
package com.community.common.login

import app.account.LoginPlatform
import app.account.UserInfo2
import app.handler.MainHandler
import com.brilatia.aegon.utils.ToastUtils
import com.zendedex.community.R

/**
 * 登录结果分发器，统一分发登录结果给所有等待的回调。
 */
class LoginResultDispatcher : LoginCallback {
    /**
     * Besides the toast, this ends the attempt like the outcomes below: waiters get onStart and
     * are dropped.
     */
    override fun onStart(loginType: LoginPlatform?) {
        ToastUtils.show(
            R.string.canceled,
            LoginManager.application
        )
        synchronized(LoginManager) {
            LoginManager.loginInProgress = false
            LoginManager.pendingCallbacks.forEach { it.onStart(loginType) }
            LoginManager.pendingCallbacks.clear()
        }
    }

    /**
     * The list is emptied inside the lock before the popup task is posted.
     */
    override fun onSuccess(userInfo: UserInfo2) {
        synchronized(LoginManager) {
            LoginManager.loginInProgress = false
            LoginManager.pendingCallbacks.forEach { it.onSuccess(userInfo) }
            LoginManager.pendingCallbacks.clear()
        }
        // 延迟关闭当前弹窗并重新请求优惠券弹窗
        MainHandler.get().postDelayed(DismissPopupsTask(), 300)
    }

    override fun onError(loginType: LoginPlatform?, error: Throwable) {
        synchronized(LoginManager) {
            LoginManager.loginInProgress = false
            LoginManager.pendingCallbacks.forEach { it.onError(loginType, error) }
            LoginManager.pendingCallbacks.clear()
        }
    }
}
