package com.brilatia.aegon.app.activity

import android.view.View
import com.brilatia.aegon.pages.DelAccountFragment
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.zendedex.community.R
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import tracking.ClickTracker

/**
 * Click actions chosen by [kind]; [target] must be the type that kind casts it to. (The login-test
 * request that R8 had merged in as the last kind has no caller in the app and is dropped.)
 */
class ButtonClickListener3(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                var defaultLimit: Int = AddTagAgoActivity.defaultLimit
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // Unsaved tag changes bring up the save dialog. Otherwise the activity closes
                // right away.
                if ((target as AddTagAgoActivity).tagsChanged) {
                    (target as AddTagAgoActivity).showSaveDialog()
                } else {
                    (target as AddTagAgoActivity).finish()
                }
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            1 -> {
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard).onMoreClick(
                    (target as com.brilatia.aegon.app.newcard.impl.GameBoostGuideCard),
                    true
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            2 -> {
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as com.brilatia.aegon.minigames.shortcut.MiniGameDetailShortcutDialog).dismissAllowingStateLoss()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            3 -> {
                val fragment = target as DelAccountFragment
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // The dialog is built from the fragment's host activity. The message is set before
                // i() builds and shows the dialog.
                val builder = com.brilatia.aegon.widgets.ModalAlertDialogBuilder(fragment.hostActivity)
                val message = fragment.hostActivity.getString(R.string.del_account_sure)
                builder.setMessage(message)
                builder.setCancelable(true)
                // Account deletion runs only from the positive button, through
                // DelAccountDialogClickListener holding this fragment.
                builder.setPositiveButtonRes(
                    R.string.auto_service_ensure__material_,
                    com.brilatia.aegon.pages.DelAccountDialogClickListener(fragment)
                )
                builder.i()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            else -> {
                var defaultLimit: Int = VipGiftDebugActivity.DEFAULT_VISIT_PAGE_INDEX
                val tracker = ClickTracker.TRACE_TAG;
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val activity = target as VipGiftDebugActivity
                // Variant 2 of the debug gift notice, paired with ActivityTaskDispatcher kind 6.
                VipExclusiveGiftNoticeDialog.Companion.showDebug(
                    activity,
                    2,
                    { VipGiftDebugActivity.jumpToClubWithUrl(activity, "vip_debug_gift_x2") }
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
        }
    }
}
