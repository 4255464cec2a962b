/*
 * Shows tree nodes as a vertical list and scrolls a chosen node's row to the top. setAdapter links
 * a TreeViewAdapter back to this view and to the TreeViewHelper used as the item decoration.
 * scrollToNode turns a node into its index among the adapter's visible nodes for scrollToPosition,
 * which may leave mPendingScroll set so that onScrollChanged finishes the alignment from
 * scrollItemIndex.
 */
package com.brilatia.aegon.widgets.treeview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.treeview.TreeNode
import app.treeview.TreeViewAdapter

class TreeView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {
    private val treeHelper: TreeViewHelper?
    private var treeAdapter: TreeViewAdapter<*>? = null
    /**
     * Kept as a field so the scroll code can ask for the first and last visible positions.
     */
    var linearLayoutManager: LinearLayoutManager

    init {
        itemAnimator = null
        linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager

        // Retrieve the necessary custom attributes.
        val attributeSet = TreeViewHelper.getAttrs()
        val tempTreeHelper = TreeViewHelper()
        val a = context.obtainStyledAttributes(attributeSet)
        a.getDrawable(0)
        a.recycle()

        treeHelper = tempTreeHelper
        addItemDecoration(treeHelper!!)
    }

    fun setItemSelectable(enabled: Boolean) {

    }

    private var mPendingScroll = false
    /**
     * Three cases by where position falls against the first and last visible items. At or before
     * the first, a smooth scroll to it alone. Inside, a smooth scroll by that child's top. Past the
     * last, a smooth scroll to it and then finish in onScrollChanged.
     */
    override fun scrollToPosition(position: Int) {
        val first = linearLayoutManager.findFirstVisibleItemPosition()
        val last = linearLayoutManager.findLastVisibleItemPosition()

        scrollItemIndex = position
        if (position <= first) {
            smoothScrollToPosition(position)
        } else if (position <= last) {
            // Child views are indexed from the first visible item: with first 10 and position 12
            // this takes child 2 and scrolls by its top, which puts that row at the top edge.
            val child = getChildAt(position - first)
            smoothScrollBy(0, child.top)
        } else {
            smoothScrollToPosition(position)
            mPendingScroll = true
        }
    }

    var scrollItemIndex = 0
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (mPendingScroll) {
            // The flag is cleared before scrolling again, so callbacks from the follow-up scroll
            // do not repeat the step.
            mPendingScroll = false
            val child = scrollItemIndex - linearLayoutManager.findFirstVisibleItemPosition()
            // Skips the adjustment when the target row is not among the laid-out children.
            if (child >= 0 && child < childCount) {
                val view = getChildAt(child)
                smoothScrollBy(0, view.top)
            }
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Other adapter types are only passed to super, and treeAdapter keeps whatever it held
        // before.
        if (adapter is TreeViewAdapter<*>) {
            @Suppress("UNCHECKED_CAST") val newAdapter = adapter as TreeViewAdapter<*>?
            treeAdapter = newAdapter
            newAdapter!!.treeView = this

            val adt = newAdapter.javaClass
            if (treeHelper != null) treeHelper.setAdapter(treeAdapter!!)
        }
        super.setAdapter(adapter)
    }

    fun scrollToNode(treeNode: TreeNode) {
        if (treeAdapter == null || treeAdapter!!.itemCount <= 0) return

        val selectPosition = if (treeAdapter == null) 0 else treeAdapter!!.visibleNodes.indexOf(treeNode)
        // indexOf gives -1 for a node that is not in visibleNodes, and such nodes are ignored.
        if (selectPosition < 0) return
        scrollToPosition(selectPosition)
    }

    /**
     * Lets callers arm or clear the one-shot alignment done in onScrollChanged.
     */
    fun setItemMove(pendingScroll: Boolean) {
        mPendingScroll = pendingScroll
    }

}
