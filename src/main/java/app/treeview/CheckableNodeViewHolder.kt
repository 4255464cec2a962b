/*
 * Tree row holder for checkable nodes; check-state changes are ignored unless overridden.
 */
package app.treeview

import android.view.View

abstract class CheckableNodeViewHolder(itemView: View) :
    TreeNodeViewHolder(itemView) {

    open fun onCheckStateChanged(
        node: TreeNode,
        checked: Boolean,
        changedActively: Boolean
    ) = Unit
}
