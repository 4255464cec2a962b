package loadmore

import coupon.list.CouponListFragment
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Load-more of a coupon list: asks the list's view model for the next page.
 */
class LoadMoreRequestListener(private val fragment: CouponListFragment) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        fragment.viewModel.loadMore()
    }
}
