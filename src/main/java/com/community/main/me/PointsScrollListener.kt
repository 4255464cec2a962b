/*
 * Forwards scroll events from each points page's list to the adapter's listener, which is read at
 * each event, so events are dropped while it is null. Every vertical delta is passed on, and state
 * changes also report whether the list is at its top.
 */
package com.community.main.me

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.measurement.internal.z0_2

/**
 * 积分列表滚动监听，把滚动状态回调给 ScrollCallback
 */
class PointsScrollListener(private val owner: MePointsAdapter) : RecyclerView.OnScrollListener() {

	override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
		when (newState) {
			RecyclerView.SCROLL_STATE_IDLE -> {
				val tempLayoutManager = recyclerView.layoutManager
				tempLayoutManager?.itemCount
				// At top means the first item is fully visible; a layout manager that is not
				// linear, or no fully visible item, gives -1 and counts as not at top.
				val tempFirstItem = (tempLayoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
				z0_2.a("scrollTest,state : IDLE firstVItem = $tempFirstItem")
				if (tempFirstItem == 0) {
					owner.listener?.onStateChanged(newState, true)
				} else {
					owner.listener?.onStateChanged(newState, false)
				}
			}

			RecyclerView.SCROLL_STATE_DRAGGING -> {
				z0_2.a("scrollTest,state : DRAG")
				owner.listener?.onStateChanged(newState, false)
			}

			RecyclerView.SCROLL_STATE_SETTLING -> {
				z0_2.a("scrollTest,state : SETTING")
				owner.listener?.onStateChanged(newState, false)
			}
		}
	}

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		owner.listener?.onScrolled(dy)
	}
}
