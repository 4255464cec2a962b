/*
 * A Runnable that picks its action from a type code, and the target must be the matching type or
 * the cast throws. Type 0 passes the target as UserInfo2 to every LoginManager login listener with
 * state true, then reports login stats. Type 1 passes the target to VKCaptchaWebViewActivity.j.
 * Any other type reads the listener of a RewardVideoDelegate target and signals a loaded rewarded
 * video. If that listener is null, nothing happens.
 */
package com.community.common.login

import app.account.UserInfo2
import app.reward.RewardVideoDelegate
import com.brilatia.aegon.plugin.topon.api1.reward.IAdRewardVideoListener
import com.vk.id.captcha.web.VKCaptchaWebViewActivity

class DispatchRunnable : Runnable {
    private val mType : Int

    private val mTarget:Any?

    constructor(target : Any?, type : Int){
        mTarget = target
        mType = type
    }
    override fun run() {
        val target = mTarget

        when(mType){
            0 -> {
                for (listener in LoginManager.loginListeners) {
                    listener.onLoginStateChanged(true, (target as UserInfo2))
                }
                // Reported once, after every listener has been told about the login.
                LoginManager.reportLoginStats()
            }
            1 -> {
                VKCaptchaWebViewActivity.j(target as VKCaptchaWebViewActivity)
            }
            else -> {
                val listener: IAdRewardVideoListener? =
                    (target as RewardVideoDelegate).listener
                if (listener != null){
                    listener.onRewardedVideoAdLoaded()
                }
            }
        }
    }
}
