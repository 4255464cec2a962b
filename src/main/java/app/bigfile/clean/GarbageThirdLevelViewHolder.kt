/*
 * Binds a deeper garbage tree row, with a name and a formatted size taken from the node's
 * userData. Two optional spacer views indent level-2 rows, and the text color follows whether any
 * child is checked. Each bind reports an exposure to GarbageStatistics whose category depends on
 * the node's level. onNodeChecked ignores the check itself and only toggles expansion.
 */
package app.bigfile.clean

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.treeview.TreeNode
import com.brilatia.clean.appcleaner.AppCleanerManager
import com.brilatia.clean.appcleaner.core.RubbishNode
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import garbage2.GarbageSizeUtils
import garbage2.GarbageStatistics
import tmsdk.fg.module.cleanV2.RubbishEntity

class GarbageThirdLevelViewHolder(private val context: Context, parent: ViewGroup) : app.clean.garbage.GarbageNodeHolder(
    LayoutInflater.from(context).inflate(
        R.layout.garbage_third_level_item,
        parent,
        false
    )
) {
    /**
     * Both spacers are looked up as nullable and only touched through safe calls.
     */
    private val paddingView: View? = itemView.findViewById(R.id.padding_view)
    private val marginView: View? = itemView.findViewById(R.id.margin_view)
    private val name:TextView = itemView.findViewById(R.id.node_name)
    private val size:TextView = itemView.findViewById(R.id.node_size)

    override fun bindNode(node: TreeNode) {
        if (node !is app.clean.garbage.RubbishNode) {
            return
        }
        
        val treeNode = node
        treeNode.setRowView(name)

        this.treeNode = treeNode

        updateCheckBox(node)

        val textColor = getCheckTextColor(R.color.black_60, node.hasCheckedChild())
        ViewSetters.m(name, textColor)
        ViewSetters.m(size, textColor)


        val level = treeNode.level
        val marginView = this.marginView
        val paddingView = this.paddingView

        // Level-2 rows keep the spacers' space while hiding them (INVISIBLE), which indents the
        // row; every other level collapses them (GONE).
        if (level == 2) {
            paddingView?.visibility = View.INVISIBLE
            marginView?.visibility = View.INVISIBLE
        } else {
            paddingView?.visibility = View.GONE
            marginView?.visibility = View.GONE
        }

        // A RubbishEntity shows its description, and a core RubbishNode shows a label that
        // AppCleanerManager resolves from its id; both show the node's total size. Any other
        // userData type leaves both texts unchanged.
        when (val data = treeNode.userData) {
            is RubbishEntity -> {
                name.setText(data.description)
                size.setText(GarbageSizeUtils.formatSize(treeNode.getTotalSize(), "0.#"))
            }
            is RubbishNode -> {
                val rubbishKey = data.id
                val rubbishName = AppCleanerManager.resolveLabel(context, rubbishKey)
                name.setText(rubbishName)
                size.setText(GarbageSizeUtils.formatSize(treeNode.getTotalSize(), "0.#"))
            }
        }

        val rowView = treeNode.rowView

        // Level-2 rows report as the third category; all other levels report as the second
        // category with sendEvent false.
        if (treeNode.level == 2) {
            GarbageStatistics.reportThirdCategoryExposure(
                treeNode,
                name,
                rowView,
                name.text.toString(),
                treeNode.checked,
                treeNode.expanded,
                treeNode.index
            )
        } else {
            GarbageStatistics.reportSecCategoryExposure(
                treeNode,
                name,
                rowView,
                name.text.toString(),
                treeNode.checked,
                treeNode.expanded,
                false,
                treeNode.index
            )
        }
    }

    /**
     * Ignores checked and toggles expansion on every call.
     */
    override fun onNodeChecked(node: TreeNode, checked: Boolean) {
        toggleExpand()
    }

    /**
     * Delegates unchanged; unlike the first-level holder, no statistics are sent here.
     */
    override fun onCheckStateChanged(node: TreeNode, checked: Boolean, notify: Boolean) {
        super.onCheckStateChanged(node, checked, notify)
    }
}
