/*
 * Renders the deepest rows of the garbage tree, labelled by a RubbishEntity's description or an
 * IgnoreNode's id. The node's level decides both the indentation spacers and which
 * GarbageStatistics report each bind sends. There is no scanning mode here, and tapping the row
 * only toggles expansion.
 */
package app.clean.garbage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.treeview.TreeNode
import com.brilatia.clean.appcleaner.core.IgnoreNode
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import garbage2.GarbageSizeUtils
import garbage2.GarbageStatistics
import android.content.Context
import tmsdk.fg.module.cleanV2.RubbishEntity

class GarbageThirdLevelViewHolder(context: Context, parent: ViewGroup?) : GarbageNodeHolder(
    LayoutInflater.from(context).inflate(R.layout.garbage_third_level_item, parent, false)
) {
    /**
     * Looked up as nullable, so the spacer updates below are skipped when an id is absent from the
     * layout.
     */
    val paddingView: View? = itemView.findViewById(R.id.padding_view)
    val marginView: View? = itemView.findViewById(R.id.margin_view)
    val nameView: TextView = itemView.findViewById(R.id.node_name)
    val sizeView: TextView = itemView.findViewById(R.id.node_size)


    override fun bindNode(node: TreeNode) {
        if (node !is RubbishNode) {
            return
        }
        node.setRowView(nameView)
        treeNode = node
        updateCheckBox(node)
        val color = getCheckTextColor(R.color.black_60, node.hasCheckedChild())
        ViewSetters.m(nameView, color)
        ViewSetters.m(sizeView, color)
        // Level 2 rows get INVISIBLE spacers, which still take up space and indent the row; other
        // levels use GONE, which removes the indent.
        if (node.level == 2) {
            paddingView?.visibility = View.INVISIBLE
            marginView?.visibility = View.INVISIBLE
        } else {
            paddingView?.visibility = View.GONE
            marginView?.visibility = View.GONE
        }
        // Other user data types leave both the name and the size text from the previous bind.
        when (val userData = node.userData) {
            is RubbishEntity -> {
                nameView.text = userData.description
                sizeView.text = GarbageSizeUtils.formatSize(node.getTotalSize(), "0.#")
            }
            is IgnoreNode -> {
                nameView.text = userData.id
                sizeView.text = GarbageSizeUtils.formatSize(node.getTotalSize(), "0.#")
            }
        }
        val rowView = node.rowView
        // Level 2 rows count as third-category exposures; rows at any other level are reported as
        // second-category, with isReExpose false.
        if (node.level == 2) {
            GarbageStatistics.reportThirdCategoryExposure(
                entityHashCode = node,
                view = nameView,
                reuseView = rowView,
                garbageCleanupThirdCategoryResults = nameView.text.toString(),
                isThirdCheckParams = node.checked,
                isThirdFoldParams = node.expanded,
                thirdPosition = node.index
            )
        } else {
            GarbageStatistics.reportSecCategoryExposure(
                entityHashCode = node,
                view = nameView,
                reuseView = rowView,
                garbageCleanupSecCategoryResults = nameView.text.toString(),
                isSecCheckParams = node.checked,
                isSecFoldParams = node.expanded,
                isReExpose = false,
                secPosition = node.index
            )
        }
    }

    override fun onNodeChecked(node: TreeNode, switch: Boolean) {
        // Toggles expansion whatever switch is, with no arrow animation and no extra report.
        toggleExpand()
    }

    override fun onCheckStateChanged(node: TreeNode, checked: Boolean, check: Boolean) {
        super.onCheckStateChanged(node, checked, check)
    }
}
