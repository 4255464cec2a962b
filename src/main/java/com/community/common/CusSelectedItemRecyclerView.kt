/*
 * A RecyclerView that reads and sets the selection of a SlugsImageAdapter, and on attach queues a
 * TaskRunnable holding this view with type 2 on the main handler. On detach it clears
 * refreshLayout. findSwipeRefreshLayout walks up the parent chain to the nearest
 * SwipeRefreshLayout, and the shared depth counter bounds how far that walk can go.
 */
package com.community.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.handler.MainHandler
import com.brilatia.aegon.db.table.TaskRunnable
import com.community.card.TopUpEntryCard.SlugsImageAdapter
import com.community.card.TopUpEntryCard.TopUpEntryCard
import com.google.android.gms.measurement.internal.z0_2

open class CusSelectedItemRecyclerView : RecyclerView{
    var refreshLayout : SwipeRefreshLayout? = null
    /**
     * Counts calls to findSwipeRefreshLayout, recursive ones included. Once it passes 10, every
     * later call returns null at once.
     */
    var depth = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only a SlugsImageAdapter has a selection. With any other adapter, or none,
     * the getter returns -1 and the setter does nothing.
     */
    var selectedItemPosition: Int
        get() {
            val adapter = this.adapter
            if (adapter is SlugsImageAdapter) {
                return adapter.selectedIndex
            }
            return -1
        }
        set(position) {
            val adapter = this.adapter
            if (adapter is SlugsImageAdapter) {
                adapter.setSelectedPosition(position)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        z0_2.b("CusRecyclerViewLog","onAttachedToWindow")
        // Posting runs the task in a later main-thread message, after this attach pass has
        // returned.
        MainHandler.getMainHandler().post(TaskRunnable(this,2))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        z0_2.b("CusRecyclerViewLog","onDetachedFromWindow")
        // Dropped on detach so the view holds no refresh layout while it is off the window.
        refreshLayout = null
    }

    /**
     * Checks the view itself first, then recurses into its parent while that parent is a
     * ViewGroup. Example: a view inside a FrameLayout inside a SwipeRefreshLayout returns the
     * SwipeRefreshLayout on the third call. A non-ViewGroup parent or the top of the tree gives
     * null.
     */
    fun findSwipeRefreshLayout(view: View): SwipeRefreshLayout?{
        depth++
        if(depth > 10){
            return null
        }
        if(view is SwipeRefreshLayout){
            return view
        }
        val parent = view.parent
        if(parent != null){
            if(parent is ViewGroup){
                return findSwipeRefreshLayout(parent)
            }
        }
        return null
    }
}
