/*
 * Orders tree nodes by the value of getLabel(), counting null or non-RubbishNode entries as 0, and
 * passes the pair to ComparatorUtils.compareValues in argument order.
 */
package app.clean.garbage

import app.treeview.TreeNode
import com.community.main.me.ComparatorUtils

class TreeNodeSizeComparator : Comparator<TreeNode?> {
    override fun compare(o1: TreeNode?, o2: TreeNode?): Int {
        val size1 = if (o1 is RubbishNode) o1.getLabel() else 0
        val size2 = if (o2 is RubbishNode) o2.getLabel() else 0
        return ComparatorUtils.compareValues(size1, size2)
    }
}
