package app.treeview

import app.clean.garbage.RubbishNode

/**
 * type and level are packed into one view type as type * 10000 + level, so level must stay in
 * 0..9999.
 */
open class TreeNode(var level: Int = 0, var type: Int = 0, val userData: Any? = null) {
    var index = 0
    var parent: TreeNode? = null
    val children = arrayListOf<TreeNode>()
    var expanded = false
    open var checked = false
    var selectable = true
    var holder: TreeNodeViewHolder? = null

    /**
     * index is the child's position in this node's children. It is only valid while children are
     * appended and never removed.
     */
    fun addChild(treeNode: RubbishNode) {
        children.add(treeNode)
        treeNode.index = children.size - 1
        treeNode.parent = this
    }

    fun hasChildren(): Boolean {
        return children.isNotEmpty()
    }

    /**
     * Leaves report their own flag. Inner nodes overwrite checked from their leaves and stop at
     * the first unchecked child, so later children are not recomputed.
     */
    fun isAllChecked():Boolean {
        if (children.isEmpty()) {
            return checked
        }
        children.forEach { child ->
            if (!child.isAllChecked()) {
                checked = false
                return false
            }
        }
        checked = true
        return true
    }

    /**
     * True when any leaf is checked. The flags of inner nodes are ignored.
     */
    fun hasCheckedChild():Boolean {
        if (children.isEmpty()) {
            return checked
        }
        children.forEach { child ->
            if (child.hasCheckedChild()) {
                return true
            }
        }
        return false
    }
}
