/*
 * Handles button clicks for several screens, with kind choosing the action and target cast to that
 * screen's type. Actions are closing or saving tags, a boost card's more action, dismissing a
 * shortcut dialog, confirming account deletion, a debug gift dialog and a login test request.
 * Every branch but the login test wraps its work in ClickTracker start and end calls, and a target
 * of the wrong type throws ClassCastException.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import com.brilatia.aegon.pages.DelAccountFragment
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.zendedex.community.R
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.common.login.page.test.LoginTestActivity
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.LoginTestReq
import com.brilatia.aegon.utils.ToastUtils
import android.widget.Switch
import tracking.ClickTracker

class ButtonClickListener3(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                var defaultLimit: Int = AddTagAgoActivity.defaultLimit
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // If the tags have unsaved changes, the save dialog is shown; otherwise the screen
                // closes at once.
                if ((target as AddTagAgoActivity).tagsChanged) {
                    (target as AddTagAgoActivity).showSaveDialog()
                } else {
                    (target as AddTagAgoActivity).finish()
                }
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            1 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard).onMoreClick(
                    (target as com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard),
                    true
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as com.brilatia.aegon.minigames.shortcut.MiniGameDetailShortcutDialog).dismissAllowingStateLoss()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            3 -> {
                val fragment = target as DelAccountFragment
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // The dialog is built from the fragment's host activity. The message is set before
                // i() builds and shows the dialog.
                val builder = com.brilatia.aegon.widgets.ModalAlertDialogBuilder(fragment.hostActivity)
                val message = fragment.hostActivity.getString(R.string.del_account_sure)
                builder.setMessage(message)
                // Only the positive button is wired, to DelAccountDialogClickListener with this
                // fragment, so cancelling just closes the dialog.
                builder.setCancelable(true)
                builder.setPositiveButtonRes(
                    R.string.auto_service_ensure__material_,
                    com.brilatia.aegon.pages.DelAccountDialogClickListener(fragment)
                )
                builder.i()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            4 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val activity = target as VipGiftDebugActivity
                // This is the same debug path as the other gift buttons, but with the value 2 and
                // the x2 URL.
                VipExclusiveGiftNoticeDialog.Companion.showDebug(
                    activity,
                    2,
                    { VipGiftDebugActivity.jumpToClubWithUrl(activity, "vip_debug_gift_x2") }
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            else -> {
                // The else branch serves every kind other than 0 to 4 and sends the request
                // without click tracking.
                val activity: LoginTestActivity = (target as LoginTestActivity)
                val requestBuilder = components.HttpClient2.RequestBuilder()
                // The command string selects the server call, and the body is a new LoginTestReq
                // with no fields set.
                requestBuilder.command = "acommunity_login_test"
                requestBuilder.body = LoginTestReq()
                // The test flag is read from the switch at the moment of the click and goes with the
                // request's parameters. testSwitch.value must hold a Switch, or the cast throws.
                requestBuilder.params["is_test"] = (activity.testSwitch.value as Switch).isChecked
                // Both callbacks are registered before execute(), so neither outcome can arrive
                // before its handler is set.
                requestBuilder.onResponse(com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.LoginTestRsp::class.java, app.login.dialog.LoginResultCallback(activity))
                // A failure shows its message on the test screen.
                requestBuilder.onFailure { _, message -> ToastUtils.showText(activity, message) }
                requestBuilder.execute()
            }
        }
    }
}
