/*
 * Shows a scrolling list of mini-game cards under a collapsing app bar, fetched page by page
 * through an RxJava chain, and puts a recently-played card at the top on each resume. On the first
 * visible call for a view, onVisible runs initialize, which finds the views, builds H5CardAdapter
 * and starts the first load; every visible call then runs handleResume. loadGames maps each
 * emitted result into H5CardItem lists on an io thread and hands them to the adapter on the main
 * thread. hasRecentlyPlayed drives both the header size and the app-bar alpha listener, and
 * isRecentlyPlayedAdded records whether position 0 already holds the recent card. The timing
 * fields let a single page-load time be reported by whichever of handleLoadFinished and
 * handleFirstVisibleExposure runs once both loaded data and isResumed exist, and both paths can
 * lead to the shortcut dialog check.
 */
package com.brilatia.aegon.pages

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.MiscPrefs
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.minigames.TopGamesViewHolder
import com.brilatia.aegon.minigames.dialog.MiniGameDialog
import com.brilatia.aegon.minigames.dialog.MiniGameDialogType
import com.brilatia.aegon.minigames.dialog.ShortcutShowRecord
import com.brilatia.aegon.minigames.shortcut.MiniGameCenterShortcutDialog
import com.brilatia.aegon.minigames.shortcut.MiniGameShortcutUtils
import com.brilatia.aegon.minigames.shortcut.ShortcutConfig
import com.brilatia.aegon.minigames.widget.MiniGameGridView
import com.brilatia.aegon.minigames.widget.MiniGameHorizontalCard
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.brilatia.proto.nano.OpenConfigProtos
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.community.application.CommunityApplicationLike
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.yalantis.ucrop.R
import app.card.views.ListenerRegistry
import com.brilatia.aegon.utils.msic.AppBarStateListener
import com.brilatia.aegon.utils.msic.AppBarStateListener.AppBarState
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import logging.Logger
import app.minigame.MiniGameIdsCache
import minigame.TopGamesItemDecoration
import app.page.PageType
import params.SearchParams
import com.brilatia.aegon.utils.ScreenUtils
import fentatia.FragmentHooks

/**
 * Implements RequestLoadMoreListener so the adapter calls onLoadMoreRequested when the list is
 * scrolled to its end.
 */
class MiniGamesFragment : PageOneFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        @JvmStatic
        fun newInstance(config: OpenConfigProtos.OpenConfig?): MiniGamesFragment {
            // Returns a new fragment whose arguments are an empty Bundle.
            return MiniGamesFragment().apply {
                arguments = Bundle().apply { }
            }
        }
    }

    @JvmField
    var recyclerView: MultiTypeRecyclerView? = null

    @JvmField
    var adapter: H5CardAdapter? = null

    @JvmField
    var rootLayout: FrameLayout? = null

    @JvmField
    var appBarLayout: AppBarLayout? = null

    @JvmField
    var collapsingToolbarLayout: CollapsingToolbarLayout? = null

    @JvmField
    var headerBgImage: ImageView? = null

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var toolbarTitle: TextView? = null

    @JvmField
    var pageIndex = 1

    /**
     * Read after each emitted page: while it is false, onNext calls loadMoreEnd(true), so the
     * adapter stops requesting more pages.
     */
    @JvmField
    var hasMoreData = false

    /**
     * True when adapter position 0 holds the viewType 1 card. It is recomputed on each refresh,
     * and handleResume uses it to choose between replacing and inserting at 0.
     */
    @JvmField
    var isRecentlyPlayedAdded = false

    /**
     * Caches the recently-played title string after its first lookup, so later resumes reuse it
     * instead of reading the resource again.
     */
    @JvmField
    var recentlyPlayedTitle: String? = null

    /**
     * True when the id cache holds any entry. It is recomputed in initialize and handleResume.
     * When it is true, the header is pinned at toolbar height and the app-bar listener leaves the
     * alpha alone.
     */
    @JvmField
    var hasRecentlyPlayed = false

    /**
     * Reset to 0 at the start of each full reload.
     */
    @JvmField
    var loadedCount = 0

    /**
     * Ensures reportPageLoadTime is sent at most once per view. onDestroyView clears it.
     */
    @JvmField
    var isExposureLogged: Boolean = false

    /**
     * Set by handleFirstVisibleExposure. Until then, handleLoadFinished neither reports timing nor
     * checks the shortcut dialog.
     */
    @JvmField
    var isResumed = false

    @JvmField
    var resumeTimeMillis: Long = 0

    @JvmField
    var requestStartTimeMillis: Long = 0

    @JvmField
    var requestEndTimeMillis: Long = 0

    @JvmField
    var loadDurationMillis: Long = 0

    @JvmField
    var isShown = false

    @JvmField
    var isFirstLoad = true

    /**
     * Once the shortcut check passes the dialog-manager gate, this is set true, and later checks
     * return at once while it stays true.
     */
    @JvmField
    var isShortcutChecking: Boolean = false

    /**
     * Holds every loadGames subscription. onDestroyView clears it, which disposes pending requests
     * so they cannot touch views that are gone.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun getPageTag() = "page_mini_game"

    override fun isMyFragment(): Boolean {
        return true
    }

    /**
     * The same id is passed to reportScene in initialize and, through sceneId, placed in the
     * SearchParams built in handleResume.
     */
    override fun getSceneId() = 6141L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, as a fragment must, and handed to FragmentHooks before
        // being returned.
        val view = inflater.inflate(com.zendedex.community.R.layout.fragment_main_mini_games, container, false)
        FragmentHooks.onViewCreated(this, view)
        return view
    }

    /**
     * Views are looked up in initialize, so it must run before handleResume touches them. It runs
     * only on the first visible call of each view. Later calls only refresh the recent card and
     * header.
     */
    override fun onVisible() {
        super.onVisible()
        AppLogger.flush()
        if (isFirstLoad) {
            initialize()
            isFirstLoad = false
        }
        handleResume()
    }

    override fun onInvisible() {
        if (isShown) {
            com.google.android.gms.internal.ads.m1_2.n(PageType.MiniGame)
        }
        // Cleared after the check, so the call above runs only when a handleResume has happened
        // since the last onInvisible.
        isShown = false
        ListenerRegistry.listeners.remove(this)
    }

    /**
     * The shortcut check needs the adapter that initialize creates. If the adapter is still null
     * here, handleLoadFinished makes the check later, because handleFirstVisibleExposure has
     * already set isResumed.
     */
    override fun onFirstVisible() {
        handleFirstVisibleExposure()
        if (adapter != null) {
            showShortcutDialogIfNeeded()
        }
    }

    /**
     * Reapplies theme colours to the list, toolbar and root, and makes the visible rows rebind so
     * they pick up the new theme.
     */
    override fun onLoadData() {
        val list = recyclerView
        val currentAdapter = adapter
        if (list != null && list.swipeRefreshLayout != null && currentAdapter != null) {
            list.applyTheme(appContext)

            // Without a LinearLayoutManager, the visible positions are unknown, so the adapter is
            // not reattached and no rows are notified.
            val layoutManager = list.recyclerView!!.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                list.setAdapter(currentAdapter)
                list.recyclerView!!.smoothScrollToPosition(firstVisibleItem)
                // Example: first visible 2 and last visible 5 gives notifyItemRangeChanged(2, 3),
                // so three rows starting at position 2 are rebound.
                currentAdapter.notifyItemRangeChanged(
                    firstVisibleItem,
                    lastVisibleItem - firstVisibleItem
                )
            }
        }
        toolbar?.setBackgroundColor(ViewUtils.getThemeColor(R.attr.colorPrimary, appContext))
        // The primary colour set just above stays only in night theme or when multi-theme is
        // closed; otherwise the themed toolbar colour overrides it.
        if (!ThemeUtils2.needCloseMultiTheme && !ThemeUtils2.isNightTheme) {
            toolbar?.setBackgroundColor(ThemeUtils2.getToolbarBackgroundColor(appContext))
        }

        rootLayout?.setBackgroundColor(
            ViewUtils.getThemeColor(com.zendedex.community.R.attr.window_light_background, appContext)
        )
    }

    override fun onLoadMoreRequested() {
        // A load-more request sends no cached ids and isRefresh false, so onNext appends the
        // results instead of replacing the list.
        loadGames(false, LongArray(0))
    }

    override fun onDestroyView() {
        // These resets make a recreated view run initialize again and allow the page-load time to
        // be reported once more.
        isExposureLogged = false
        resumeTimeMillis = 0
        isResumed = false
        isFirstLoad = true
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * viewType selects the layout registered in initialize: 1 is the horizontal recently-played
     * card, 2 a single-line card, 3 a vertical card, and 4 and 5 top games. discoverNewGameCount
     * is read only for type 2 cards whose dataType is 6.
     */
    class H5CardItem(@JvmField val viewType: Int) : MultiItemEntity {
        @JvmField
        var commonCardItem: CommonCardItem? = null

        @JvmField
        var discoverNewGameCount: Int = 0

        override fun getItemType(): Int {
            return viewType
        }
    }

    private fun initialize() {
        // Every findViewById result below is dereferenced with !!, so the layout must contain all
        // these ids or initialize throws.
        val view = requireView()
        hasRecentlyPlayed = MiniGameIdsCache.getInstance().loadMiniGameIds(appContext).size > 0
        val coordinatorLayout = view.findViewById<CoordinatorLayout>(com.zendedex.community.R.id.mini_games_root)
        rootLayout = view.findViewById(com.zendedex.community.R.id.root_fl)
        recyclerView = view.findViewById(com.zendedex.community.R.id.recycler_view)
        appBarLayout = view.findViewById(com.zendedex.community.R.id.app_bar_layout)
        collapsingToolbarLayout = view.findViewById(com.zendedex.community.R.id.collapsing_toolbar_layout)
        headerBgImage = view.findViewById(com.zendedex.community.R.id.header_bg)
        toolbar = view.findViewById(com.zendedex.community.R.id.toolbar)
        toolbarTitle = view.findViewById(com.zendedex.community.R.id.toolbar_title)
        appBarLayout!!.addOnOffsetChangedListener(object :
            AppBarStateListener() {

            init {
                currentState = AppBarState.IDLE
            }

            // Starts from IDLE, so the first offset callbacks move alpha by progress before any
            // collapsed or expanded state is seen.
            override fun onOffsetProgress(state: AppBarState, f: Float) {
                // With recent games, the header is fixed at toolbar height and updateHeaderLayout
                // keeps the toolbar opaque, so scroll must not fade it.
                if (hasRecentlyPlayed) return

                // While the bar is partly collapsed, toolbar and title alpha follow the progress
                // value f.
                if (state == AppBarState.IDLE) {
                    toolbar!!.alpha = f
                    toolbarTitle!!.alpha = f
                }
            }

            override fun onStateChanged(state: AppBarState) {
                if (hasRecentlyPlayed) return

                // A fully collapsed bar shows the toolbar fully and a fully expanded one hides it,
                // leaving only the header image.
                if (state == AppBarState.COLLAPSED) {
                    toolbar!!.alpha = 1.0f
                    toolbarTitle!!.alpha = 1.0f
                } else if (state == AppBarState.EXPANDED) {
                    toolbar!!.alpha = 0.0f
                    toolbarTitle!!.alpha = 0.0f
                }
            }
        })
        ThemeUtils2.applyToolbarTheme(toolbar, null)
        toolbarTitle!!.setTextColor(ThemeUtils2.titleTextColor)

        recyclerView!!.setLayoutManager(LinearLayoutManager(appContext))

        // The adapter starts empty, and the first loadRecentGames call fills it. Items whose type
        // has no registered layout cannot be bound.
        adapter = H5CardAdapter(ArrayList())
        adapter?.run {
            addItemType(
                3,
                com.zendedex.community.R.layout.mini_games_vertical_card
            )
            addItemType(
                1,
                com.zendedex.community.R.layout.mini_games_horizontal_card
            )
            addItemType(
                2,
                com.zendedex.community.R.layout.mini_games_horizontal_single_line_card
            )
            addItemType(
                4,
                com.zendedex.community.R.layout.mini_games_top_games
            )
            // Types 4 and 5 share one layout; convert treats them differently only in how they are
            // reported.
            addItemType(
                5,
                com.zendedex.community.R.layout.mini_games_top_games
            )
        }
        recyclerView!!.setAdapter(adapter)
        // Pull-to-refresh, the error retry and the no-data retry all reload from the first page
        // with the current recent ids.
        recyclerView!!.setOnRefreshListener {
            loadRecentGames()
        }
        recyclerView!!.setErrorClickLister {
            loadRecentGames()
        }
        recyclerView!!.setNoDataClickLister {
            loadRecentGames()
        }
        adapter!!.run {
            setLoadMoreView(QuickLoadMoreView())
            // Load-more is attached to the inner RecyclerView that actually scrolls, not to the
            // MultiTypeRecyclerView wrapper.
            setOnLoadMoreListener(this@MiniGamesFragment, this@MiniGamesFragment.recyclerView!!.recyclerView)
            val footerView = View(appContext)
            // The spacer footer is 90 - 32 = 58 dp tall and leaves blank space below the last
            // card.
            footerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.contextDpToPx(appContext, 90f - 32f)
            )
            addFooterView(footerView)
        }
        // Starts the first load only after the adapter and listeners exist, so its callbacks
        // always find them set.
        loadRecentGames()
        DTReportUtils.reportScene(view.findViewById<View>(com.zendedex.community.R.id.swipe_refresh_layout), 6141L)
        // Sizes the header before any resume so the first frame already matches hasRecentlyPlayed.
        updateHeaderLayout()
        MiniGameShortcutUtils.updateShortcut(appContext)
    }

    fun loadRecentGames() {
        loadedCount = 0
        val miniGameIds = MiniGameIdsCache.getInstance().loadMiniGameIds(appContext)
        val cachedId = if (miniGameIds.isNotEmpty()) {
            // Caps the request at 30 ids. Example: with 45 cached ids, the first 30 are stored
            // back as cachedIds and sent; with none, an empty array is sent.
            val limitedList = if (miniGameIds.size > 30) miniGameIds.subList(
                0, 30
            ) else miniGameIds
            MiniGameIdsCache.getInstance().cachedIds = limitedList
            LongArray(limitedList.size) { limitedList[it] }
        } else {
            longArrayOf()
        }
        loadGames(isRefresh = true, cachedId)
    }

    private fun loadGames(isRefresh: Boolean, cachedId: LongArray) {
        // The start time is taken before subscribing and the end time is cleared, so
        // handleLoadFinished measures only this request.
        requestStartTimeMillis = System.currentTimeMillis()
        requestEndTimeMillis = 0
        val source = io.reactivex.internal.operators.observable.ObservableCreate(ModuleDataRequester(this, cachedId, isRefresh))
        // Both the request and the card mapping run on the io scheduler, and only the mapped list
        // is delivered on the main thread.
        val mapped = source.doOnSubscribe(DelegatingListener(this))
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        @Suppress("UNCHECKED_CAST")
        (mapped as io.reactivex.Observable<Any>).map(MiniGameCardMapper(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Any> {
                // Registering the handle lets onDestroyView dispose a request still in flight.
                override fun onSubscribe(handle: io.reactivex.disposables.Disposable) {
                    disposables.add(handle)
                }

                override fun onNext(o: Any) {
                    @Suppress("UNCHECKED_CAST")
                    val cards = o as List<H5CardItem>
                    // Clears the load-more footer's loading state before new items are added.
                    adapter!!.loadMoreComplete()
                    if (isRefresh) {
                        adapter!!.setNewData(cards)
                        // A refresh replaces all items, so whether a recently-played card is
                        // present is recomputed from the new list.
                        isRecentlyPlayedAdded = cards.any { it.viewType == 1 }
                    } else {
                        adapter!!.addData(cards)
                    }
                    if (!hasMoreData) {
                        adapter!!.loadMoreEnd(true)
                    }
                }

                // A failure ends the stream without onComplete, so handleLoadFinished does not run
                // and no timing is reported for it.
                override fun onError(e: Throwable) {
                    recyclerView!!.updateEmptyState(e, null)
                    adapter!!.loadMoreFail()
                }

                override fun onComplete() {
                    handleLoadFinished()
                    // An empty adapter after completion shows the load-failed-empty message, even
                    // when no error was raised.
                    if (adapter!!.data.size == 0) {
                        recyclerView!!.showErrorRes(com.zendedex.community.R.string.load_failed_empty)
                    } else {
                        recyclerView!!.showContent()
                    }
                }
            })
    }

    private fun handleResume() {
        hasRecentlyPlayed = MiniGameIdsCache.getInstance().loadMiniGameIds(appContext).size > 0
        AnalyticsUtils.logActivityEvent(activity, "mini-game", javaClass.simpleName)

        // Builds a type 1 card from at most 30 recent games, each wrapped in its own CardData.
        // Example: 45 recent games become 30 entries.
        val recentGames = MiniGameIdsCache.getInstance().recentGameInfos
        if (!recentGames.isNullOrEmpty()) {
            val h5CardItem = H5CardItem(1)
            h5CardItem.commonCardItem = CommonCardItem()
            if (recentlyPlayedTitle.isNullOrEmpty()) {
                val title = resources.getString(com.zendedex.community.R.string.h5_recently_play_card_title)
                h5CardItem.commonCardItem?.title = title
                recentlyPlayedTitle = title
            } else {
                h5CardItem.commonCardItem?.title = recentlyPlayedTitle
            }
            val limitedSize = recentGames.size.coerceAtMost(30)
            h5CardItem.commonCardItem?.data = arrayOfNulls<CardData>(limitedSize)
            for (i in 0 until limitedSize) {
                h5CardItem.commonCardItem?.data?.set(i, CardData().apply {
                    gameInfo = recentGames[i]
                })
            }

            // If the first load has not filled the adapter yet, nothing is inserted here; the
            // later refresh result then decides what sits at position 0.
            if (adapter?.data != null && adapter!!.data.isNotEmpty()) {
                // Replaces the existing card at position 0 when one is there, or otherwise inserts
                // one and records that it now exists.
                if (isRecentlyPlayedAdded) {
                    adapter?.setData(0, h5CardItem)
                } else {
                    adapter?.addData(0, h5CardItem)
                    isRecentlyPlayedAdded = true
                }
                // notifyDataSetChanged rebinds every row after the position 0 change.
                adapter?.notifyItemChanged(0)
                adapter?.notifyDataSetChanged()
            }
        }
        updateHeaderLayout()
        // Lazily creates the shared dialog manager
        if (MiniGameDialog.instance == null) {
            synchronized(MiniGameDialog::class.java) {
                if (MiniGameDialog.instance == null) {
                    MiniGameDialog.instance = MiniGameDialog(CommunityApplicationLike.getContext())
                }
            }
        }
        val dialogManager = MiniGameDialog.instance!!
        // Refreshes the shared dialog manager's QuitCenter data with no payload on every resume.
        dialogManager.updateDialogData(MiniGameDialogType.QuitCenter, null)
        isShown = true
        if (System.currentTimeMillis() < 2000L) {
            Logger("TopOnAds").info("interstitial ad has shown")
        }
        // Only a BaseActivity host receives this page's scene id as search params.
        if (hostActivity is BaseActivity) {
            (hostActivity as BaseActivity).applySearchParams(
                SearchParams().apply {
                    scene = sceneId
                }
            )
        }
        com.google.android.gms.internal.ads.m1_2.m(PageType.MiniGame)
    }

    private fun updateHeaderLayout() {
        // With recent games, the header shrinks to status bar height plus 1 dp and is collapsed.
        // Example: with a 63 px status bar at 3 px per dp, it becomes 66 px.
        if (hasRecentlyPlayed) {
            val statusHeight = ScreenUtils.getStatusBarHeight(appContext)
            val toolbarHeight = ViewUtils.contextDpToPx(appContext, 1.0f) + statusHeight

            headerBgImage!!.layoutParams.height = toolbarHeight
            collapsingToolbarLayout!!.layoutParams.height = toolbarHeight
            appBarLayout!!.setExpanded(false)

            toolbar!!.alpha = 1.0f
            toolbarTitle!!.alpha = 1.0f

            collapsingToolbarLayout!!.setBackgroundColor(
                ThemeUtils2.getToolbarBackgroundColor(
                    appContext
                )
            )
            toolbarTitle!!.setTextColor(ThemeUtils2.titleTextColor)

            // INVISIBLE hides the image but keeps its shrunken space in the layout.
            headerBgImage!!.visibility = View.INVISIBLE
        } else {
            // Without recent games, a 120 dp header image is shown and loaded, and the app-bar
            // listener controls toolbar alpha.
            headerBgImage!!.layoutParams.height = ViewUtils.contextDpToPx(appContext, 120f)
            headerBgImage!!.visibility = View.VISIBLE
            ImageLoader.loadWithOptions(
                CommunityApplicationLike.getContext(),
                "https://image.cdn.example/v2/user/admin/YWRtaW5fbWluaV9nYW1lX2hlYWRlci5wbmdfMTY1Nzg1ODk1MjM3Ng/image.png?fakeurl=1",
                headerBgImage,
                RequestOptions()
            )
        }
    }

    class H5CardAdapter(data: List<H5CardItem>?) :
        BaseMultiItemQuickAdapter<H5CardItem, BaseViewHolder>(data) {
        /**
         * Binds each item by its view holder's type and registers it with the reporting helpers,
         * using the layout position as the reported position for types 2, 3 and 4.
         */
        override fun convert(helper: BaseViewHolder, item: H5CardItem) {
            val itemType = helper.itemViewType
            val card = item.commonCardItem
            when (itemType) {
                3 -> {
                    val cardTitle = helper.getView<TextView>(com.zendedex.community.R.id.card_title)
                    cardTitle.text = card!!.title
                    val cardContainer: LinearLayout =
                        helper.getView(com.zendedex.community.R.id.mini_game_card_container)
                    if (itemType == 5) {
                        val reportParams: HashMap<String, Any> =
                            HashMap(DatongTracker.getElementParams<String, Any>(cardContainer))
                        AigcEventReporter.putEntries(
                            1226,
                            "model_type",
                            "module_name",
                            "cooperation_games",
                            reportParams
                        )
                        reportParams["position"] = 1
                        DatongTracker.setElementParams(
                            cardContainer,
                            "card",
                            reportParams,
                            false
                        )
                    } else {
                        // The dataType selects the report name: 7 gives editor_choice, 8
                        // trending_games, 9 discover_new_games, and any other value an empty name.
                        val dataType = card.dataType
                        DTReportUtils.reportCardItem(
                            cardContainer,
                            1120,
                            when (dataType) {
                                7 -> "editor_choice"
                                8 -> "trending_games"
                                9 -> "discover_new_games"
                                else -> ""
                            },
                            helper.layoutPosition,
                            false
                        )
                    }
                    val miniGameGridView =
                        helper.getView<MiniGameGridView>(com.zendedex.community.R.id.card_content)
                    miniGameGridView.setParentView(cardContainer)
                    miniGameGridView.updateCards(card)
                }

                1 -> {
                    val cardTitle = helper.getView<TextView>(com.zendedex.community.R.id.card_title)
                    cardTitle.text = card!!.title
                    val cardContainer: LinearLayout =
                        helper.getView(com.zendedex.community.R.id.mini_game_card_container)
                    // Reported with fixed position 0, because handleResume always places this card
                    // at position 0.
                    DTReportUtils.reportCardItem(
                        cardContainer,
                        1119,
                        "recently_played",
                        0,
                        false
                    )
                    val miniGameHorizontalCard =
                        helper.getView<MiniGameHorizontalCard>(com.zendedex.community.R.id.card_content)
                    miniGameHorizontalCard.setParentView(cardContainer)
                    miniGameHorizontalCard.updateCards(card)
                }

                2 -> {
                    val miniGameGridView =
                        helper.getView<MiniGameGridView>(com.zendedex.community.R.id.card_content)
                    // Only dataType 6 cards pass discoverNewGameCount on to the grid.
                    if (card!!.dataType == 6) {
                        miniGameGridView.setDiscoverNewGameGardNumbers(item.discoverNewGameCount)
                    }
                    // This layout binds and reports the grid view itself as the card element.
                    miniGameGridView.setParentView(miniGameGridView)
                    miniGameGridView.updateCards(card)
                    DTReportUtils.reportCardItem(
                        miniGameGridView,
                        1120,
                        "discover_new_games",
                        helper.layoutPosition,
                        false
                    )
                }

                4, 5 -> {
                    // One TopGamesViewHolder is kept per recycled holder in associatedObject, so
                    // rebinding reuses it instead of building a new one.
                    if (helper.associatedObject == null) {
                        helper.associatedObject = TopGamesViewHolder(mContext, helper)
                    }
                    val associatedObject = helper.associatedObject
                    if (associatedObject is TopGamesViewHolder) {
                        val holder = associatedObject
                        // When the card has no data, the list is left as it was but the card is
                        // still reported below.
                        val data = card!!.data
                        if (data != null) {
                            val list = data.toMutableList()
                            val context = holder.hostContext
                            holder.isNightMode = ThemeUtils.isNightMode(context)
                            holder.titleTv.text = card.title
                            val manager = LinearLayoutManager(context)
                            val topGamesList = holder.recyclerView
                            topGamesList.layoutManager = manager
                            topGamesList.setHasFixedSize(true)
                            val currentAdapter = topGamesList.adapter
                            // The inner adapter and item decoration are created only on first
                            // bind; later binds swap the data, so decorations do not pile up.
                            if (currentAdapter !is TopGamesViewHolder.TopGameCardAdapter) {
                                topGamesList.adapter = holder.TopGameCardAdapter(list)
                                topGamesList.addItemDecoration(TopGamesItemDecoration(context))
                            } else {
                                @Suppress("UNCHECKED_CAST")
                                currentAdapter.setNewData(list as MutableList<Any>)
                            }
                        }
                    }
                    // Type 5 copies the element's existing params, adds the AIGC entries and
                    // position 1, and sets them as card params. Type 4 uses the standard top_games
                    // report.
                    if (itemType == 5) {
                        val reportParams: HashMap<String, Any> = HashMap(DatongTracker.getElementParams<String, Any>(helper.itemView))
                        AigcEventReporter.putEntries(
                            1226,
                            "model_type",
                            "module_name",
                            "cooperation_games",
                            reportParams
                        )
                        reportParams["position"] = 1
                        DatongTracker.setElementParams(
                            helper.itemView,
                            "card",
                            reportParams,
                            false
                        )
                    } else {
                        DTReportUtils.reportCardItem(
                            helper.itemView,
                            1140,
                            "top_games",
                            helper.layoutPosition,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Marks the page resumed and reports the load time now if data has already arrived. Otherwise
     * handleLoadFinished reports it when the load ends.
     */
    private fun handleFirstVisibleExposure() {
        isResumed = true
        resumeTimeMillis = System.currentTimeMillis()
        if (!isExposureLogged && adapter?.data?.isNotEmpty() == true) {
            isExposureLogged = true
            LogEventKeys.reportPageLoadTime(
                resumeTimeMillis, requestEndTimeMillis, loadDurationMillis
            )
        }
    }

    /**
     * Stamps the request end time and reports once the page is resumed. Example: a request started
     * at 1000 ms and finished at 1800 ms records 800 ms.
     */
    private fun handleLoadFinished() {
        val currentTime = System.currentTimeMillis()
        requestEndTimeMillis = currentTime
        // Duration is updated only until the first report, so later refreshes or pages do not
        // change a value that is already logged.
        if (!isExposureLogged) {
            loadDurationMillis = currentTime - requestStartTimeMillis
        }
        if (!isExposureLogged && isResumed) {
            isExposureLogged = true
            LogEventKeys.reportPageLoadTime(resumeTimeMillis, currentTime, loadDurationMillis)
        }
        // Checks the shortcut dialog after each finished load once the page is resumed.
        if (adapter != null && isResumed) {
            showShortcutDialogIfNeeded()
        }
    }

    /**
     * Shows the shortcut-pin dialog when the launcher supports pinned shortcuts, no check is
     * running, no mini-game dialog is showing, and today's show count is below the configured
     * limit.
     */
    private fun showShortcutDialogIfNeeded() {
        if (!isAdded) return
        if (!androidx.core.content.pm.ShortcutManagerCompat.isRequestPinShortcutSupported(requireActivity())) return

        // Returns before touching the dialog manager while an earlier check is still marked as
        // running.
        if (isShortcutChecking) return

        // Lazily creates the shared dialog manager
        if (MiniGameDialog.instance == null) {
            synchronized(MiniGameDialog::class.java) {
                if (MiniGameDialog.instance == null) {
                    MiniGameDialog.instance = MiniGameDialog(CommunityApplicationLike.getContext())
                }
            }
        }
        val dialogManager = MiniGameDialog.instance!!
        if (dialogManager.isShowing) return
        isShortcutChecking = true

        val editor = MiscPrefs.InstanceHolder.instance
        val currentDate = DateUtils.getTodayString()
        if (TextUtils.isEmpty(currentDate)) return

        var todayShownCount: Int
        try {
            // The preference holds a JSON record of a date and a count. An empty value, a parse
            // failure or a record from another day all count as 0 shows today.
            val prefsVal = editor.getString2(
                "key_pre_game_center_shortcut_show_count",
                ""
            )
            todayShownCount = if (prefsVal.isNotEmpty()) {
                val record = JsonUtils.fromJsonWithExpose(ShortcutShowRecord::class.java, prefsVal) as ShortcutShowRecord?
                if (record != null && record.time == currentDate) {
                    record.count
                } else {
                    0
                }
            } else {
                0
            }
        } catch (e: Exception) {
            todayShownCount = 0
        }

        // Example: with hintCounts.first of 2 and a stored count of 1 for today, the dialog shows
        // and 2 is saved; the next check sees 2 < 2 and skips. A limit of 0 disables it, and so
        // does the key_pre_game_center_shortcut flag.
        if (ShortcutConfig.hintCounts.first != 0 &&
            todayShownCount < ShortcutConfig.hintCounts.first &&
            !editor.getBoolean2("key_pre_game_center_shortcut", false)
        ) {
            MiniGameCenterShortcutDialog().show(childFragmentManager)
            // The new count is written under today's date, so it starts again from 0 on the next
            // day.
            val newCount = todayShownCount + 1
            editor.putString2(
                "key_pre_game_center_shortcut_show_count",
                JsonUtils.toJsonWithExpose(
                    ShortcutShowRecord(currentDate, newCount)
                )
            )
        }
    }
}
