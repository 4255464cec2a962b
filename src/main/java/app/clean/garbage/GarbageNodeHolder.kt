/*
 * Base view holder for rows of the garbage tree. It binds a node's check state to a tri-state
 * checkbox and picks row text colors. Clicks on the check area go to a MultiActionClickListener2
 * built with this holder. When a node's check state changes, the adapter redraws that node's
 * parent so the parent's box can show the new state.
 */
package app.clean.garbage

import android.view.View
import androidx.core.content.ContextCompat
import app.treeview.CheckableNodeViewHolder
import app.treeview.TreeNode
import app.treeview.TreeViewAdapter
import com.brilatia.aegon.cms.adapter.MultiActionClickListener2
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.checkbox.IndeterminateCheckBox
import com.zendedex.community.R
import garbage2.GarbageSizeUtils

abstract class GarbageNodeHolder(itemView: View) :
    CheckableNodeViewHolder(itemView) {

    var treeNode: TreeNode? = null
    var itemMode = 0
    val rootView: View = itemView
    /**
     * This is nullable because findViewById returns null when the row layout has no check_layout,
     * in which case no click listener is set.
     */
    val checkLayout: View? = itemView.findViewById(R.id.check_layout)
    /**
     * This is declared non-null, so every row layout must contain check_box or the holder fails
     * when it is constructed.
     */
    val checkBox: IndeterminateCheckBox = itemView.findViewById(R.id.check_box)

    init {
        checkLayout?.setOnClickListener(MultiActionClickListener2(this, 4))
    }

    override fun onNodeChecked(treeNode: TreeNode, checked: Boolean) {
    }

    override fun onCheckStateChanged(
        treeNode: TreeNode,
        isChecked: Boolean,
        isIndeterminate: Boolean
    ) {
        // Only the parent is refreshed, and rebinding it lets the parent recompute whether all,
        // some or none of its children are checked.
        val parentNode = treeNode.parent
        if (parentNode != null) {
            (treeView?.adapter as? TreeViewAdapter<*>)?.notifyNodeChanged(parentNode)
        }
    }

    fun toggleExpand() {
        treeNode?.let {
            // Passes true to toggleNode when the node is unchecked and false when it is checked.
            if (!it.checked) {
                (treeView?.adapter as? TreeViewAdapter<*>)?.toggleNode(it,true)
            }else{
                (treeView?.adapter as? TreeViewAdapter<*>)?.toggleNode(it,false)
            }
        }
    }


    fun getCheckTextColor(defaultColorId: Int, isMark: Boolean): Int {
        val view = rootView
        // Marked text uses the theme accent; otherwise night mode replaces defaultColorId with the
        // fixed night title color.
        return if (isMark) {
            AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, view.context)
        } else {
            if (GarbageSizeUtils.isNightMode()) {
                ContextCompat.getColor(view.context, R.color.title_color_night)
            } else {
                ContextCompat.getColor(view.context, defaultColorId)
            }
        }
    }


    fun updateCheckBox(treeNode: TreeNode) {
        if (checkBox !is IndeterminateCheckBox)
            return
        // All children checked gives a checked box, some checked gives an indeterminate box, and
        // none gives an unchecked box.
        if (treeNode.isAllChecked()) {
            checkBox.isChecked = true
        } else if (treeNode.hasCheckedChild()) {
            checkBox.isIndeterminate = true
        } else {
            checkBox.isChecked = false
        }
    }
}
