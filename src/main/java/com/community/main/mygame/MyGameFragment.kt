package com.community.main.mygame

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.main.base.BaseFragment
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView
import com.google.android.gms.measurement.internal.z0_2
import com.google.android.material.appbar.AppBarLayout
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.zendedex.community.R
import kotlinx.coroutines.launch

/**
 * The "myGame" tab of the community main screen: a collapsing header with the playing-games cards
 * (cardData, combined into headerContainer and, for the collapsed toolbar, cardContainer) over the
 * body card list (innerCardData). Pull-to-refresh, the empty-view buttons and refreshCards fetch
 * the cards again.
 */
class MyGameFragment : BaseFragment() {

    /** Told whether the collapsed toolbar (the task panel) shows. */
    interface PanelVisibilityCallback {
        fun onPanelVisibilityChanged(visible: Boolean)
    }

    /** Told when the body cards are shown, so the bottom task tip can be filled in. */
    interface RefreshCallback {
        fun onTaskTipReady()
    }

    /** Why the cards are fetched. */
    enum class RefreshState {
        FIRST_INIT,
        REFRESH,
        REFRESH_ERROR,
        REFRESH_NO_DATA
    }

    @JvmField
    var multiTypeRecyclerView: CommunityMultiTypeRecyclerView? = null

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var hasHeader = false

    @JvmField
    var headerExpanded = true

    @JvmField
    var panelVisibilityCallback: PanelVisibilityCallback? = null

    var refreshCallback: RefreshCallback? = null
    var adapter: MultipleItemCMSAdapter? = null
    val cardAdapter: MultipleItemCMSAdapter?
        get() = adapter
    var appBarLayout: AppBarLayout? = null
    var headerView: View? = null
    var contentView: View? = null
    var headerContainer: ViewGroup? = null
    var cardContainer: ViewGroup? = null
    var hasGames = false
    var isLoading = false

    /** Work to do once the next body cards arrive (see MyGameRefreshCallback). */
    val pendingTask = mutableMapOf<String, Any>()
    var defaultPackageName = ""
    var currentPackageName: String? = null

    @get:JvmName("viewModelValue")
    private val viewModel: MyGameViewModel by lazy {
        ViewModelProvider(this)[MyGameViewModel::class.java]
    }

    fun getViewModel(): MyGameViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.fragment_my_game

    override fun initViews(rootView: View) {
        // BaseFragment keeps the inflated root across view re-creation: only the observers are
        // registered again then.
        if (adapter == null) {
            setUpViews(rootView)
        }
        viewModel.cardData.observe(viewLifecycleOwner) { details: CommonCardData? ->
            MyGameCardCallback(this, 0).invoke(details)
        }
        val refresh = MyGameRefreshCallback(this)
        viewModel.innerCardData.observe(viewLifecycleOwner) { result ->
            isLoading = false
            refresh.invoke(result)
        }
    }

    private fun setUpViews(rootView: View) {
        appBarLayout = rootView.findViewById(R.id.my_game_app_bar)
        headerView = rootView.findViewById(R.id.my_game_header)
        headerContainer = rootView.findViewById(R.id.my_game_header_container)
        toolbar = rootView.findViewById(R.id.my_game_toolbar)
        cardContainer = rootView.findViewById(R.id.my_game_card_container)
        val recyclerView = rootView.findViewById<CommunityMultiTypeRecyclerView>(R.id.my_game_recycler_view)
        multiTypeRecyclerView = recyclerView
        contentView = recyclerView
        hasHeader = headerView != null

        val layoutManager = GridLayoutManager(rootView.context, 1)
        recyclerView.setLayoutManager(layoutManager)
        val cmsAdapter = MultipleItemCMSAdapter(requireActivity(), rootView.context, ArrayList())
        adapter = cmsAdapter
        recyclerView.setAdapter(cmsAdapter)
        recyclerView.setOnRefreshListener { loadData(RefreshState.REFRESH, false) }
        recyclerView.setErrorClickLister(MyGameClickListener(this, 0))
        recyclerView.setOperationDataLister(ClearAdapterCallback(cmsAdapter))
        recyclerView.recyclerView?.addOnScrollListener(MyGameScrollListener(layoutManager, this, recyclerView))
        appBarLayout?.addOnOffsetChangedListener(MyGameOffsetChangedListener(this))
    }

    override fun onDataRefresh() {
        loadData(RefreshState.FIRST_INIT, true)
    }

    override fun onResume() {
        super.onResume()
        isShowing = true
        // A download started while the tab was showing asks for a reload on the next resume.
        if (needRefresh) {
            needRefresh = false
            loadData(RefreshState.REFRESH, false)
        }
    }

    override fun onPause() {
        super.onPause()
        isShowing = false
    }

    fun setTaskTipCallback(callback: RefreshCallback?) {
        refreshCallback = callback
    }

    fun setTaskPanelCallback(callback: PanelVisibilityCallback?) {
        panelVisibilityCallback = callback
    }

    /**
     * Fetches the playing-games cards again; with showLoading the list shows the loading state
     * until they arrive.
     */
    fun loadData(state: RefreshState, showLoading: Boolean) {
        z0_2.b("MyGameLog|MyGamesFragmentLog", "loadData: $state")
        if (showLoading) {
            multiTypeRecyclerView?.showLoading()
        }
        isLoading = true
        val initData = FetchInitDataLambda(viewModel)
        viewModel.viewModelScope.launch { initData() }
    }

    /** Fetches the detail cards of the selected game. */
    fun loadGameDetail(packageName: String) {
        currentPackageName = packageName
        isLoading = true
        val detail = FetchPlayingGameDetailLambda(packageName, viewModel)
        viewModel.viewModelScope.launch { detail() }
    }

    /** Keeps the given tasks for the next refresh and fetches the cards again. */
    fun refreshCards(extras: Map<String, Any>) {
        pendingTask.clear()
        pendingTask.putAll(extras)
        val packageName = currentPackageName
        if (packageName.isNullOrEmpty()) {
            loadData(RefreshState.REFRESH, false)
        } else {
            loadGameDetail(packageName)
        }
    }

    override fun getPageTag(): String = "page_my_game"

    companion object {
        /** No game is being played (the head cards came back empty). */
        var isEmpty = false

        /** The tab is resumed. */
        var isShowing = false

        /** Set when the list should reload on the tab's next resume (a download was started). */
        var needRefresh = false
    }
}
