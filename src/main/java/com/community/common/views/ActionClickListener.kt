/*
 * Routes one click to one of two actions chosen by type, reading its three untyped constructor
 * values as different types in each branch. With type 0 it opens the login page when the user is
 * signed out; otherwise it either claims the task reward or opens the task URL through the view
 * holder. Any other type opens a Telegram link and then runs an optional callback. Every click,
 * whichever branch runs, is wrapped in trackClickStart and trackClickEnd on the shared
 * ClickTracker instance.
 */
package com.community.common.views

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.app.newcard.impl.TelegramUtils
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.common.telegram_enter.nano.TelegramEnter
import tracking.ClickTracker

/**
 * 点击监听
 * - type 为 0：点击任务，未登录时打开登录页，否则打开任务链接或领取奖励
 * - 其他值：打开 Telegram 客服，然后执行回调
 *
 * @property initVal type 为 0 时是 TaskInfo，否则是 Context
 * @property item type 为 0 时是 TaskAdapter.CountdownViewHolder，否则是 TelegramEnter
 * @property t type 为 0 时是 TextView，否则是可为 null 的回调
 * @property type 点击类型
 */
class ActionClickListener(
    private val initVal: Any?,
    private val item: Any?,
    private val t: Any?,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        with(ClickTracker.ClickTrackerHolder.instance) {
            trackClickStart(v)
            when(type) {
                0 -> {
                    // 任务点击
                    if (!LoginManager.isLoggedIn()) {
                        LoginManager.showLoginPageDefault()
                    } else {
                        // The casts happen only at click time, so a listener built with values of
                        // the wrong types throws ClassCastException here rather than at
                        // construction.
                        val taskInfo = initVal as TaskInfo
                        val holder = item as TaskAdapter.CountdownViewHolder
                        // A null or empty url sends the click to the reward claim; any other url
                        // is opened using the context of the TextView passed as t.
                        if (taskInfo.url.isNullOrEmpty()) {
                            holder.claimRewards(taskInfo)
                        } else {
                            holder.openUrl((t as TextView).context, taskInfo.url, "")
                        }
                    }
                }
                else -> {
                    // 电报客服
                    val info = item as TelegramEnter
                    // A fixed help-desk link is used only when telegramUrl is null; an empty
                    // string is passed to buildIntent unchanged.
                    val link: Intent = TelegramUtils.buildIntent(
                        info.telegramUrl ?: "https://t.me/example_helpdesk"
                    )
                    (initVal as Context).startActivity(link)
                    // The callback runs only after startActivity has returned, and a null callback
                    // is skipped.
                    @Suppress("UNCHECKED_CAST")
                    (t as (() -> Unit)?)?.invoke()
                }
            }
            trackClickEnd(v)
        }
    }

}
