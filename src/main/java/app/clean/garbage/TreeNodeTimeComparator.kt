/*
 * Orders tree nodes by getTotalSize(), counting null or non-RubbishNode entries as 0. It passes
 * the second node's size to compareValues first, so the order is the reverse of compareValues for
 * (o1, o2).
 */
package app.clean.garbage

import app.treeview.TreeNode
import com.community.main.me.ComparatorUtils

class TreeNodeTimeComparator : Comparator<TreeNode?> {
    override fun compare(o1: TreeNode?, o2: TreeNode?): Int {
        val size2 = if (o2 is RubbishNode) o2.getTotalSize() else 0L
        val size1 = if (o1 is RubbishNode) o1.getTotalSize() else 0L
        return ComparatorUtils.compareValues(size2, size1)
    }
}
