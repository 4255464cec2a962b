/*
 * Row click handler that expands or collapses a tree node by splicing its visible descendants into
 * or out of the adapter's flat row list and notifying that exact row range. The click tracker
 * brackets the whole handler, and the holder learns the new expansion state through onNodeChecked.
 */
package app.treeview

import android.view.View
import tracking.ClickTracker

class NodeClickListener(private val adapter: TreeViewAdapter<*>, private val node: TreeNode, private val holder: TreeNodeViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.instance.trackStart(view)
        node.expanded = !node.expanded
        if (node.expanded) {
            val childrenToShow = node.visibleDescendants()
            val itemPosition = adapter.visibleNodes.indexOf(node)
            // A node without a row still flips its flag, but no rows move; shown children go
            // directly after the node's row.
            if (itemPosition >= 0 && itemPosition <= (adapter.visibleNodes.size - 1)) {
                synchronized(adapter.visibleNodes) {
                    adapter.visibleNodes.addAll(itemPosition + 1, childrenToShow)
                }
                adapter.notifyItemRangeInserted(itemPosition + 1, childrenToShow.size)
            }
        } else {
            val childrenToHide = node.visibleDescendants()
            node.expanded = false
            val itemPosition = adapter.visibleNodes.indexOf(node)
            if (itemPosition >= 0 && itemPosition <= (adapter.visibleNodes.size - 1)) {
                adapter.visibleNodes.removeAll(childrenToHide)
                adapter.notifyItemRangeRemoved(itemPosition + 1, childrenToHide.size)
            }
        }
        holder.onNodeChecked(node, node.expanded)
        ClickTracker.instance.trackEnd(view)
    }
}
