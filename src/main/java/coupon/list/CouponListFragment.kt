/*
 * Base screen for a coupon list filtered by the integer status each subclass returns from
 * getStatus. onCreate builds the CouponViewMode and sets that status, then onViewCreated attaches
 * one CouponAdapter to the RecyclerView with load-more off. It also subscribes handlers, each
 * given this fragment, to the view model's list, loading and error events for the view's
 * lifecycle. Refresh gestures and load-more requests go to listener objects that also receive the
 * fragment.
 */
package coupon.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.app.activity.TagItemClickListener
import com.brilatia.aegon.coupon.adapter.CouponAdapter
import com.brilatia.aegon.coupon.viewmode.CouponViewMode
import com.brilatia.aegon.main.base.BaseVMFragment
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.clean.activity.ActivityActionHandler
import com.zendedex.community.R
import loadmore.LoadMoreRequestListener

abstract class CouponListFragment : BaseVMFragment<CouponViewMode>() {

    /**
     * Resolved through requireView on each read, so touching it before the view exists throws
     * IllegalStateException.
     */
    val refreshLayout: SwipeRefreshLayout
            get() = requireView().findViewById(R.id.refresh_layout)

    val recyclerView: RecyclerView
            get() = requireView().findViewById(R.id.recycler_view)

    /**
     * Created once per fragment instance, so it outlives view recreation, while the two views
     * above are looked up again on every read.
     */
    val couponAdapter: CouponAdapter
            by lazy { CouponAdapter() }

    abstract fun getStatus(): Int

    final override fun getLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    /**
     * The status is applied before super.onCreate, so the view model is already assigned and
     * configured when the base class's onCreate runs.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = createViewModel(CouponViewMode::class.java).apply {
            setStatusOnly(getStatus())
        }
        super.onCreate(savedInstanceState)

    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setRefreshColors(appContext, refreshLayout)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = couponAdapter
        couponAdapter.setLoadMoreView(QuickLoadMoreView())
        // Load-more starts disabled, and the kind 0 error handler disables it again after a failed
        // load.
        couponAdapter.setEnableLoadMore(false)

        viewModel.couponListEvent.observe(
            viewLifecycleOwner,
            Observer(ActivityActionHandler(this, 1))
        )

        viewModel.loadingEvent.observe(
            viewLifecycleOwner,
            Observer(RefreshingObserver(this))
        )

        viewModel.errorEvent.observe(
            viewLifecycleOwner,
            Observer(CouponResultHandler(this, 0))
        )

        refreshLayout.setOnRefreshListener(TagItemClickListener(this))
        couponAdapter.setOnLoadMoreListener(LoadMoreRequestListener(this), recyclerView)
    }
}
