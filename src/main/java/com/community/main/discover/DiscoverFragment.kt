package com.community.main.discover

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import card2.CardCombiner
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.main.base.BaseFragment
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.measurement.internal.z0_2
import com.google.android.material.appbar.AppBarLayout
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.zendedex.community.R
import kotlinx.coroutines.launch

/**
 * The "DiscoverGames" tab of the community main screen: header cards (the first block of the
 * discover game list, combined into the header and the auto-hide toolbar) over the paged game list
 * (the body). Video cards in the list play on their own while the tab shows.
 */
class DiscoverFragment : BaseFragment() {

    /** Why the discover list is fetched. */
    enum class FetchSource {
        FIRST_INIT,
        REFRESH,
        REFRESH_ERROR,
        REFRESH_NO_DATA,
        LOAD_MORE
    }

    /** Which part of the page refresh() fetches again. */
    enum class RefreshPart {
        REFRESH_ALL_PART,
        REFRESH_BODY_PART
    }

    lateinit var bodyAdapter: MultipleItemCMSAdapter
    lateinit var bodyRecyclerView: CommunityMultiTypeRecyclerView
    var appBarLayout: AppBarLayout? = null
    var headerContainer: ViewGroup? = null
    var autoHideToolbar: View? = null
    var autoHideContainer: ViewGroup? = null
    var hasHeader = false
    var toolbarHidden = true

    /** The category and sort order the body list is filtered by ("" = all). */
    var selectCategory = ""
    var sortMethod = ""

    private val autoPlayScrollListener = DiscoverAutoPlayScrollListener()

    val viewModel: DiscoverViewModel by lazy {
        ViewModelProvider(this)[DiscoverViewModel::class.java]
    }

    override fun getLayoutId(): Int = R.layout.fragment_discover

    override fun initViews(rootView: View) {
        // BaseFragment keeps the inflated root across view re-creation: only the observer is
        // registered again then.
        if (!::bodyAdapter.isInitialized) {
            setUpViews(rootView)
        }
        viewModel.cards.observe(viewLifecycleOwner) { cards: List<CommonCardItem> ->
            showHeaderCards(cards)
        }
    }

    private fun setUpViews(rootView: View) {
        appBarLayout = rootView.findViewById(R.id.discover_app_bar)
        headerContainer = rootView.findViewById(R.id.discover_header_container)
        autoHideToolbar = rootView.findViewById(R.id.discover_auto_hide_toolbar)
        autoHideContainer = rootView.findViewById(R.id.discover_auto_hide_container)
        bodyRecyclerView = rootView.findViewById(R.id.discover_recycler_view)

        val layoutManager = GridLayoutManager(rootView.context, 1)
        bodyRecyclerView.setLayoutManager(layoutManager)
        bodyAdapter = MultipleItemCMSAdapter(requireActivity(), rootView.context, ArrayList())
        bodyRecyclerView.setAdapter(bodyAdapter)
        bodyRecyclerView.setOnRefreshListener { fetchData(FetchSource.REFRESH) }
        bodyRecyclerView.setErrorClickLister { fetchData(FetchSource.REFRESH_ERROR) }
        bodyRecyclerView.setNoDataClickLister { fetchData(FetchSource.REFRESH_NO_DATA) }
        bodyRecyclerView.setOperationDataLister(ListAdapterResetCallback(this))
        bodyRecyclerView.recyclerView?.let {
            it.addOnScrollListener(DiscoverScrollListener(layoutManager, bodyRecyclerView, this))
            it.addOnScrollListener(autoPlayScrollListener)
            it.addOnChildAttachStateChangeListener(DiscoverVideoAttachListener())
            bodyAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                // The next page of the current category and sort order.
                viewModel.pageNo++
                viewModel.fetchMoreDiscoverGameListExact(selectCategory, sortMethod)
            }, it)
        }
        appBarLayout?.addOnOffsetChangedListener(DiscoverOffsetListener(this))
        viewModel.bodyCardsChangeListener = DiscoverFetchHandler(this)
    }

    private fun showHeaderCards(cards: List<CommonCardItem>) {
        hasHeader = cards.isNotEmpty()
        headerContainer?.visibility = if (hasHeader) View.VISIBLE else View.GONE
        val header = headerContainer
        val autoHide = autoHideContainer
        if (header != null && autoHide != null) {
            CardCombiner.combineCards(cards, header, autoHide)
        }
    }

    override fun onDataRefresh() {
        fetchData(FetchSource.FIRST_INIT)
    }

    /** Fetches the header cards and the first page of the list. */
    fun fetchData(source: FetchSource) {
        z0_2.b("DiscoverLog|DiscoverFragmentLog", "fetchData: $source")
        if (source != FetchSource.REFRESH) {
            bodyRecyclerView.showLoading()
        }
        viewModel.fetchDiscoverGameListInit(source)
    }

    /** Fetches the whole page, or only the list with the current category and sort order. */
    fun refresh(part: RefreshPart) {
        if (part == RefreshPart.REFRESH_BODY_PART) {
            bodyRecyclerView.showLoading()
            viewModel.viewModelScope.launch {
                viewModel.fetchExactGameList(selectCategory, sortMethod, FetchSource.REFRESH)
            }
        } else {
            fetchData(FetchSource.REFRESH)
        }
    }

    /** Starts the first playable card in view, as a settled scroll would. */
    fun playVisibleCard() {
        bodyRecyclerView.recyclerView?.let { autoPlayScrollListener.onScrolled(it, 0, 0) }
    }

    override fun getPageTag(): String = "page_discover"
}
