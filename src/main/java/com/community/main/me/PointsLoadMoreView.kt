/*
 * Supplies the layout and the view ids for the loading, failed and finished states of the
 * load-more footer that MePointsAdapter sets on redeem and balance pages.
 */
package com.community.main.me

import com.zendedex.community.R
import com.chad.library.adapter.base.loadmore.LoadMoreView

/**
 * 余额列表的加载更多视图
 */
class PointsLoadMoreView : LoadMoreView() {

	override fun getLayoutId(): Int {
		return R.layout.view_load_more_balance
	}

	override fun getLoadingViewId(): Int {
		return R.id.load_more_loading_view
	}

	override fun getLoadFailViewId(): Int {
		return R.id.load_more_load_fail_view
	}

	override fun getLoadEndViewId(): Int {
		return R.id.load_more_load_end_view
	}
}
