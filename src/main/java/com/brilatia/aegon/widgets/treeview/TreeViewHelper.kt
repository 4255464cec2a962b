package com.brilatia.aegon.widgets.treeview

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.treeview.TreeViewAdapter

/**
 * The item decoration of a TreeView: it lets the bound TreeViewAdapter draw under the rows
 * (TreeViewAdapter.onDraw, e.g. the tree's guide lines); nothing is drawn before an adapter is set.
 */
class TreeViewHelper : RecyclerView.ItemDecoration() {

    private var adapter: TreeViewAdapter<*>? = null

    fun setAdapter(adapter: TreeViewAdapter<*>) {
        this.adapter = adapter
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        adapter?.onDraw(c, parent, state)
    }

    companion object {
        /** Theme attributes that TreeView reads when it is created (the list divider). */
        @JvmStatic
        fun getAttrs(): IntArray = intArrayOf(android.R.attr.listDivider)
    }
}
