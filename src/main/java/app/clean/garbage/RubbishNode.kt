/*
 * Tree node for garbage entries that copies its checked state into the wrapped data and computes
 * order and size over its subtree. Setting checked writes the state into a RubbishEntity's status
 * or selects or deselects everything in an appcleaner core RubbishNode. sortChildren and
 * getTotalSize recurse only through children that are RubbishNode instances.
 */
package app.clean.garbage

import android.view.View
import app.treeview.TreeNode
import garbage.GarbageCleaner
import tmsdk.fg.module.cleanV2.RubbishEntity

class RubbishNode(
    level: Int, type: Int, data: Any,
) : TreeNode(level, type, data) {

    @JvmField
    var rowView: View? = null

    /**
     * For a RubbishEntity the status becomes 1 or 0. A Rubbish selects or deselects all of its
     * items. Any other data only changes checked.
     */
    override var checked: Boolean
        get() = super.checked
        set(checked) {
        // The base state is stored first and then copied into userData.
        super.checked = checked
        when (val `object` = userData) {
            is RubbishEntity -> {
                `object`.status =
                    if (checked) 1 else 0
            }
            is com.brilatia.clean.appcleaner.core.RubbishNode -> {
                if (checked) {
                    `object`.selectAll()
                } else {
                    `object`.deselectAll()
                }
            }
            else -> {}
        }
    }

    init {
        if (data is RubbishEntity){
            // This assignment goes through the overriding setter, so status is normalized; for
            // example, a status of 2 gives checked false and writes back status 0.
            checked = data.status == 1
        }
    }

    fun sortChildren() {
        if (children.isEmpty()) {
            return
        }
        for (child in children) {
            if (child is RubbishNode) {
                // Recursion runs first, so each subtree is ordered before its parent's children
                // are sorted.
                child.sortChildren()
            }
        }
        if (children.isNotEmpty()) {
            if (GarbageCleaner.getCurrentLanguage() == "zh") {
                val collator = PinyinCollator()
                val pinyinComparator = PinyinComparator(collator)
                children.sortWith(pinyinComparator)
                // After the reverse, Chinese labels end up in descending pinyin order.
                children.reverse()
            } else {
                children.sortWith(TreeNodeSizeComparator())
            }
            for (idx in children.indices) {
                val it = children[idx]
                // Indices are rewritten after each sort so that each child's index matches its
                // position in the list.
                it.index = idx
            }
        }
        if (children.isNotEmpty()) {
            if (children.size > 1) {
                // sortWith is stable, so children that the time comparator treats as equal keep
                // the order from the pinyin or size sort.
                children.sortWith(TreeNodeTimeComparator())
            }
            for (idx in children.indices) {
                val it = children[idx]
                it.index = idx
            }
        }
    }

    fun getLabel(): String {
        val label: String
        val `object` = userData
        label = when (`object`) {
            is String -> {
                `object`
            }
            is RubbishEntity -> {
                `object`.description
            }
            else -> {
                `object`.toString()
            }
        }
        return label
    }

    fun setRowView(view: View?) {
        for (child in children) {
            if (child is RubbishNode) {
                // Only direct children receive the view; this node and deeper descendants keep
                // their own rowView.
                child.rowView = view
            }
        }
    }

    fun getTotalSize(): Long {
        var totalSize: Long = 0
        // Only leaves contribute size, so a node with children sums their totals; for example,
        // leaves of 100 and 250 give 350, and children that are not RubbishNode add 0.
        if (children.isNotEmpty()) {
            for (node in children) {
                if (node is RubbishNode) {
                    totalSize += node.getTotalSize()
                }
            }
        } else {
            // A leaf holding other data, such as a String label, reports 0.
            when (val `object` = userData) {
                is RubbishEntity -> {
                    totalSize = `object`.size
                }
                is com.brilatia.clean.appcleaner.core.RubbishNode -> {
                    totalSize = `object`.getSize()
                }
            }
        }
        return totalSize
    }
}
