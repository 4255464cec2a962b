/*
 * Shows one top-level row of the garbage tree: a label, a scanning indicator, a formatted size, a
 * checkbox and an expand arrow. The adapter sets itemMode before each bind, and bindNode uses it
 * to choose which of these views are visible. Check events animate the arrow and send
 * first-category statistics through updateChildren. Night mode is read once, at construction, to
 * pick the label color and the arrow drawable.
 */
package app.bigfile.clean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.treeview.TreeNode
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import garbage2.GarbageSizeUtils
import garbage2.GarbageStatistics

class GarbageFirstLevelViewHolder(context: Context, parent: ViewGroup) : app.clean.garbage.GarbageNodeHolder(
    LayoutInflater.from(context).inflate(
        R.layout.garbage_app_scan_first_level_item,
        parent,
        false
    )
) {
    private val nodeName:TextView = itemView.findViewById(R.id.node_name)
    private val nodeScanning: View = itemView.findViewById(R.id.node_scanning)
    private val nodeSize:TextView = itemView.findViewById(R.id.node_size)
    private val arrowImg:ImageView = itemView.findViewById(R.id.arrow_img)

    /**
     * Runs only when the holder is created; bindNode later passes its own color to ViewSetters.m
     * for nodeName and sets it on nodeSize, so on each bind the night color given here is followed
     * by that one.
     */
    init {
        if (GarbageSizeUtils.isNightMode()) {
            val textColor = ContextCompat.getColor(context, R.color.title_color_night)
            ViewSetters.m(nodeName,textColor)
            ViewSetters.m(nodeSize,textColor)
            arrowImg.setImageResource(R.drawable.garbage_item_arrow_night)
        }
    }

    override fun bindNode(node: TreeNode) {
        // Only app.clean.garbage.RubbishNode rows are bound; any other node leaves the row as it
        // was.
        if (node !is app.clean.garbage.RubbishNode) {
            return
        }
        val treeNode = node
        treeNode.setRowView(nodeName)

        this.treeNode = treeNode

        updateCheckBox(node)

        // 用于统计数据的内容
        val actualLabel = node.userData

        // The label is set only when userData is a String.
        if (actualLabel is String) {
            nodeName.setText(actualLabel)
        }

        // All optional views are hidden first so a recycled row carries nothing over; a mode other
        // than 1 or 2 leaves all four hidden.
        checkBox.visibility = View.GONE
        arrowImg.visibility = View.GONE
        nodeSize.visibility = View.GONE
        nodeScanning.visibility = View.GONE
        // 1: scanning indicator shown, 2: size and arrow shown
        when (itemMode) {
            1 -> nodeScanning.visibility = View.VISIBLE
            2 -> {
                checkBox.visibility = View.VISIBLE
                nodeSize.visibility = View.VISIBLE
                nodeScanning.visibility = View.GONE
                nodeSize.text = GarbageSizeUtils.formatSize(treeNode.getTotalSize(), "0.#")
                // Rows without children keep the arrow's space but hide it, and the arrow is
                // turned 180 degrees while the node is expanded.
                arrowImg.visibility = if (treeNode.hasChildren()) View.VISIBLE else View.INVISIBLE
                arrowImg.rotation = if (treeNode.expanded) 180.toFloat() else 0.toFloat()
            }
        }

        // Color chosen from black_90 and whether any child is checked, then applied to both the
        // name and the size text.
        val textColor = getCheckTextColor(R.color.black_90, node.hasCheckedChild())
        ViewSetters.m(nodeName, textColor)
        nodeSize.setTextColor(textColor)
        // Binding reports statistics only once sizes are shown, and always with sendEvent false.
        if (itemMode == 2) {
            updateChildren(node, false)
        }
    }

    /**
     * Turns the arrow to 180 degrees over 200 ms when checked and back to 0 otherwise, scrolls the
     * tree to a newly checked node, then reports with sendEvent true.
     */
    override fun onNodeChecked(node: TreeNode, checked: Boolean) {
        val imgArrow = arrowImg
        if (checked) {
            imgArrow?.animate()?.rotation(180.0f)?.setDuration(200)?.start()

        } else
        {
            imgArrow?.animate()?.rotation(0.0f)?.setDuration(200)?.start()
        }

        if (checked) {
            treeView?.scrollToNode(node)
        }
        updateChildren(node, true)
    }

    override fun onCheckStateChanged(node: TreeNode, checked: Boolean, notify: Boolean) {
        super.onCheckStateChanged(node, checked, notify)
        if (notify) updateChildren(node, true)
    }


    /**
     * Hands the current label text, the checked and expanded flags and the node index to
     * GarbageStatistics.reportFirstCategoryExposure, passing sendEvent through unchanged.
     */
    fun updateChildren(node: TreeNode, sendEvent: Boolean) {
        GarbageStatistics.reportFirstCategoryExposure(node,
            nodeName,
            treeView, nodeName.text.toString(), node.checked, node.expanded, sendEvent, node.index)
    }
}
