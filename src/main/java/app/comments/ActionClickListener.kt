/*
 * Handles three kinds of click on one listener class, choosing the branch by kind and casting the
 * untyped target and data to what that branch needs. Kind 0 flips the selection of every child in
 * a CleanTreeAdapter group, then refreshes those rows and the total size. Kind 1 closes or
 * relaunches an update dialog, depending on the update type and flags. Any other kind opens the
 * developer badge web page from a comment binder and records a headline event. Every branch is
 * wrapped in beforeClick and afterClick on the shared ClickTracker instance.
 */
package app.comments

import app.analytics.AiHeadlineTracker
import android.view.View
import com.synetix.components.clientupdate.DataInfo
import com.synetix.components.clientupdate.UpdateDialogActivity
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import app.core.Logger2
import app.prefs.SpUtils
import tracking.ClickTracker
import app.comment.ui2.SecondCommentBinder

/**
 * The types that target and data must have depend on kind, so a mismatched pairing fails with
 * ClassCastException only when the view is clicked.
 */
class ActionClickListener(val kind: Int, val target: Any, val data: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> { // 全选
                ClickTracker.ClickTrackerHolder.instance.beforeClick(view)
                val adapter = target as CleanTreeAdapter
                val group = data as CleanTreeAdapter.GroupItem

                // If isAllSelected() returns true, this click clears every child; otherwise it
                // selects every child. For example, 2 of 3 selected gives false, so all 3 become
                // selected.
                val isSelected = !group.isAllSelected()
                group.children.forEach {
                    it.selected = isSelected
                }

                val groupIndex = adapter.items.indexOf(group)
                // A group that is no longer in adapter.items leaves the children changed but sends
                // no row notification and no total update.
                if (groupIndex >= 0) {
                    // The range starts at the group row and covers size + 1 rows. A group at index
                    // 4 with 3 children refreshes positions 4 through 7.
                    adapter.notifyItemRangeChanged(groupIndex, group.children.size + 1)
                    adapter.updateTotalSize()
                }
                ClickTracker.ClickTrackerHolder.instance.afterClick(view)
            }
            1 -> { // 取消
                ClickTracker.ClickTrackerHolder.instance.beforeClick(view)
                val info = target as DataInfo
                val activity = data as UpdateDialogActivity

                Logger2.log("cancel", info.updateType)
                // For first_download, forceUpdate alone decides. For other types, forceUpdate wins
                // over immediatelyUpdate, and only the final fallback stores a notify time.
                when {
                    "first_download" == info.updateType -> {
                        if (info.forceUpdate) {
                            activity.stopDownloadAndRelaunch() // 强制更新
                        } else {
                            activity.finish() // 取消
                        }
                    }
                    info.forceUpdate -> { // 强制更新
                        activity.stopDownloadAndRelaunch()
                    }
                    info.immediatelyUpdate -> {
                        activity.finish()
                    }
                    else -> {
                        // The current time is saved as last_notify_time before the dialog closes,
                        // so the stored value marks when this cancel happened.
                        val time = System.currentTimeMillis()
                        SpUtils.getNamedInstance(activity, "")
                            .prefs.edit()
                            .putLong("last_notify_time", time).apply()
                        activity.finish()
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.afterClick(view)
            }
            else -> {
                ClickTracker.ClickTrackerHolder.instance.beforeClick(view)
                (target as SecondCommentBinder).apply {
                    // The config is a WebPage pointing at the built developer-badge URL, with the
                    // event id taken from a string resource and currentPage left empty.
                    val openConfig = OpenConfigProtos.OpenConfig()
                    openConfig.title =context.getString(R.string.developer_badge_explanation)
                    openConfig.type = "WebPage"
                    openConfig.url = NetworkApi.buildUrl("page/developer-badge.html", null, null)
                    openConfig.eventInfoV2 = HashMap<String, String>().apply {
                        put("eventId", context.getString(R.string.prv_screen_developer_badge))
                        put("currentPage", "")
                    }
                    AppNavigator.openOpenConfig(context, openConfig);
                    val aiHeadlineInfo = (data as CommentInfoProtos.CommentInfo).aiHeadlineInfo
                    // The event code 6 is passed as given, along with the headline info from the
                    // comment in data.
                    AiHeadlineTracker.trackAiHeadlineEvent(context,aiHeadlineInfo,6)
                }
                ClickTracker.ClickTrackerHolder.instance.afterClick(view)
            }
        }
    }
}
