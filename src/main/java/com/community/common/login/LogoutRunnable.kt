package com.community.common.login

import com.community.main.me.vip.VipManager

/**
 * Clears VIP state, tells each login listener the user is logged out with null info, then reports
 * login stats.
 */
class LogoutRunnable : Runnable {
    override fun run() {
        VipManager.clear("LoginManager.logout")
        for (listener in LoginManager.loginListeners) {
            listener.onLoginStateChanged(false, null)
        }
        LoginManager.reportLoginStats()
        return
    }
}
