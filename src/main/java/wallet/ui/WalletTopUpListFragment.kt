/*
 * Shows the paged top-up order list with pull-to-refresh and a recharge-status filter, backed by
 * WalletTopUpListViewModel. onViewCreated binds the views and adapter, then observes orders,
 * filter statuses, recharge-order results and errors for the view's lifecycle. Each orders result
 * is merged onto the previously shown page with loadDataBody, and the merged page goes to
 * CommunityMainCallback. transactionDataEvent fills the spinner through
 * SavingsTransactionObserver. A spinner pick goes to TopUpSpinnerSelectListener, which reads that
 * same event's value to reload with the chosen status.
 */
package wallet.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.cms.activity.MultiCallbackAdapter
import com.brilatia.aegon.main.base.BaseVMFragment
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.WalletTrackerUtils
import com.brilatia.aegon.wallet.view.WalletSpinnerDropdown
import com.brilatia.aegon.wallet.viewmode.WalletTopUpListViewModel
import com.brilatia.aegon.wallet.viewmode.loadDataBody
import app.recharge.model.WalletTopUpPageListEntity
import com.brilatia.aegon.web.jsbridge.JsDispatchFunction1
import com.brilatia.clean.activity.VideoCleanObserver
import com.zendedex.community.R
import com.community.main.CommunityMainCallback
import app.comment.CommentCallbacks
import app.comment.OrderIdCopyListener
import logging.LogTags
import logging.Logger2

class WalletTopUpListFragment : BaseVMFragment<WalletTopUpListViewModel>() {

    companion object{
        private val TAG = LogTags.TAG
    }

    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    lateinit var mSpinner: WalletSpinnerDropdown
    @JvmField val logger = Logger2("WalletTopUpListFragment")
    /** The page the list shows last, built from the view model's loaded records. */
    private var lastPage: WalletTopUpPageListEntity? = null

    // 初始化 Adapter
    val adapter: TopUpAdapter by lazy {
        // Built lazily once per fragment instance and re-bound to each new RecyclerView in
        // onViewCreated.
        TopUpAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_wallet_topup_list

    override fun onViewModelReady() {
        // Skips the initial request if viewModel has not been assigned yet, instead of throwing.
        if (this::viewModel.isInitialized) {
            viewModel.requestInit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports a page view with 2 for this list; the savings list passes 1.
        WalletTrackerUtils.trackMalletPageView(2, getRootView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logger.info("onViewCreated: Fragment view is created.")

        // 1. 初始化 UI 组件
        mSwipeRefreshLayout = findRootViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        // The refresh indicator is shown before the first orders result arrives.
        mSwipeRefreshLayout.isRefreshing = true
        ViewUtils.setRefreshColors(appContext, mSwipeRefreshLayout)

        mRecyclerView = findRootViewById<View>(R.id.wallet_topup_rv) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setLoadMoreView(QuickLoadMoreView())
        // Load-more starts disabled, so MultiCallbackAdapter cannot be triggered until it is
        // enabled again.
        adapter.setEnableLoadMore(false)

        mSpinner = findRootViewById<View>(R.id.wallet_topup_spinner) as WalletSpinnerDropdown

        // 2. 设置 Observer (监听 ViewModel 数据变化)
        viewModel.ordersLiveData.observe(viewLifecycleOwner, TopUpObserverAdapter { result ->
            lastPage = viewModel.loadDataBody(result, lastPage)
            // The merged page, not the raw result, is passed on; it stays in lastPage so the next
            // result is merged onto it.
            CommunityMainCallback(this, 1)(lastPage!!)
        })

        // Spinner 数据观察
        viewModel.transactionDataEvent.observe(viewLifecycleOwner, TopUpObserverAdapter(SavingsTransactionObserver(this)))
        // rechargeOrderLiveData holds a Boolean LiveData as its value; that inner LiveData is read
        // once here and observed directly.
        viewModel.rechargeOrderLiveData.value.observe(viewLifecycleOwner, TopUpObserverAdapter<Boolean> { JsDispatchFunction1(this, 3)(it) })

        // Errors are handled by VideoCleanObserver, which receives this fragment.
        viewModel.errorLiveData.observe(viewLifecycleOwner, TopUpObserverAdapter(VideoCleanObserver(this, 1)))

        // 3. 设置事件监听器 (UI -> ViewModel)

        // 刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(CommentCallbacks(this, 2))

        // 上拉加载监听
        adapter.setOnLoadMoreListener(
            MultiCallbackAdapter(this),
            mRecyclerView
        )

        // 列表项子 View 点击监听
        adapter.setOnItemChildClickListener(OrderIdCopyListener(this))

        // Spinner 选择监听
        mSpinner.onItemSelectListener = TopUpSpinnerSelectListener(this)
    }

    /**
     * Wraps a plain Kotlin function as an androidx Observer, so function objects such as
     * SavingsTransactionObserver can be passed where an Observer is expected; onChanged forwards
     * each value unchanged.
     */
    private class TopUpObserverAdapter<T>(val func: (T) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            func(t)
        }
    }
}
