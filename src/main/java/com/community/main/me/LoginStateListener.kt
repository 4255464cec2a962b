/*
 * Reacts to login changes for a MeFragment by refetching its page data and report parameters, then
 * refreshing VIP data on login or clearing it on logout.
 */
package com.community.main.me

import app.account.UserInfo2
import com.community.common.login.LoginListener
import com.community.main.me.vip.VipManager

/**
 * 登录状态监听器
 */
class LoginStateListener(private val owner: MeFragment) : LoginListener {

    override fun onLoginStateChanged(
        isLogin: Boolean,
        userInfo: UserInfo2?
    ) {
        // 刷新Fragment页面数据
        owner.viewModel.fetchPageData(FetchType.FETCH_BY_LOGIN_CHANGE)
        //重新上报
        owner.reportHelper.refreshPageReportParams()

        // 处理vip数据，重点处理登录后刷新vip数据。退出后销毁缓存
        if (isLogin) {
            VipManager.refresh("MeFragment.loginStateChanged")
        } else {
            VipManager.clear("MeFragment.logout")
            // Passing null clears the shown VIP info once the cache is gone.
            owner.updateVipInfo(null)
        }
    }
}
