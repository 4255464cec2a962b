/*
 * Builds the garbage tree under a root with four top-level category nodes, picks a row holder for
 * each node type, and draws spacing and dividers between groups. The categories are created once
 * in init, added to the root, and the root is passed to setRootNode. Before the base binding runs,
 * binding copies the adapter's itemMode into each holder, and after it the bind is reported to
 * ClickTracker. Drawing compares the level of each visible row with the row after it, and a
 * missing next node counts as the end of the list.
 */
package app.clean.garbage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.treeview.TreeNode
import app.treeview.TreeNodeViewHolder
import app.treeview.TreeViewAdapter
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import garbage2.GarbageSizeUtils
import logging.Logger2
import tmsdk.fg.module.cleanV2.RubbishHolder
import tracking.ClickTracker

class GarbageTreeAdapter(val context: Context) : TreeViewAdapter<TreeNodeViewHolder>(context, TreeNode()) {

    companion object {
        @JvmField
        val logger = Logger2("Garbage|GarbageTreeViewAdapter")
    }

    lateinit var rubbishHolder: RubbishHolder
    var itemMode = 0
    /**
     * This refers to the inherited root, and init adds the category nodes to it.
     */
    val rootNode: TreeNode = root
    val appCacheNode: RubbishNode
    val systemCacheNode: RubbishNode
    val residualNode: RubbishNode
    val obsoleteApkNode: RubbishNode
    /**
     * The divider fill is a translucent tint, light in night mode and dark otherwise; it is chosen
     * once when the adapter is built, so a later theme change is not reflected.
     */
    val dividerPaint = run {
        val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        val backgroundColor = if (GarbageSizeUtils.isNightMode()) {
            Color.parseColor("#0DFFFFFF")
        } else {
            Color.parseColor("#0D000000")
        }
        dividerPaint.color = backgroundColor
        dividerPaint.style = Paint.Style.FILL
        dividerPaint
    }
    /**
     * These defaults are overwritten in init with the 16dp and 1dp dimensions, because property
     * initializers run before the later init block in declaration order.
     */
    var dividerInset = 50
    var dividerHeight = 3

    init {
        // The arguments are level, type and label, so all four categories sit at level 0 and
        // differ only by types 0, 1, 4 and 2, which createViewHolder matches on.
        appCacheNode =
            RubbishNode(
                0,
                0,
                context.getString(R.string.garbage_app_cache)
            )
        systemCacheNode =
            RubbishNode(
                0,
                1,
                context.getString(R.string.garbage_system_cache)
            )

        residualNode =
            RubbishNode(
                0,
                4,
                context.getString(R.string.garbage_residual_files)
            )

        obsoleteApkNode =
            RubbishNode(
                0,
                2,
                context.getString(R.string.garbage_obsolete_apks)
            )
        dividerInset = context.resources.getDimension(R.dimen.aegon_dp_16).toInt()
        dividerHeight = context.resources.getDimension(R.dimen.aegon_dp_1).toInt()

        // Rows appear in insertion order (app cache, system cache, residual files, obsolete APKs),
        // even though residual has type 4 and APKs have type 2.
        rootNode.addChild(appCacheNode)
        rootNode.addChild(systemCacheNode)
        rootNode.addChild(residualNode)
        rootNode.addChild(obsoleteApkNode)
        setRootNode(rootNode)
        // Category rows are marked not selectable after they are attached.
        appCacheNode.selectable = false
        systemCacheNode.selectable = false
        residualNode.selectable = false
        obsoleteApkNode.selectable = false
    }

    override fun onBindViewHolder(holder: TreeNodeViewHolder, position: Int) {
        (holder as GarbageNodeHolder).itemMode = itemMode
        super.onBindViewHolder(holder, position)
        ClickTracker.Holder.instance.reportBindViewHolder(holder, position, getItemId(position))
    }

    override fun createViewHolder(parent: ViewGroup, type: Int, subType: Int): GarbageNodeHolder {
        // Type 0 or 2 with subType 1 gets an app-cache row, and type 0 with subType 2 or type 1 or
        // 4 with subType 1 gets a third-level row. Every other pair, including any unlisted type,
        // falls back to a first-level row.
        if (type == 0 && subType == 1) {
            return AppCacheNodeViewHolder(context, parent)
        } else if (type == 0 && subType == 2) {
            return GarbageThirdLevelViewHolder(context, parent)
        } else if (type == 1 && subType == 1) {
            return GarbageThirdLevelViewHolder(context, parent)
        } else if (type == 4 && subType == 1) {
            return GarbageThirdLevelViewHolder(context, parent)
        } else if (type == 2 && subType == 1) {
            return AppCacheNodeViewHolder(context, parent)
        } else {
            return GarbageFirstLevelViewHolder(context, parent)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: throw IndexOutOfBoundsException()
            val position = parent.getChildAdapterPosition(child)
            val node = getNode(position)
            val nextNode = getNode(position + 1)
            val itemLayout = child.findViewById<ViewGroup>(R.id.item_layout)
            // A row gets 16dp of bottom padding only when the next node is shallower, which closes
            // a group. For example, a level-2 row followed by a level-0 row gets 16dp, a level-1
            // row followed by a level-2 row gets 0, and the last row gets 0.
            if (nextNode == null || node == null || node.level <= nextNode.level) {
                itemLayout?.setPadding(
                    child.paddingLeft,
                    child.paddingTop,
                    child.paddingRight,
                    0
                )
            } else {
                itemLayout?.setPadding(
                    child.paddingLeft,
                    child.paddingTop,
                    child.paddingRight,
                    AttrUtils.contextDpToPx(context, 16f)
                )
            }
            // Divider below the item when the next node is a top-level node
            if (nextNode != null && nextNode.level == 0) {
                // The divider spans the list width minus the padding and dividerInset on each
                // side, starts below the child's bottom margin, and is dividerHeight tall.
                val left = parent.paddingLeft + dividerInset
                val right = parent.measuredWidth - parent.paddingRight - dividerInset

                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + dividerHeight

                canvas.drawRect(
                    left.toFloat(),
                    top.toFloat(),
                    right.toFloat(),
                    bottom.toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
