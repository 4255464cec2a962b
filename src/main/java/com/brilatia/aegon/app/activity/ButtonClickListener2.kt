/*
 * Routes button clicks to one of eight actions, chosen by kind, and casts target to the type that
 * action needs. A target of the wrong type throws ClassCastException. The branches open screens,
 * report clicks, create a shortcut, show a debug gift dialog, finish an activity, fold a task list
 * and start login. Every branch except the last one is wrapped in ClickTracker
 * onClickStart/onClickEnd calls.
 */
package com.brilatia.aegon.app.activity

import android.content.Intent
import android.view.View
import com.brilatia.aegon.exploration.ExplorationActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity
import com.brilatia.clean.activity.VideoCleanActivity
import com.zendedex.community.R
import com.community.common.login.page.test.LoginTestActivity
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.google.protobuf.nano.MessageNano
import tracking.ClickTracker

class ButtonClickListener2(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                var defaultLimit: Int = AddTagAgoActivity.defaultLimit
                val activity = target as AddTagAgoActivity
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // The add-tag screen opens only while fewer than 3 tags are selected. For example,
                // with 2 selected it starts with key_select_tags = 2; with 3 selected the click is
                // only tracked.
                if (activity.selectedTags.size < 3) {
                    val hostActivity = activity.activity
                    val info = activity.appDetailInfo
                    val size = activity.selectedTags.size
                    val intent = Intent(hostActivity, AddAppTagActivity::class.java)
                    // If serializing the app info throws, the exception is printed and neither
                    // extra is added, but the activity is still started.
                    try {
                        intent.putExtra("key_info_tags", MessageNano.toByteArray(info))
                        intent.putExtra("key_select_tags", size)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Request code 1 lets the host activity recognise this screen's result when it
                    // comes back.
                    hostActivity.startActivityForResult(intent, 1)
                    // The shared screen class and position keys are set to the add-tag values
                    // right after the launch.
                    com.brilatia.aegon.logevent.model.LogEventKeys.screenClass =
                        activity.getString(R.string.prv_screen_add_tag_class)
                    com.brilatia.aegon.logevent.model.LogEventKeys.screenPosition =
                        activity.getString(R.string.prv_screen_tag_position_tag_add)
                }
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            1 -> {
                val activity: BaseActivity = target as com.brilatia.aegon.app.activity.UserDetailActivity
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                // The developer badge is opened first, and then the click is logged with the value
                // 0 from the same context.
                com.brilatia.aegon.utils.AppNavigator.openDeveloperBadge(activity.context)
                val context = activity.context
                app.analytics.AnalyticsLogger.logClickValue(
                    context,
                    context.getString(R.string.click_act_user_detail_developer),
                    0L
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            2 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val card = target as com.brilatia.aegon.app.newcard.impl.ExplorationTranslateCategoryCard
                // The click is reported for the card before the exploration screen is started from
                // the card's context.
                com.brilatia.aegon.statistics.datong.DatongTracker.reportClick(card, null)
                val context = card.context
                context.startActivity(ExplorationActivity.IntentFactory.createIntent(card.context))
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            3 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val dialog = target as com.brilatia.aegon.minigames.shortcut.MiniGameCenterShortcutDialog
                val context = dialog.requireContext()
                // The center shortcut (no game) is asked for, as the dialog's ok button does.
                com.brilatia.aegon.minigames.shortcut.createShortcut(false, null, context)
                // From here on, key_pre_game_center_shortcut is true.
                com.brilatia.aegon.helper.prefs.MiscPrefs.InstanceHolder.instance
                    .putBoolean2("key_pre_game_center_shortcut", true)
                // dismissAllowingStateLoss closes the dialog even if the fragment state was
                // already saved.
                dialog.dismissAllowingStateLoss()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            4 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                val activity = target as VipGiftDebugActivity
                // This debug button shows the gift notice with the value 1. The lambda opens the
                // club page with the x1 debug URL.
                VipExclusiveGiftNoticeDialog.Companion.showDebug(
                    activity,
                    1,
                    { VipGiftDebugActivity.jumpToClubWithUrl(activity, "vip_debug_gift_x1") }
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            5 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                (target as VideoCleanActivity).finish()
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            6 -> {
                ClickTracker.ClickTrackerHolder.instance.onClickStart(view)
                ((target as com.community.common.views.TaskAdapter.ViewHolder).bindingAdapter as? com.community.common.views.TaskAdapter)?.setExpandState(
                    com.community.common.views.TaskAdapter.ExpandState.FOLD
                )
                ClickTracker.ClickTrackerHolder.instance.onClickEnd(view)
            }
            else -> {
                // The else branch serves every kind other than 0 to 6, including negative ones,
                // and it is the only branch without click tracking.
                com.community.common.login.LoginManager.startLogin(target as LoginTestActivity)
            }
        }
    }
}
