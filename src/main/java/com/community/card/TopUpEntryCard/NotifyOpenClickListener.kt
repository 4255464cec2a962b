/*
 * On click, hides the bound view, saves the message id, then opens the message's open config
 * through the host card's context, all wrapped in the click tracker's before and after hooks.
 */
package com.community.card.TopUpEntryCard

import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.common.common_card.nano.NotifyInfo
import topup.IdFileStore
import tracking.ClickTracker

/**
 * 点击事件监听器
 * 点击后存储ID并跳转指定页面
 */
class NotifyOpenClickListener(
    val notifyInfo: NotifyInfo, // 当前按钮绑定的消息
    val view: View,
    val host: TopUpEntryCard
) : View.OnClickListener {

    override fun onClick(v: View) {
        val tracker = ClickTracker.Holder.instance
        tracker.beforeClick(v)
        IdFileStore.saveId(notifyInfo.id)
        view.visibility = View.GONE

        // With a null openConfig nothing opens, but the id is still saved and the view hidden.
        notifyInfo.openConfig?.let {
            AppNavigator.openWithOpenConfig(host.context, AppNavigator.copyOpenConfig(it), null)
        }
        tracker.afterClick(v)
    }

}
