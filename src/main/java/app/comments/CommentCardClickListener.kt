package app.comments

import android.view.View
import tracking.ClickTracker

/**
 * kind 0 toggles one file of the clean tree (target CleanTreeAdapter, data its FileItem): the
 * file's row and its group's header are redrawn and the selected total recomputed. The comment
 * card branch (kind 1, target ThirdCommentViews) is not written yet and does nothing.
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
            }
        }
        ClickTracker.ClickTrackerHolder.instance.afterClick(view)
    }
}
