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

    /**
     * The rows under this node while it is expanded, in tree order: each child, followed by its
     * own rows when that child is expanded. This node's own flag is not read.
     */
    fun visibleDescendants(): List<TreeNode> {
        val rows = arrayListOf<TreeNode>()
        children.forEach { TreeViewAdapter.collectVisibleNodes(rows, it) }
        return rows
    }

    /** Sets [checked] on every node below this one; returns them, in tree order. */
    fun checkDescendants(checked: Boolean): List<TreeNode> {
        val nodes = arrayListOf<TreeNode>()
        children.forEach { child ->
            child.checked = checked
            nodes.add(child)
            nodes.addAll(child.checkDescendants(checked))
        }
        return nodes
    }

    /**
     * After this node became [checked], each ancestor is checked exactly when all its children are
     * (so checking the last unchecked child checks the parent, unchecking any child unchecks it);
     * returns the ancestors, nearest first.
     */
    fun updateAncestors(checked: Boolean): List<TreeNode> {
        val nodes = arrayListOf<TreeNode>()
        var node = parent
        while (node != null) {
            node.checked = if (checked) node.children.all { it.checked } else false
            nodes.add(node)
            node = node.parent
        }
        return nodes
    }
}
