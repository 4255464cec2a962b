/*
 * Login callback for the coin guide dialog. On start, success and error alike, it dismisses the
 * dialog if its activity is not destroyed, and switches to the me fragment when the host is the
 * community main activity. Success also opens the coin-after-login dialog with argument 0.
 */
package com.community.common.views.dialog

import app.account.LoginPlatform
import app.account.UserInfo2
import com.community.common.login.LoginCallback
import com.community.main.CommunityMainActivity

class LoginResultCallback(private val dialog: CoinGuideDialog) : LoginCallback {
        override fun onStart(platform: LoginPlatform?) {
            // Dismiss only while the activity is alive. selectMeFragment runs only when the host is a
            // CommunityMainActivity.
            if (!dialog.activity.isDestroyed) {
                dialog.dismiss()
            }
            (dialog.activity as? CommunityMainActivity)?.also {
                it.selectMeFragment(null)
            }
        }

        override fun onSuccess(userInfo: UserInfo2) {
            if (!dialog.activity.isDestroyed) {
                dialog.dismiss()
            }
            (dialog.activity as? CommunityMainActivity)?.also {
                it.selectMeFragment(null)
            }

            // Any exception from building or showing the follow-up dialog is only printed, so the
            // dismissal and fragment switch above still stand.
            try {
                LaunchCoinAfterLoginDialog(dialog.activity, 0).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError(platform: LoginPlatform?, e: Throwable) {
            if (!dialog.activity.isDestroyed) {
                dialog.dismiss()
            }
            (dialog.activity as? CommunityMainActivity)?.also {
                it.selectMeFragment(null)
            }
        }
    }
