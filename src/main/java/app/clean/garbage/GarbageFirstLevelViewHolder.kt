/*
 * Renders a top-level row of the garbage tree, labelled only from String user data. bindNode hides
 * the checkbox, arrow, size and scanning views, then shows them by itemMode: 1 while scanning, 2
 * once sizes are known. It then colours the text by check state and reports exposure only in mode
 * 2. Expanding rotates the arrow, scrolls the tree to the node and re-reports exposure; checking
 * the node also re-reports it.
 */
package app.clean.garbage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.treeview.TreeNode
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import compat.ColorResolver
import garbage2.GarbageSizeUtils
import garbage2.GarbageStatistics

class GarbageFirstLevelViewHolder(context: Context, parent: ViewGroup?) : GarbageNodeHolder(
    LayoutInflater.from(context).inflate(R.layout.garbage_first_level_item, parent, false)
) {

    val nameView: TextView = itemView.findViewById(R.id.node_name)
    val scanningView: View = itemView.findViewById(R.id.node_scanning)
    val sizeView: TextView = itemView.findViewById(R.id.node_size)
    val arrowView: ImageView = itemView.findViewById(R.id.arrow_img)

    init {
        if (GarbageSizeUtils.isNightMode()) {
            val titleColor = ColorResolver.getColor(context, R.color.title_color_night)
            ViewSetters.m(nameView, titleColor)
            ViewSetters.m(sizeView, titleColor)
            arrowView.setImageResource(R.drawable.garbage_item_arrow_night)
        }
    }

    override fun bindNode(node: TreeNode) {
        if (node !is RubbishNode) {
            return
        }
        node.setRowView(nameView)
        treeNode = node
        updateCheckBox(node)

        // Only String data sets the name; any other user data leaves the text from the previous
        // bind.
        when (val userData = node.userData) {
            is String -> {
                nameView.text = userData
            }
        }
        checkBox.isVisible = false
        arrowView.isVisible = false
        sizeView.isVisible = false
        scanningView.isVisible = false
        when (itemMode) {
            // 扫描中
            1 -> {
                scanningView.isVisible = true
            }
            // 扫描完成，显示大小
            2 -> {
                checkBox.isVisible = true
                sizeView.isVisible = true
                scanningView.isVisible = false
                sizeView.text = GarbageSizeUtils.formatSize(node.getTotalSize(), "0.#")
                // INVISIBLE keeps the arrow's space for childless nodes, so sizes stay aligned
                // with expandable rows.
                arrowView.visibility = if (node.hasChildren()) View.VISIBLE else View.INVISIBLE
                arrowView.rotation = if (node.expanded) 180f else 0f
            }
        }

        // Colour is applied after the mode switch and in every mode, so scanning rows are tinted
        // too.
        val color = getCheckTextColor(R.color.black_90, node.hasCheckedChild())
        ViewSetters.m(nameView, color)
        sizeView.setTextColor(color)

        // No exposure is reported while scanning or in any mode other than 2.
        if (itemMode == 2) {
            applyNodeStyle(node, false)
        }
    }

    override fun onNodeChecked(node: TreeNode, switch: Boolean) {
        if (switch) {
            arrowView?.animate()?.rotation(180f)?.setDuration(200)?.start()
        } else {
            arrowView?.animate()?.rotation(0f)?.setDuration(200)?.start()
        }
        // 只有展开时滚动到该节点，收起时保持位置
        if (switch) {
            treeView?.scrollToNode(node)
        }

        // Re-reported on both expand and collapse, with isReExpose true.
        applyNodeStyle(node, true)
    }

    override fun onCheckStateChanged(node: TreeNode, checked: Boolean, check: Boolean) {
        super.onCheckStateChanged(node, checked, check)
        if (check) {
            applyNodeStyle(node, true)
        }
    }

    /**
     * Unlike the other levels, the tree view itself rather than the node's row view is passed as
     * reuseView.
     */
    fun applyNodeStyle(node: TreeNode, expanded: Boolean) {
        GarbageStatistics.reportFirstCategoryExposure(
            entityHashCode = node,
            view = nameView,
            reuseView = treeView,
            garbageCleanupFirstCategoryResults = nameView.text.toString(),
            isFirstCheckParams = node.checked,
            isFoldParams = node.expanded,
            isReExpose = expanded,
            firstPosition = node.index
        )
    }
}
