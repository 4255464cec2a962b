package app.clean.garbage

import app.treeview.TreeNode

/**
 * Orders garbage tree rows by their labels with the given collator. Rows that are not
 * RubbishNodes compare by their data's text.
 */
class PinyinComparator(private val collator: PinyinCollator) : Comparator<TreeNode> {
    override fun compare(a: TreeNode, b: TreeNode): Int = collator.compare(labelOf(a), labelOf(b))

    private fun labelOf(node: TreeNode): String =
        if (node is RubbishNode) node.getLabel() else node.userData.toString()
}
