/*
 * Holds the two views of one points page, looked up once from its inflated layout: the
 * pull-refresh layout and the card list.
 */
package com.community.main.me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendedex.community.R

/**
 * 积分页每个子页面的 ViewHolder
 */
class PointsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	val swipeRefreshLayout: SwipeRefreshLayout = itemView.findViewById(R.id.swipe_refresh_layout)

	val recyclerView: RecyclerView = itemView.findViewById(R.id.view_page_item_recycler_view)
}
