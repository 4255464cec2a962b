/*
 * RecyclerView adapter over a TreeNode tree, flattened into visibleNodes: the root's descendants
 * in depth-first order, with children listed only under expanded nodes, and no row for the root.
 * The list is rebuilt on construction and by setRootNode and spliced by NodeClickListener.
 * toggleNode cascades check state down and up the tree, informs bound holders and refreshes
 * affected rows, reaching holders through references stored at bind time.
 */
package app.treeview

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.brilatia.aegon.widgets.treeview.TreeView
import com.zendedex.community.R
import com.community.card.BrawlStartCard.ChangeTagClickListener

abstract class TreeViewAdapter<T : TreeNodeViewHolder>(context: Context, root: TreeNode) : RecyclerView.Adapter<T>() {
    var treeView: TreeView? = null
    var listener: NodeToggleListener? = null
    var root: TreeNode = root
    /**
     * Every position indexes this list; setRootNode and the expand path lock on the list itself
     * while changing it.
     */
    val visibleNodes = arrayListOf<TreeNode>()

    init {
        visibleNodes.clear()
        this.root.children.forEach {
            collectVisibleNodes(visibleNodes, it)
        }
    }

    companion object {
        @JvmStatic
        fun collectVisibleNodes(target: ArrayList<TreeNode>, node: TreeNode) {
            target.add(node)
            // Leaves add only themselves; a collapsed parent adds its own row but hides its
            // subtree.
            if (!node.hasChildren()) {
                return
            }
            if (node.expanded) {
                node.children.forEach { childNode ->
                    collectVisibleNodes(target, childNode)
                }
            }
        }
    }

    fun getNode(position: Int): TreeNode? {
        return if (position in 0 until visibleNodes.size) {
            visibleNodes[position]
        } else null
    }

    override fun getItemCount(): Int {
        return visibleNodes.size
    }

    // The view type packs the node type and its level; onCreateViewHolder splits them again
    override fun getItemViewType(position: Int): Int {
        if (position in 0 until visibleNodes.size) {
            val node = visibleNodes[position]
            // For example, type 2 at level 3 gives 20003; levels must stay in 0..9999 for the
            // split to recover them.
            return node.type * 10000 + node.level
        }
        return Integer.MIN_VALUE
    }

    fun notifyNodeChanged(node: TreeNode?) {
        if (node == null) {
            return
        }
        // Recurses through parents, refreshing each one that has a row; the root normally has none
        // and fails the range check, and a null parent ends the walk.
        val position = visibleNodes.indexOf(node)
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
        notifyNodeChanged(node.parent)
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        val view = holder.itemView
        val node = getNode(position)
        node?.run {
            // Remembered so toggleNode can reach the holder currently bound to this node.
            node.holder = holder
            if (node.selectable) {
                // Non-selectable rows clear the listener, since a recycled view would otherwise
                // keep its previous node's.
                view.setOnClickListener(NodeClickListener(this@TreeViewAdapter, node, holder))
            } else {
                view.setOnClickListener(null)
            }
            if (holder is CheckableNodeViewHolder) {
                // The check box mirrors the node's state on every bind and gets a fresh click
                // listener tied to this node.
                val checkBox: View? = view.findViewById(R.id.check_box)
                if (checkBox is Checkable) {
                    checkBox.isChecked = node.checked
                    checkBox.setOnClickListener(
                        ChangeTagClickListener(
                            checkBox,
                            this@TreeViewAdapter,
                            node,
                            1
                        )
                    )
                }
            }
            holder.bindNode(node)
        }
        ClickTracker.instance.trackBind(holder, position, getItemId(position))
    }

    abstract fun createViewHolder(parent: ViewGroup, type: Int, level: Int): T

    @Suppress("UNCHECKED_CAST")
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        // Reverses the view-type packing: 20003 splits into type 2 and level 3.
        val holder = createViewHolder(parent, viewType / 10000, viewType % 10000) as T
        treeView?.also {
            holder.treeView = it
        }
        return holder
    }

    open fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = Unit

    fun toggleNode(treeNode: TreeNode, checked: Boolean) {
        treeNode.checked = checked
        // Descendants' holders are told with changedActively false and receive the toggled node,
        // not their own.
        val descendants = treeNode.checkDescendants(checked)
        descendants.forEach {
            val holder = it.holder
            if (holder is CheckableNodeViewHolder) {
                holder.onCheckStateChanged(treeNode, checked, false)
            }
        }
        val indexOf = visibleNodes.indexOf(treeNode)
        if (indexOf != -1 && descendants.isNotEmpty()) {
            // One refresh covers the toggled row plus as many following rows as there are
            // descendants; skipped for leaves and nodes without a row.
            notifyItemRangeChanged(indexOf, descendants.size + 1)
        }
        // Ancestors update nearest first, so each parent reads its children's already updated
        // flags.
        val ancestors = treeNode.updateAncestors(checked)
        if (ancestors.isNotEmpty()) {
            ancestors.forEach {
                val holder = it.holder
                if (holder is CheckableNodeViewHolder) {
                    holder.onCheckStateChanged(treeNode, checked, false)
                }
                val position = visibleNodes.indexOf(it)
                if (position != -1) {
                    notifyItemChanged(position)
                }
            }
        }
        val holder = treeNode.holder
        if (holder is CheckableNodeViewHolder) {
            // Only the toggled node's own holder is told the change was active.
            holder.onCheckStateChanged(treeNode, checked, true)
        }
        val position = visibleNodes.indexOf(treeNode)
        val count = itemCount
        if (position in 0 until count) {
            notifyItemChanged(position)
        }
        // The listener runs last, after every flag and row update.
        listener?.onNodeToggled(treeNode)
    }

    fun setRootNode(treeNode: TreeNode) {
        // The new list is built before taking the lock, keeping the synchronized swap short; then
        // every row is rebound.
        root = treeNode
        val tmpVisibleNodes = arrayListOf<TreeNode>()
        root.children.forEach {
            collectVisibleNodes(tmpVisibleNodes, it)
        }
        synchronized(visibleNodes) {
            visibleNodes.clear()
            visibleNodes.addAll(tmpVisibleNodes)
        }
        notifyDataSetChanged()
    }

    interface NodeToggleListener {
        fun onNodeToggled(treeNode: TreeNode)
    }
}
