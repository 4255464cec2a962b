/*
 * Shows one row per cleanable node id, with a spinner while scanning and, once scanning is false
 * and the id is in nodes, the node's size, a tri-state checkbox and a tappable row. The caller
 * fills nodes, clears scanning and then rebinds, and convert reads both on every bind.
 * updateCheckBoxState derives the checkbox state and the row's text color from how many of the
 * node's files are selected, and getTotalSize adds up the lengths of the selected files across all
 * nodes. Clicks on the checkbox and on the row go to listener objects that are handed this
 * adapter.
 */
package com.brilatia.clean.adapter.appclean

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.bigfile.clean.CleanCheckBoxClickListener
import app.bigfile.clean.StringUnitCallback
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.checkbox.IndeterminateCheckBox
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.community.main.me.MeClickListener
import file2.FileEntry
import garbage2.GarbageSizeUtils
import java.util.HashMap

class AppSpecialCleanAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_app_special_clean) {
    companion object {

        /**
         * Three cases are checked in order. When nothing is selected and the node is not marked
         * all-selected, the box is unchecked and uses the title color. A partial selection, such
         * as 2 of 5 files, gives an indeterminate box. Anything else, such as 5 of 5 or
         * isAllSelected being true, gives a checked box, and both of these cases use the highlight
         * color. A null node has no selected files, so it always falls into the first case.
         */
        @JvmStatic
        fun updateCheckBoxState(
            node: RubbishNode?,
            checkBox: IndeterminateCheckBox,
            context: Context,
            files: List<FileEntry>,
            nodeName: TextView,
            nodeSize: TextView
        ) {
            val fileList = node?.getSelectedFiles() ?: emptyList()
            val color = when {
                fileList.isEmpty() && (node == null || !node.isAllSelected()) -> {
                    checkBox.isIndeterminate = false
                    checkBox.isChecked = false
                    AttrUtils.getThemeColor(R.attr.title_text_color, context)
                }

                // Only counts are compared, so any selection whose size equals the size of files
                // is treated as full.
                fileList.size != files.size && (node == null || !node.isAllSelected()) -> {
                    checkBox.isChecked = false
                    checkBox.isIndeterminate = true
                    AttrUtils.getThemeColor(R.attr.new_round_hollow_btn_text_color, context)
                }

                else -> {
                    checkBox.isIndeterminate = false
                    checkBox.isChecked = true
                    AttrUtils.getThemeColor(R.attr.new_round_hollow_btn_text_color, context)
                }
            }
            nodeName.setTextColor(color)
            nodeSize.setTextColor(color)
        }
    }


    /**
     * Node id to scan result; an id with no entry keeps the scanning look even after scanning is
     * false.
     */
    val nodes: HashMap<String, RubbishNode> = HashMap()
    var selectAllCallback: () -> Unit = {}
    /**
     * Starts as true, so every row shows the spinner until a caller sets it to false and rebinds.
     */
    var scanning: Boolean = true
    @JvmField var onNodeClickListener: (nodeId: String) -> Unit = StringUnitCallback()


    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null item hides the row and returns before any view is touched, so no listeners are
        // set on it.
        helper.itemView.visibility = if (item != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (item == null) {
            return
        }
        val context = helper.itemView.context
        val nodeName = helper.getView<TextView>(R.id.node_name)
        val checkBox = helper.getView<IndeterminateCheckBox>(R.id.check_box)
        val checkLayout = helper.getView<View>(R.id.check_layout)

        val nodeScanning = helper.getView<ProgressBar>(R.id.node_scanning)
        val nodeSize = helper.getView<TextView>(R.id.node_size)
        val arrowImg = helper.getView<ImageView>(R.id.arrow_img)

        nodeName.text = AppCleanerManager.resolveLabel(helper.itemView.context, item)

        // Details appear only when both conditions hold: scanning has finished and this id has a
        // node.
        if (!scanning && nodes.containsKey(item)) {
            nodeScanning.visibility = View.GONE

            checkBox.visibility = View.VISIBLE
            arrowImg.visibility = View.VISIBLE
            nodeSize.visibility = View.VISIBLE

            val node = nodes[item]
            // A missing node falls back to a size of 0.
            nodeSize.text = GarbageSizeUtils.formatSize(node?.getSize() ?: 0L, "0.#")

            val files = node?.getFiles() ?: emptyList()

            updateCheckBoxState(node, checkBox, context, files, nodeName, nodeSize)

            // Tapping the surrounding layout forwards to the checkbox, so both taps run the same
            // CleanCheckBoxClickListener.
            checkLayout.setOnClickListener { checkBox.performClick() }

            // The listener is rebuilt on every bind with this row's node, files and text views, so
            // a recycled row never acts on an earlier node.
            checkBox.setOnClickListener(
                CleanCheckBoxClickListener(checkBox, node, this, context, files, nodeName, nodeSize)
            )

            helper.itemView.setOnClickListener(
                MeClickListener(2, this, item)
            )
        } else {
            nodeScanning.visibility = View.VISIBLE
            checkBox.visibility = View.GONE
            arrowImg.visibility = View.GONE
            nodeSize.visibility = View.GONE

            // Colors are reset here because a recycled view may still carry the highlight color
            // from a checked row.
            val textColor = AttrUtils.getThemeColor(R.attr.title_text_color, context)
            nodeName.setTextColor(textColor)
            nodeSize.setTextColor(textColor)

            // Clears the click handlers so a tap during scanning does not act on stale state.
            checkLayout.setOnClickListener(null)
            helper.itemView.setOnClickListener(null)
        }
    }

    /**
     * Sums the lengths of selected files over every node, recomputed on each call, and returns 0
     * when there are no nodes or nothing is selected.
     */
    fun getTotalSize(): Long {
        var totalSize = 0L
        nodes.values.forEach { node ->
            totalSize += node.getSelectedFiles().sumOf { it.length }
        }
        return totalSize
    }
}
