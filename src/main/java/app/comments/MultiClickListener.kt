/*
 * Handles two kinds of click on one listener class, casting target, data and extra by kind. Kind 0
 * gathers the paths of every sibling in the clicked file's group, along with the clicked position
 * and the selected positions. It records the group on the adapter and starts the file detail
 * screen with request code 1001. Any other kind opens a comment image from a comment view holder
 * and records headline event code 24.
 */
package app.comments

import app.analytics.AiHeadlineTracker
import android.app.Activity
import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.activity.SelectFileDetailActivity
import com.brilatia.proto.nano.ComemntImageProtos
import com.brilatia.proto.nano.CommentInfoProtos
import tracking.ClickTracker
import app.comment.ui2.ThirdCommentViews

class MultiClickListener(val target: Any, val data: Any, val extra: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                ClickTracker.ClickTrackerHolder.instance.beforeClick(view)
                val holder = target as CleanTreeAdapter.FileHolder

                // holder.itemContext must be an Activity, because the launch below needs
                // startActivityForResult.
                val activity = holder.itemContext as Activity
                val detailPathList = ArrayList<String>()
                val selectIndexList = ArrayList<Int>()
                val fileItem = data as CleanTreeAdapter.FileItem

                var index = 0

                // Positions are taken before each add, so they match indexes in detailPathList.
                // For children a(selected), b, c(selected) with b clicked, the paths are [a, b,
                // c], selectIndexList is [0, 2] and index is 1. If fileItem is not among the
                // children, index stays 0.
                fileItem.parent.children.forEach {
                    if (it.selected) {
                        selectIndexList.add(detailPathList.size)
                    }

                    if (it == fileItem) index = detailPathList.size

                    detailPathList.add(it.file.absolutePath)
                }

                (extra as CleanTreeAdapter).currentGroup = fileItem.parent

                (holder.itemContext as Activity).startActivityForResult(
                    SelectFileDetailActivity.IntentFactory.createIntent(
                        activity,
                        detailPathList,
                        index,
                        selectIndexList
                    ), 1001
                )
                ClickTracker.ClickTrackerHolder.instance.afterClick(view)
            }
            else -> {
                ClickTracker.ClickTrackerHolder.instance.beforeClick(view)
                (target as ThirdCommentViews.ThirdCommentViewHolder).apply {
                    activity.apply {
                        AppNavigator.openTordaNixWith(activity, data as ComemntImageProtos.CommentImage)
                        AiHeadlineTracker.trackAiHeadlineEvent(activity,(extra as CommentInfoProtos.CommentInfo).aiHeadlineInfo,24)
                    }
                }
                ClickTracker.ClickTrackerHolder.instance.afterClick(view)
            }
        }
    }
}
