/*
 * Adapts a tree of cleanable garbage to a RecyclerView. The companion's buildTree turns a core
 * RubbishNode hierarchy into tree nodes and prunes empty leaves, and the adapter hangs the result
 * under a fixed, unselectable root item. Rows at level 0 get the first-level holder and deeper
 * rows get the third-level holder, and each holder is given the adapter's itemMode before it is
 * bound. onDraw adds bottom padding where a group ends and draws a thin divider before each
 * following top-level row, while selectedSize reads the selected files straight from rootEntity.
 */
package app.bigfile.clean

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.clean.garbage.GarbageNodeHolder
import app.clean.garbage.RubbishNode as GarbageRubbishNode
import app.treeview.TreeNode
import app.treeview.TreeNodeViewHolder
import app.treeview.TreeViewAdapter
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import tracking.ClickTracker
import logging.LogTags

class GarbageTreeAdapter @JvmOverloads constructor(
    private val context: Context,
    root: TreeNode = TreeNode()
) :  TreeViewAdapter<TreeNodeViewHolder>( context, root) {
    var rootEntity: RubbishNode? = null

    /** Bytes of the files selected in the tree; 0 while there is no root entity. */
    val selectedSize: Long
        get() = rootEntity?.getSelectedFiles()?.sumOf { it.getLength() } ?: 0L
    /**
     * Copied into every holder on bind; the first-level holder treats 1 as scanning and 2 as
     * showing sizes.
     */
    var itemMode: Int = 0
    val rootItem = GarbageRubbishNode(0, 5, context.getString(R.string.app_clean_cache_file))
    /**
     * Placeholders; init replaces both with the pixel sizes of 16dp and 1dp.
     */
    private var defaultHeightPX = 50
    private var defaultLineHeightPX = 3

    /**
     * The divider color follows night mode as read when the adapter is built.
     */
    private val linePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val isNightMode  = GarbageSizeUtils.isNightMode()
        color = if (isNightMode) Color.parseColor("#0DFFFFFF") else Color.parseColor("#0D000000")
        style = Paint.Style.FILL
    }


    init {
        // init line
        defaultHeightPX = context.resources.getDimension(R.dimen.aegon_dp_16).toInt()
        defaultLineHeightPX = context.resources.getDimension(R.dimen.aegon_dp_1).toInt()
        // init root tree
        root.addChild(rootItem)
        // rootItem is attached before the root is installed, and is then marked unselectable.
        setRootNode(root)
        rootItem.selectable = false
    }

    /**
     * itemMode is pushed into the holder before the base binding runs, so the holder binds with
     * the adapter's current mode.
     */
    override fun onBindViewHolder(holder: TreeNodeViewHolder, position: Int) {
        (holder as GarbageNodeHolder).itemMode = itemMode
        super.onBindViewHolder(holder, position)
        val clickTracker = ClickTracker.getInstance()
        // Each bind is also reported to ClickTracker with its position and item id.
        clickTracker.trackBind(holder, position, getItemId(position))

    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int, level: Int): GarbageNodeHolder {
        // Level 0 gets the first-level holder; every level above 0, including 1, gets
        // GarbageThirdLevelViewHolder.
        return if (level > 0) GarbageThirdLevelViewHolder(context, parent) else GarbageFirstLevelViewHolder(context, parent)
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left: Int = parent.paddingLeft
        // Both ends of the divider are inset by defaultHeightPX: with a 1080px-wide list, no
        // padding and 48px for 16dp, the line spans x = 48 to 1032.
        val right: Int = parent.measuredWidth - parent.paddingRight -  defaultHeightPX
        for (child in parent.children) {
            val params: RecyclerView.LayoutParams =
                child.layoutParams as RecyclerView.LayoutParams
            val position = parent.getChildAdapterPosition(child)

            val thisNode = getNode( position)
            val next = getNode(position + 1)

            // 设置 item 的 padding bottom

            val layer = child.findViewById<ViewGroup>(R.id.item_layout)

            // A row deeper than the next row closes its group and gets 16dp of bottom padding on
            // item_layout; every other row, including the last, gets none.
            if (next != null && thisNode != null && thisNode.level > next.level) {
                layer?.setPadding(
                    child.paddingLeft,
                    child.paddingTop,
                    child.paddingRight,
                    AttrUtils.contextDpToPx(context, 16f)
                )
            } else {
                layer?.setPadding(
                    child.paddingLeft,
                    child.paddingTop,
                    child.paddingRight,
                    0
                )
            }

            // Dividers are drawn only above a following top-level row, so none follows the last
            // row or separates rows inside a group.
            if (next == null || next.level != 0) {
                continue
            }

            // The line starts just below the child's bottom margin and is defaultLineHeightPX
            // tall.
            val top = child.bottom + params.bottomMargin

            val bottom = top + defaultLineHeightPX

            c.drawRect( (left + defaultHeightPX).toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), linePaint)
        }
    }
    companion object {
        private val TAG: String = LogTags.TAG

        /**
         * Recursively converts node into a tree node one level below parent. A node with children
         * always yields a tree node, even if every child is dropped, and each child is kept only
         * when its subtree is non-null and its own size is above 0. A leaf of size 0 returns null,
         * and other leaves start checked when isAllSelected() holds. With a zero-size leaf A and a
         * size-10 leaf B as children, only B is added.
         */
        fun buildTree(node: RubbishNode, parent: GarbageRubbishNode): GarbageRubbishNode? {
            if (node.hasChildren) {
                val treeNode = GarbageRubbishNode(parent.level + 1, 1, node)
                for (child in node.children) {
                    val childTreeNode = buildTree(child, treeNode)
                    if (childTreeNode != null && child.getSize() > 0) {
                        treeNode.addChild(childTreeNode)
                    }
                }
                return treeNode
            }

            if (node.getSize() == 0L) {
                return null
            }

            val treeNode = GarbageRubbishNode(parent.level + 1, 1, node)
            treeNode.checked = node.isAllSelected()
            return treeNode
        }
    }
}
