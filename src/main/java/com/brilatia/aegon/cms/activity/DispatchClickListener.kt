/*
 * Routes a click to one of seven handlers picked by action, casting target to the screen, fragment
 * or dialog that handler needs, so a mismatched pair throws ClassCastException. Actions 0 to 5
 * bracket their work with trackStart and trackEnd from the shared ClickTracker. The else branch
 * copies the login token on a test screen and makes no tracker calls. Typing target as
 * View.OnCreateContextMenuListener only limits what may be passed in, and every branch still casts
 * it down.
 */
package com.brilatia.aegon.cms.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import tracking.ClickTracker
import com.brilatia.aegon.person.activity.SettingsOptionListActivity
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.aegon.utils.ToastUtils
import com.community.common.login.LoginManager
import com.community.common.login.page.LoginActivity
import com.community.common.login.page.test.LoginTestActivity
import com.community.main.me.vip.VipManager
import androidx.core.content.ContextCompat as ContextServices
import app.account.LoginPlatform
import app.tordanix.PictureFragment
import app.comment.TordaNixListener
import app.ads3.RewardAdRetainDialog

/**
 * Click listener shared by several screens and dialogs; [action] selects the handler that runs
 * for [target].
 */
class DispatchClickListener(
    @JvmField val target: View.OnCreateContextMenuListener,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                (target as HashtagDetailActivity).let {
                    tracker.trackStart(v)
                    it.loadComments(true)
                    tracker.trackEnd(v)
                }
            }
            1 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as SettingsOptionListActivity).finish()
                tracker.trackEnd(v)
            }
            2 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as VipGiftDebugActivity).let { activity ->
                    val rawUrl = activity.jumpUrlEt.text?.toString()?.trim() ?: ""
                    val success = VipManager.jumpToClub(activity, "vip_debug_direct", rawUrl)
                    ToastUtils.showToast(activity, if (success) "已发起跳转" else "跳转失败：URL 为空")
                }
                tracker.trackEnd(v)
            }
            3 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as LoginActivity).let { activity ->
                    if (activity.checkAgreement()) {
                        LoginManager.login(activity, LoginPlatform.HUAWEI, activity)
                    }
                }
                tracker.trackEnd(v)
            }
            4 -> {
                val tracker = ClickTracker.Holder.instance
                (target as PictureFragment).let {
                    tracker.trackStart(v)
                    (it.browseCallback as TordaNixListener).toggleBrowseMode()
                    tracker.trackEnd(v)
                }
            }
            5 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as RewardAdRetainDialog).dismiss()
                tracker.trackEnd(v)
            }
            else -> {
                val activity = target as LoginTestActivity
                // getSystemService can return null, and then no clip is set but the toast still
                // shows.
                val clipboard = ContextServices.getSystemService(activity, ClipboardManager::class.java)
                if (clipboard != null) {
                    // Copies the current login token; stops silently when there is none
                    val userInfo = LoginManager.userInfoData.getUserInfo() ?: return
                    // When there is no user info, the early return above also skips the toast.
                    val authInfo = userInfo.authInfo
                    val tokenStr = authInfo.token
                    clipboard.setPrimaryClip(ClipData.newPlainText("", tokenStr))
                }
                // The toast shows both when the clipboard service is missing and when the token
                // was copied.
                ToastUtils.showToastWithType(activity, 0, "copied")
            }
        }
    }
}
