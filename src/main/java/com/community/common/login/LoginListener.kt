package com.community.common.login

import app.account.UserInfo2

/*
 * 监听登录状态变化，实现该接口来处理登录状态改变事件。
 */
interface LoginListener {

    /**
     * 当用户登录状态发生变化时调用。
     * @param isLoggedIn 是否已登录。
     * @param userInfo 登录的用户信息。
     */
    fun onLoginStateChanged(isLoggedIn: Boolean, userInfo: UserInfo2?)
}
