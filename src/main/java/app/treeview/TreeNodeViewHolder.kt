/*
 * Base RecyclerView holder for tree rows; the adapter sets treeView at creation and calls bindNode
 * on every bind.
 */
package app.treeview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.widgets.treeview.TreeView

abstract class TreeNodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var treeView: TreeView? = null

    abstract fun bindNode(node: TreeNode)

    open fun onNodeChecked(treeNode: TreeNode, checked: Boolean) {
    }
}
