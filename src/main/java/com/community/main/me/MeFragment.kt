/*
 * Builds the "me" page: it inflates the layout, hooks the login, VIP and redeem-code views to
 * LoginManager and VipManager, and sets up a ViewPager2 that is driven by a horizontal tab
 * RecyclerView. Data moves in a loop: viewModel.fetchPageData reports back through fetchListener,
 * and fetchListener shows the loading, error or empty state or calls refreshPage, which rebuilds
 * the pinned head cards and then the pager tabs. Some state is shared between callbacks: the
 * folded flag with its foldListeners, needRefresh (set by a limit-count response and used in
 * onResume), and bubbleHideTask with bubbleDelayMs (set on fetch success and posted in onResume).
 * rootView must be assigned in onCreateView before any view getter is read, and each listener
 * added there is removed again in onDestroyView.
 */
package com.community.main.me

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.appcontext.ReminderFrequencyManager
import app.appcontext.ReminderType
import card2.CardCombiner
import components.HttpClient2
import app.config3.RainbowConfigManager
import app.clean.DensityUtils
import fentatia.FragmentHooks
import app.globals.ActivityStack
import message.MessageUtils
import com.brilatia.aegon.utils.ScreenUtils
import app.community.ui.ClickHandler
import app.page.PageType
import setup.MeInitializer
import app.shell.ShellSettings
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.pages.views.CommunityMultiTypeEmptyView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.community.common.login.LoginData
import com.community.common.login.LoginLogoutType
import com.community.common.login.LoginManager
import app.account.LoginPlatform
import app.card.points.MyLorroTor
import app.card5.BaseAppCard
import app.lorrovo.ContainerViewLookup
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.adapter.HashtagLoginClickListener
import com.brilatia.aegon.cms.adapter.WalletAndBigfileClickListener
import com.brilatia.aegon.pages.DetailClickListener
import com.community.common.login.OnLoginStateChangedListener
import com.community.common.views.CmtyRedeemCodeView
import com.community.common.views.CmtyUserLoginInfoView
import com.community.common.views.CmtyVipEntryView
import com.community.common.views.LoginInfoForwarder
import com.community.common.views.RedeemCodeLoginListener
import com.community.main.CommunityMainActivity
import com.community.main.me.view.MeCollapsingChildLinearLayout
import com.community.main.me.view.MeCollapsingLayout
import com.community.main.me.vip.VipManager
import com.community.main.me.vip.VipUiInfo
import com.google.android.gms.internal.ads.m1_2
import com.google.android.gms.measurement.internal.ViewSetters
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateLimitCountReq
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.UpdateLimitCountRsp

class MeFragment : PageOneFragment() {
    /**
     * Holds the last fold state passed to notifyFoldEvent, so that only a real change reaches
     * foldListeners.
     */
    private var folded: Boolean = false
    /**
     * True from onResume until onPause; in this class it is only read for the log line after a
     * fetch succeeds.
     */
    var foreground = false
    /**
     * Set only when a type 1 limit-count update succeeds, and cleared by the next onResume.
     */
    var needRefresh = false
    /**
     * Callbacks that receive each fold change; onCreateView adds one, and the list is emptied only
     * in onDetach.
     */
    private val foldListeners = mutableListOf<(folded: Boolean) -> Unit>()
    private lateinit var loginStateListener: OnLoginStateChangedListener
    private lateinit var loginInfoForwarder: LoginInfoForwarder
    private lateinit var redeemCodeLoginListener: RedeemCodeLoginListener

    /**
     * Java callers see the getter as rootViewRef; every view getter below looks up its view in
     * this root, so reading any of them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("rootViewRef")
    lateinit var rootView: View
    /**
     * Like the other getters here, this runs findViewById again on every access, with no caching.
     */
    private val collapsingLayout: MeCollapsingLayout get() = rootView.findViewById<MeCollapsingLayout>(R.id.collapsingLayout)
    val collapsingHeader: View get() = rootView.findViewById<View>(R.id.collapsingHeader)
    val loginInfoView: CmtyUserLoginInfoView get() = rootView.findViewById<CmtyUserLoginInfoView>(R.id.userInfoView)
    private val vipEntryView: CmtyVipEntryView get() = rootView.findViewById<CmtyVipEntryView>(R.id.vipEntryView)
    private val helpBubbleView: TextView get() = rootView.findViewById<TextView>(R.id.help_icon_bubble)
    private var bubbleHideTask: Runnable? = null
    /**
     * Default wait before the help bubble hides; a fetch that shows the bubble replaces it with
     * tipsSecond * 1000, for example 3 becomes 3000 ms.
     */
    private var bubbleDelayMs: Long = 10000L

    private val collapsingChildLayout: MeCollapsingChildLinearLayout get() = rootView.findViewById<MeCollapsingChildLinearLayout>(R.id.collapsingChildLayout)
    /**
     * Worked out again on each access through ContainerViewLookup; refreshPage casts the result to
     * ViewGroup.
     */
    private val headPinPartContainer get() = ContainerViewLookup(this, 9).invoke()
    private val redeemCodeView: CmtyRedeemCodeView get() = rootView.findViewById<CmtyRedeemCodeView>(R.id.redeemCodeView)

    val viewPager: ViewPager2 get() = rootView.findViewById<ViewPager2>(R.id.viewPager)
    val tabRecyclerView: RecyclerView get() = rootView.findViewById<RecyclerView>(R.id.cmtyTabRecyclerView)
    private val emptyView: CommunityMultiTypeEmptyView get() = rootView.findViewById<CommunityMultiTypeEmptyView>(R.id.me_empty_view)
    private val loadingView: View get() = rootView.findViewById<View>(R.id.me_loading_view)
    private val chatEntryView: View get() = rootView.findViewById<View>(R.id.chat_entry_view)
    private val tabHeaderView: View get() = rootView.findViewById<View>(R.id.frameTabHeaderView)
    lateinit var reportHelper: PageReportHelper
    /**
     * Scoped to the fragment rather than to its view, so page data and pinCards outlive a view
     * that is rebuilt.
     */
    val viewModel: ParamsHolder by lazy { ViewModelProvider(this)[ParamsHolder::class.java] }

    /**
     * The same scene value 6013 is bound into the page params in onCreateView.
     */
    override fun getSceneId() = 6013L
    override fun getPageTag(): String = "page_point_reward"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        z0_2.b("MeFragmentLog|MePageLog", "MeFragment ${this.hashCode()}, onCreateView")
        val view = inflater.inflate(R.layout.fragment_me, container, false)
        rootView = view
        // Created only after rootView is set, because it receives the root and the viewPager
        // getter's result.
        reportHelper = PageReportHelper(viewModel, rootView, viewPager)
        DatongTracker.bindPage(rootView)
        // is_login is captured once, when the view is created; later logins do not update this
        // param.
        DatongTracker.bindPageParams(
            rootView, mapOf(
                "scene" to 6013L,
                "is_login" to if (LoginManager.isLoggedIn()) "1" else "0"
            )
        )
        MeInitializer.initialize(context)
        loginInfoView.observeStatus(this)
        loginInfoForwarder = LoginInfoForwarder(loginInfoView)
        LoginManager.addLoginListener(loginInfoForwarder)
        VipManager.uiInfo.observe(this.viewLifecycleOwner) { updateVipInfo(it) }
        // The LiveData observer above may not have a value yet, so a logged-in user gets the
        // current VIP state at once.
        if (LoginManager.isLoggedIn()) {
            updateVipInfo(VipManager.uiInfoValue)
        }
        redeemCodeView.observeLiveData(this)
        // The subtitle shows only while logged out; RedeemCodeLoginListener is handed the view for
        // later login changes.
        redeemCodeView.setSubTitleShown(!LoginManager.isLoggedIn())
        redeemCodeLoginListener = RedeemCodeLoginListener(redeemCodeView)
        LoginManager.addLoginListener(redeemCodeLoginListener)
        redeemCodeView.setOnClickListener(ClickHandler(this, 4))
        (requireActivity() as? CommunityMainActivity)?.apply {
            if (reminderManager.canShow()) {
                setMeRedDot(true)
            } else {
                setMeRedDot(false)
            }
        }
        viewPager.adapter = MePointsAdapter().apply {
            listener = ScrollStateTracker(this@MeFragment)
        }
        viewPager.offscreenPageLimit = 999
        // Swiping is turned off, so pages change only through cusTabLayoutClick or setCurrentItem
        // calls.
        viewPager.isUserInputEnabled = false
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, MePageCallbacks())
        // The no-data retry goes through fetchPageOther, which logs the type; the error retry
        // calls the view model directly.
        emptyView.setNoDataClickLister {
            fetchPageOther(FetchType.FETCH_NO_DATA)
        }

        emptyView.setErrorClickLister {
            viewModel.fetchPageData(FetchType.FETCH_ERROR)
        }

        // The loading view stays until a fetchListener failure or success callback hides it.
        MessageUtils.showLoading(loadingView)

        // Both login and logout refetch the page with FETCH_BY_LOGIN_CHANGE.
        loginStateListener = object : OnLoginStateChangedListener {
            override fun onLogin(data: LoginData, type: LoginPlatform) {
                viewModel.fetchPageData(FetchType.FETCH_BY_LOGIN_CHANGE)
            }

            override fun onLogout(type: LoginLogoutType) {
                viewModel.fetchPageData(FetchType.FETCH_BY_LOGIN_CHANGE)
            }
        }
        LoginManager.addLoginListener(loginStateListener)

        // Folding hides the help bubble; unfolding never shows it again.
        foldListeners.add { folded ->
            if (folded) {
                helpBubbleView.visibility = View.GONE
            }
        }

        // A tab click goes to cusTabLayoutClick, moves the pager, and pageChangeListener then
        // marks the selected tab.
        tabRecyclerView.adapter = MeTabLayoutAdapter(this::cusTabLayoutClick)
        tabRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        viewPager.registerOnPageChangeCallback(pageChangeListener)
        // The listener is attached before the first fetch so that the FETCH_BY_INIT result reaches
        // fetchListener.
        viewModel.pageDataChangeListener = fetchListener
        viewModel.fetchPageData(FetchType.FETCH_BY_INIT)

        RefreshWorker.DelayScheduler.scheduleDailyRefresh(requireContext())
        FragmentHooks.onViewCreated(this, view)

        return view
    }

    /**
     * Sends the limit-count request for the given type. LimitCountCallback sees every response
     * before the success check, and only a successful type 1 arms needRefresh for the next
     * onResume.
     */
    private fun updateLimitCount(type: Int) {
        val reviewReq = UpdateLimitCountReq()
        reviewReq.type = type
        HttpClient2.RequestBuilder().apply {
            command = "acommunity_user_update_limit_count"
            body = reviewReq
            onResponse(UpdateLimitCountRsp::class.java) { response ->
                LimitCountCallback(type, this@MeFragment).invoke(response)
                if (response.isSuccessful) {
                    if (type == 1) {
                        needRefresh = true
                    }
                } else {
                    z0_2.b(TAG, "updateLimitCount onFailure , rspCodeType $type : ${response.code}")
                }
            }
            onFailure(ErrorMessageCallback())
        }.execute()
    }

    /**
     * CardCombiner.cards is a shared list; each non-null card is told it is destroyed, and then
     * the list is emptied.
     */
    override fun onDestroy() {
        super.onDestroy()
        CardCombiner.cards.forEach { it?.onCardDestroyed() }
        CardCombiner.cards.clear()
    }

    /**
     * Undoes the registrations made in onCreateView; the pending bubble hide is dropped while the
     * bubble view still exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        LoginManager.removeLoginListener(loginStateListener)
        LoginManager.loginListeners.remove(loginInfoForwarder)
        LoginManager.loginListeners.remove(redeemCodeLoginListener)
        helpBubbleView.removeCallbacks(bubbleHideTask)
        bubbleHideTask = null
    }

    override fun onDetach() {
        super.onDetach()
        foldListeners.clear()
    }

    override fun onPause() {
        super.onPause()
        foreground = false
    }

    override fun onResume() {
        super.onResume()
        // Reversed by onPause; the pair tells whether the page is in the foreground.
        foreground = true
        // needRefresh is set by a successful type 1 limit update.
        // It is consumed once here and cleared before the refresh starts.
        if (needRefresh) {
            needRefresh = false
            viewModel.refreshCouponExpirationReminderForHeader { refreshPage() }
        }
        val statusBarHeight = ScreenUtils.getStatusBarHeight(requireContext())
        collapsingLayout.let {
            // The status bar padding is applied only while paddingTop is 0; when the bar height is
            // 0 the padding stays 0 and the check runs again on the next resume.
            if (it.paddingTop == 0) {
                it.setPadding(
                    it.paddingLeft,
                    if (statusBarHeight > 0) statusBarHeight else it.paddingTop,
                    it.paddingRight,
                    it.paddingBottom
                )
            }
        }
        helpBubbleView.let {
            // For example, at density 3 with a 72 px status bar this is 132 + 72 = 204 px;
            // layoutParams are set back only when the margin changes.
            val targetMargin = DensityUtils.dp2px(context, 44) + statusBarHeight
            val layoutParams = it.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                if (layoutParams.topMargin != targetMargin) {
                    layoutParams.topMargin = targetMargin
                    it.layoutParams = layoutParams
                }
            }
        }

        // Type 2 is sent before type 1, but both run asynchronously, so their responses may come
        // back in any order.
        if (LoginManager.isLoggedIn()) {
            updateLimitCount(2)
            updateLimitCount(1)
            VipManager.refresh("MeFragment.onResume")
        }

        // Posts the pending hide task; after a FETCH_BY_INIT success this is the first time it is
        // posted.
        bubbleHideTask?.let { helpBubbleView.postDelayed(it, bubbleDelayMs) }
    }

    override fun onVisible() {
        super.onVisible()
        // The page data is fetched again each time the page becomes visible.
        viewModel.fetchPageData(FetchType.FETCH_BY_VIEW_APPEAR)
        m1_2.m(PageType.My)
    }

    override fun onInvisible() {
        m1_2.n(PageType.My)
    }

    override fun isMyFragment(): Boolean {
        return true
    }

    /**
     * The VIP entry shows only for a logged-in VIP. The tab badge gets the level for any VIP value
     * and -1 otherwise, whatever the login state.
     */
    fun updateVipInfo(uiInfo: VipUiInfo?) {
        loginInfoView.updateVipUi(uiInfo)
        vipEntryView.apply {
            if (LoginManager.isLoggedIn() && uiInfo != null && uiInfo.isVip) {
                bind(uiInfo, true)
            } else {
                this.isVisible = false
            }
        }
        if (uiInfo != null && uiInfo.isVip) {
            val level = uiInfo.level
            (activity as? CommunityMainActivity)?.updateMeTabVipBadge(level)
        } else {
            (activity as? CommunityMainActivity)?.updateMeTabVipBadge(-1)
        }
        // Re-layout is requested because the header's height can change with the VIP views.
        collapsingLayout.requestLayout()
    }

    // 页面刷新 (withTabs: the view-page tabs are set again too)
    fun refreshPage(withTabs: Boolean = true) {
        // The pinned cards (me_pin_part) are made by the card factory, the points card with the
        // coupon extras, and put in the head container; a type with no card is left out.
        val pinContainer = headPinPartContainer as ViewGroup
        // Existing cards are removed first, so repeated refreshes do not stack duplicates.
        pinContainer.removeAllViews()
        viewModel.pinCards.forEach { item ->
            val data = AppCardData.fromNewCommonCardItem(item).also { viewModel.injectExtrasIntoCard(it, item) }
            if (BaseAppCard.CardFactory.getCardType(data) < 0) return@forEach
            val card = BaseAppCard.CardFactory.create(requireContext(), data)
            // The points card's parts: coupons, wallet, secure link and notice link.
            if (card is MyLorroTor) card.run {
                // Each click listener receives this fragment and the card, along with the value
                // given as the first argument.
                setCouponCardOnClick(HashtagLoginClickListener(1, this@MeFragment, this))
                setWalletCardOnClick(WalletAndBigfileClickListener(1, this@MeFragment, this))
                setOnSecureClick(MeClickListener(0, this@MeFragment, this))
                setNoticeCardOnClick(DetailClickListener(1, this@MeFragment, this))
            }
            pinContainer.addView(card)
        }
        // Only refreshPage(withTabs = true), the default, hands the pager data to the view model
        // through ViewPageDataUpdater.
        if (withTabs) viewModel.refreshPage(ViewPageDataUpdater(this))
    }

    fun fetchPageOther(fetchType: FetchType) {
        z0_2.b("MeFragmentLog|MePageLog", "fetchTotalPageOther, $fetchType")
        viewModel.fetchPageData(fetchType)
    }

    companion object {
        private const val TAG = "MeFragmentLog"
        /**
         * Process-wide, so it is shared by every MeFragment instance; it blocks the bubble on the
         * retry paths once any instance has shown it.
         */
        private var bubbleShown = false

        /**
         * Created once per process, on first use.
         */
        val reminderManager: ReminderFrequencyManager by lazy {
            ReminderFrequencyManager(
                ReminderType.MePageRedDot
            )
        }

        /**
         * Ignores repeat states: calling with true and then true again runs the listeners only
         * once.
         */
        fun notifyFoldEvent(fragment: MeFragment, folded: Boolean) {
            z0_2.b(TAG + "|MePageLog", "notifyFoldEvent, $folded")
            if (fragment.folded == folded) {
                return
            }
            z0_2.b(TAG + "|MePageLog", "real notifyFoldEvent $folded")
            fragment.folded = folded
            fragment.foldListeners.forEach { it.invoke(folded) }
        }
    }

    /**
     * Going by the logs, onItemSelected marks a fetch start, onItemScrolled a failure and
     * onItemRemoved a success.
     */
    private val fetchListener = object : PageEventListener {
        override fun onItemSelected(fetchType: FetchType) {
            z0_2.b(TAG + "|MePageLog", "startFetch, $fetchType")
            // Only fetch types whose needShowRefreshLoading is set show the loading view and hide
            // the empty view.
            if (fetchType.needShowRefreshLoading) {
                loadingView.isVisible = true
                emptyView.isVisible = false
            }
        }

        override fun onItemScrolled(fetchType: FetchType, error: Int) {
            z0_2.b(TAG + "|MePageLog", "fetchFail," + fetchType + " " + error)
            loadingView.isVisible = false
            emptyView.isVisible = true
            emptyView.showLoadFailed(null, true)
        }

        override fun onItemRemoved(fetchType: FetchType) {
            z0_2.b(TAG + "|MePageLog", "fetchSuccess, " + fetchType)
            loadingView.isVisible = false
            val allCards = viewModel.allCards
            // An empty card list shows the no-data text and returns before the bubble, reporting
            // and refresh steps.
            if (allCards.isEmpty()) {
                z0_2.b(TAG + "|MePageLog", "refreshPage, pageDataEmpty.")
                this@MeFragment.emptyView.isVisible = true
                this@MeFragment.emptyView.showLoadFailed(requireContext().getString(R.string.load_no_data))
                return
            }
            // FETCH_BY_INIT always enters this block; FETCH_ERROR and FETCH_NO_DATA enter only if
            // no bubble has been shown in this process; other types, such as FETCH_BY_VIEW_APPEAR,
            // skip it.
            if (fetchType == FetchType.FETCH_BY_INIT || (!bubbleShown && (fetchType == FetchType.FETCH_ERROR || fetchType == FetchType.FETCH_NO_DATA))) {
                val bubbleConfig = viewModel.bubbleConfig
                // With no config, both the bubble and the help icon are hidden.
                if (bubbleConfig == null) {
                    helpBubbleView.visibility = View.GONE
                    loginInfoView.hideHelpIcon()
                } else {
                    // A config with empty tips gives the icon only, with the bubble report flag
                    // off.
                    if (TextUtils.isEmpty(
                            bubbleConfig.tips
                        )
                    ) {
                        helpBubbleView.visibility = View.GONE
                        loginInfoView.setTopIcon(bubbleConfig)
                        loginInfoView.setBubbleDTReportWithIcon(false)
                    } else {
                        // The help bubble text is shown only once; afterwards only the icon remains
                        val bubbleTimes = ShellSettings.getDataLong(
                            context,
                            "helpIconBubble",
                            0L
                        )
                        if (bubbleTimes > 0) {
                            helpBubbleView.visibility = View.GONE
                            loginInfoView.setTopIcon(bubbleConfig)
                            loginInfoView.setBubbleDTReportWithIcon(false)
                        } else {
                            // RTL layouts get their own bubble background.
                            if (helpBubbleView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                                ViewSetters.k(R.drawable.user_info_help_icon_bubble_ar_bg, helpBubbleView)
                            }
                            helpBubbleView.visibility =
                                View.VISIBLE
                            helpBubbleView.text = bubbleConfig.tips
                            loginInfoView.setTopIcon(bubbleConfig)
                            loginInfoView.setBubbleDTReportWithIcon(true)

                            bubbleShown = true
                            DatongTracker.bindElement(
                                helpBubbleView,
                                "balloon_tooltips",
                                mutableMapOf(
                                    "report_element" to "balloon_tooltips"
                                ),
                                false
                            )
                            // Kept in a field so that onDestroyView can remove it and onResume can
                            // post it again.
                            bubbleHideTask = Runnable { helpBubbleView.visibility = View.GONE }
                            bubbleDelayMs = (bubbleConfig.tipsSecond * 1000).toLong()
                            // On init the hide task is posted from onResume
                            if (fetchType != FetchType.FETCH_BY_INIT) {
                                helpBubbleView.postDelayed(bubbleHideTask, bubbleDelayMs)
                            }
                            // The count is stored as bubbleTimes + 1, so after the first showing
                            // it is 1 and later fetches take the icon-only branch.
                            ShellSettings.putData(
                                context,
                                "helpIconBubble",
                                bubbleTimes + 1
                            )
                        }
                    }
                }
            }

            // Cleared here because the empty view may still be showing from an earlier failed or
            // empty fetch.
            this@MeFragment.emptyView.isVisible = false
            reportHelper.refreshPageReportParams()

            // The balance tab's own refresh ends here (it refreshes the pin part and reports it
            // with this type): its tabs are not set again, which would ask again for the page that
            // it is loading, nor refreshed, which would start it again, without end.
            refreshPage(fetchType != FetchType.REFRESH_ME_PAGE_PART_MORE)
            AppLogger.debug("refreshViewPage", "isForeground=${foreground}")
            if (fetchType != FetchType.REFRESH_ME_PAGE_PART_MORE) viewModel.refreshViewPageDataThen {
                // The empty view appears only when none of the pager results is
                // FetchResult.SUCCESS.
                if (!it.contains(FetchResult.SUCCESS)) {
                    emptyView.isVisible = true
                    emptyView.showLoadFailed(getString(R.string.load_no_data))
                }
            }
        }

        override fun onReset() {
            // Rebuilds the pinned cards and the tabs.
            refreshPage()
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            z0_2.b("MeFragmentLog|MePageLog", "onPageSelected, $position")
            // The tab header is hidden on the first page and shown on every other page.
            tabHeaderView.isVisible = position != 0
            reportHelper.refreshPageReportParams()
            val adapter = tabRecyclerView.adapter as? MeTabLayoutAdapter
            adapter?.let {
                // A position past the tab list is logged and not marked as selected; the tab list
                // still scrolls to it.
                if (position >= it.tabItems.size) {
                    AppLogger.error(
                        "MeFakeTabLayoutLog||MePageLog", "点击位置异常， 点击： $position" +
                                ", size: ${it.tabItems.size}"
                    )
                } else {
                    it.selectedPosition = position
                    it.notifyDataSetChanged()
                }
            }
            tabRecyclerView.smoothScrollToPosition(position)
            // On page 1 the chat entry shows only when the config value is exactly "1"; an empty
            // value counts as off. Returning early skips the hide at the end.
            if (position == 1) {
                val openSwitch = RainbowConfigManager.getConfig("chat_tab_url_switch").run {
                    if (TextUtils.isEmpty(this)) {
                        AppLogger.isDebug()
                        false
                    } else {
                        AppLogger.isDebug()
                        "1".equals(this)
                    }
                }
                if (openSwitch) {
                    chatEntryView.setVisibility(View.VISIBLE)
                    chatEntryView.setOnClickListener {
                        MessageUtils.showError(context, Error("test123"))
                    }
                    return
                }
            }
            chatEntryView.setVisibility(View.GONE)
        }
    }

    fun cusTabLayoutClick(position: Int) {
        // Animated move; pageChangeListener then marks the tab and updates the header and reports.
        viewPager.setCurrentItem(position, true)
    }

    class MeFragmentLocator {
        companion object {
            /**
             * Returns the top activity's current fragment when that activity is a
             * CommunityMainActivity and the fragment is a MeFragment, and null otherwise.
             */
            fun getActive(): MeFragment? {
                return (ActivityStack.getInstance().getTopActivity() as? CommunityMainActivity)
                    ?.currentFragment as? MeFragment
            }
        }
    }

    fun jumpToPage(page: String?) {
        z0_2.b("MeFragmentLog|MePageLog", "jumpToPage:$page")
        // A null page does nothing; otherwise requireActivity throws if the fragment is detached.
        page?.let {
            DeepLinkHandler.jumpToPage(
                requireActivity(),
                DeepLinkHandler.LinkRequest(it),
                false
            )
        }
    }
}
