/*
 * Shows paged savings records in a pull-to-refresh list with a filter dropdown, backed by
 * WalletSavingsListViewMode. onViewCreated finds the views and binds the adapter to the
 * RecyclerView. It subscribes handlers to the view model's list, items, loading and error LiveData
 * for the view's lifecycle. Then it wires refresh, load-more, item-child clicks and dropdown
 * selection back to the view model or to callback objects that receive the fragment itself.
 * Refresh and onViewModelReady both call requestInit, while load-more advances pageIndex and calls
 * loadData with the current filter.
 */
package wallet.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.app.activity.AdapterClickListener
import com.brilatia.aegon.app.activity.ResultHandler
import com.brilatia.aegon.main.activity.MainDataHandler
import com.brilatia.aegon.main.base.BaseVMFragment
import com.brilatia.aegon.person.activity.NameUpdateCallback
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.WalletTrackerUtils
import com.brilatia.aegon.wallet.view.WalletSpinnerDropdown
import com.brilatia.aegon.wallet.viewmode.WalletSavingsListViewMode
import com.zendedex.community.R
import logging.LogTags
import logging.Logger2
import topup.StoreTabCallback

class WalletSavingsListFragment : BaseVMFragment<WalletSavingsListViewMode>() {

    companion object {
        private val TAG = LogTags.TAG
    }

    /**
     * Assigned in onViewCreated; reading any of these views earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    lateinit var mSpinner: WalletSpinnerDropdown

    val logger = Logger2("WalletSavingsListFragmentLog")

    /**
     * Created on first access and kept for the life of this fragment instance, so each
     * onViewCreated binds the same adapter to the new RecyclerView.
     */
    val adapter: SavingsRecordAdapter by lazy {
        SavingsRecordAdapter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_wallet_savings_record

    override fun onViewModelReady() {
        // The isInitialized check skips the initial request if viewModel has not been assigned
        // yet, instead of throwing.
        if (this::viewModel.isInitialized) {
            viewModel.requestInit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports a page view with 1 for this list; the top-up list passes 2.
        WalletTrackerUtils.trackMalletPageView(1, getRootView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.info("onViewCreated: Fragment view is created.")

        // 1. 初始化 UI 组件
        mSwipeRefreshLayout = findRootViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        // The refresh indicator is shown before any data has arrived.
        mSwipeRefreshLayout.isRefreshing = true
        ViewUtils.setRefreshColors(appContext, mSwipeRefreshLayout)

        mRecyclerView = findRootViewById<View>(R.id.m_wallet_savings_recycler) as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        adapter.bindToRecyclerView(mRecyclerView)
        adapter.setLoadMoreView(QuickLoadMoreView())
        // Load-more starts disabled, so the load-more listener below cannot fire until something
        // enables it again.
        adapter.setEnableLoadMore(false)

        // 2. 设置 Spinner View
        mSpinner = findRootViewById<View>(R.id.m_wallet_savings_spinner) as WalletSpinnerDropdown

        // 3. 设置 Observer (监听 ViewModel 数据变化)
        viewModel.listLiveData.observe(viewLifecycleOwner, SavingsObserverAdapter(MainDataHandler(this, 1)))
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate handlers.
        viewModel.itemsLiveData.observe(viewLifecycleOwner, SavingsObserverAdapter(StoreTabCallback(this, 1)))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, SavingsObserverAdapter(NameUpdateCallback(this, 1)))
        // The type argument is written out because the lambda wraps the ResultHandler call instead
        // of passing the handler as the function.
        viewModel.errorEvent.observe(viewLifecycleOwner, SavingsObserverAdapter<Throwable> { ResultHandler(this, 3)(it) })

        // 4. 设置事件监听器 (UI -> ViewModel)

        // 刷新监听
        mSwipeRefreshLayout.setOnRefreshListener {
            logger.info("OnRefreshListener: User triggered refresh.")
            // Pull-to-refresh uses the same requestInit as the first load.
            viewModel.requestInit()
        }

        // 上拉加载监听
        adapter.setOnLoadMoreListener(
            {
                // The next page is loaded with the filter in force, as the top-up list does.
                logger.info("OnLoadMoreListener: Reached end of list, loading more.")
                // pageIndex is incremented before loadData, so the request asks for the following
                // page; this fragment never resets it itself.
                viewModel.pageIndex++
                viewModel.loadData(viewModel.pageIndex, viewModel.filter)
            },
            mRecyclerView
        )

        // Child-view clicks inside list items go to AdapterClickListener, which receives this
        // fragment.
        adapter.setOnItemChildClickListener(AdapterClickListener(this))

        // Spinner 选择监听
        mSpinner.onItemSelectListener = TransactionFilterListener(this)
    }

    /**
     * Wraps a plain Kotlin function as an androidx Observer, so function objects such as
     * MainDataHandler can be passed where an Observer is expected; onChanged forwards each value
     * unchanged.
     */
    private class SavingsObserverAdapter<T>(val func: (T) -> Unit) : Observer<T> {
        override fun onChanged(t: T) {
            func(t)
        }
    }
}
