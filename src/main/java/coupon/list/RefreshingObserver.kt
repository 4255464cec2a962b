package coupon.list

/**
 * Mirrors the loading state of the view model onto the fragment's refresh layout.
 */
class RefreshingObserver(val fragment: CouponListFragment) : Function1<Boolean, Unit> {

    override fun invoke(refreshing: Boolean) {
        // Writes only when the state differs, so repeated identical events change nothing.
        if (refreshing != fragment.refreshLayout.isRefreshing) {
            fragment.refreshLayout.isRefreshing = refreshing
        }
    }
}
