package app.comments

import android.view.View
import app.comment.ui2.ThirdCommentViews
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import tracking.ClickTracker

/**
 * kind 0 toggles one file of the clean tree (target CleanTreeAdapter, data its FileItem): the
 * file's row and its group's header are redrawn and the selected total recomputed. Any other kind
 * is a third-level comment card's content tap (target its ThirdCommentViewHolder, data the row's
 * CmsItemList): the comment opens like the other comment rows.
 */
class CommentCardClickListener(val kind: Int, val target: Any, val data: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.ClickTrackerHolder.instance.beforeClick(view)
        when (kind) {
            0 -> {
                val adapter = target as CleanTreeAdapter
                val item = data as CleanTreeAdapter.FileItem
                item.selected = !item.selected
                val row = adapter.items.indexOf(item)
                if (row >= 0) {
                    adapter.notifyItemChanged(row)
                }
                val groupRow = adapter.items.indexOf(item.parent)
                if (groupRow >= 0) {
                    adapter.notifyItemChanged(groupRow)
                }
                adapter.updateTotalSize()
            }
            else -> {
                val holder = target as ThirdCommentViews.ThirdCommentViewHolder
                AppNavigator.openCmsItem(holder.activity, data as CmsResponseProtos.CmsItemList)
            }
        }
        ClickTracker.ClickTrackerHolder.instance.afterClick(view)
    }
}
