/*
 * Shows a paged comment feed in a MultiTypeRecyclerView and implements TopicListView so that load
 * results can be drawn into the list. Loads are keyed by an integer type: 3 refreshes from the
 * start (first load, pull-to-refresh, login), 4 appends (load more), and showPage also handles 5
 * as a full replacement. onCreateView reads pageType and builds the adapter, the listeners and a
 * receiver that removes deleted comments. onActivityCreated then uses those views to fit an inline
 * YouTube player into the list. onDestroyView undoes the receivers, the tab listener and the
 * adapter and disposes pageLoader, while the player itself is released only in onDestroy.
 */
package com.brilatia.aegon.pages

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsLogger
import app.cms.CmsItemEntity
import app.card.grid.ClickDispatcher2
import app.comment.ReferredCommentSubscriber
import app.comment.CommentLoadSubscriber
import app.comment.CommentPageState
import app.comment.MarqueeClickListener
import app.comment.ui.CommentUtils
import app.comment.ui.CmsSpanSizeLookup as SpanSizeLookup
import app.comment.ui2.FollowMoreClickListener
import app.model2.TrackingUtils
import scheduler.AppSchedulers
import app.listview.TopicListView
import app.youtube.CommentCallback
import app.youtube.CommentPlayerController
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.activity.ActivityActionClickListener
import com.brilatia.aegon.app.activity.DetailClickListener
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.base.AbstractPageFragment
import com.brilatia.aegon.main.launcher.PageConfig
import com.brilatia.aegon.person.event.UserStatusEvent
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.widgets.MultiTypeRecyclerView
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import fentatia.FragmentHooks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentV2Fragment : AbstractPageFragment(),
    BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, TopicListView {

    companion object {
        @JvmStatic
        fun newInstance(): CommentV2Fragment {
            // An empty Bundle is set so that the fragment always has non-null arguments.
            val args = Bundle()
            val fragment = CommentV2Fragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(config: PageConfig): AbstractPageFragment =
            AbstractPageFragment.newInstance(CommentV2Fragment::class.java, config)
    }

    /**
     * Only a true value changes the view; false leaves whatever state is currently shown.
     */
    override fun setLoadingMore(isLoadingMore: Boolean) {
        if (isLoadingMore) {
            multiTypeRecyclerView.showLoading()
        }
    }

    /**
     * Type 3 resets the list and its headers, 4 appends and 5 replaces the data; any other type
     * changes no data but still shows the content and completes load-more.
     */
    override fun showPage(type: Int, data: MutableList<Any?>?, hasMore: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val data = (data ?: arrayListOf<Any?>()) as List<CmsItemEntity>
        multiTypeRecyclerView.showContent()
        adapter.loadMoreComplete()

        if (type == 3) {
            // Headers are cleared before the new data so that repeated refreshes do not stack
            // duplicate headers.
            adapter.removeAllHeaderView()
            adapter.setNewData(data)

            // Headers are added only when the refresh returned items; an empty refresh falls
            // through to the empty-error view below.
            if (adapter.data.isNotEmpty()) {
                // The two flags never overlap: page types 1 to 4 get the follow-more header and 5
                // and 6 get the split line, so at most one header is added.
                if (showFollowMore) {
                    val header =
                        View.inflate(appContext, R.layout.item_follow_more, null)
                    header.setOnClickListener(FollowMoreClickListener())
                    TrackingUtils.trackCardExposure(
                        header,
                        1099,
                        "my_follow",
                        1,
                        null
                    )
                    adapter.setHeaderView(header)
                }
                if (showSplitLine) {
                    val line =
                        View.inflate(appContext, R.layout.layout_zcuop_split_line, null)
                    adapter.setHeaderView(line)
                }
            }
        } else if (type == 4) {
            adapter.addData(data)
        } else if (type == 5) {
            adapter.replaceData(data)
        }

        if (hasMore) {
            adapter.loadMoreEnd()
        }

        // This check runs after every type, so a refresh that returns no items ends on the
        // load_failed_empty message.
        if (adapter.data.isEmpty()) {
            multiTypeRecyclerView.showErrorRes(R.string.load_failed_empty)
        }
    }

    override fun showNoMore() {
        // If items are already shown, the content stays and only the load-more footer changes
        // state; if nothing was ever loaded, the default error replaces the list.
        if (adapter.data.isNotEmpty()) {
            multiTypeRecyclerView.showContent()
            adapter.loadMoreFail()
        } else {
            multiTypeRecyclerView.showDefaultError()
        }
    }

    override fun onFirstVisible() {
        // Page type 5, or any value without a branch (including the default 0), gives null, so no
        // screen is logged.
        val pageName = when (pageType) {
            1 -> {
                appContext.getString(R.string.cms_common_comment_user_page)
            }
            2 -> {
                appContext.getString(R.string.cms_common_comment_group_page)
            }
            3 -> {
                appContext.getString(R.string.cms_common_comment_all_page)
            }
            4 -> {
                appContext.getString(R.string.cms_common_comment_hashtag_page)
            }
            6 -> {
                appContext.getString(R.string.cms_common_comment_my_praise_page)
            }
            else -> {
                null
            }
        }
        if (pageName != null) {
            val className = getString(R.string.prv_screen_cms_browser_class)
            AnalyticsLogger.logScreenAndReset(hostActivity, className, pageName)
        }
    }

    override fun onInvisible() {
        // The tracker is null until onActivityCreated runs, so the safe calls do nothing before
        // the player is wired.
        tracker?.pausePlayer(false)
    }

    override fun onResume() {
        super.onResume()
        tracker?.focusFragment(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only when the fragment itself is destroyed, not when its view is.
        tracker?.releasePlayer()
    }

    override fun onDestroyView() {
        commentStatusReceiver?.unregister()
        // Clearing the field lets the null check in onCreateView create and register a fresh
        // receiver for the next view.
        commentStatusReceiver = null
        // Removing the listener from MainTabActivity's tab list stops the activity from keeping a
        // reference to this fragment after the view is gone.
        tabListener?.let { (hostActivity as? MainTabActivity)?.tabList?.remove(it) }
        tabListener = null
        userStatusReceiver?.let {
            ThemeAndBroadcastUtils.g(
                it.context, it
            )
        }
        // The adapter is lateinit, so this guards the case where onCreateView never assigned it.
        if (this::adapter.isInitialized) {
            adapter.release()
        }
        pageLoader.dispose()
        super.onDestroyView()
    }

    override fun onLoadMoreRequested() {
        loadData(4)
    }

    override fun onRefresh() {
        loadData(3)
    }

    override fun onLoadData() {
        // loadData returns early while presenter is null, so refresh or load-more requests made
        // before this point do nothing.
        pageLoader.presenter = this
        loadData(3)
        // When enabled, logging in reloads the first page and logging out shows the login-required
        // state.
        if (userStatusEnabled) {
            userStatusReceiver = UserStatusEvent.Receiver(
                appContext,
                object : UserStatusEvent.LoginStateListener {
                    override fun onLogin() {
                        loadData(3)
                    }

                    override fun onLogout() {
                        multiTypeRecyclerView.showLoginRequired()
                    }

                    override fun onChange() {
                        // non-op
                    }
                }
            )
            userStatusReceiver!!.register()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (!isAdded) {
            return
        }
        // This needs the player view and the RecyclerView created in onCreateView; the !! throws
        // if either is missing.
        tracker = CommentCallback(
            youTubePlayerView!!, multiTypeRecyclerView.recyclerView!!, hostActivity
        )
        tracker?.attachListeners()
        // layoutHelper is lateinit and assigned only here, and onConfigurationChanged depends on
        // it.
        layoutHelper = CommentPlayerController(hostActivity, tracker!!)
        layoutHelper.layoutPlayer(multiTypeRecyclerView, false)
        adapter.commentCallback = tracker
        // The listener is added only when the host is a MainTabActivity and is removed again in
        // onDestroyView.
        tabListener = CommentV2TabListener(this)
        (hostActivity as? MainTabActivity)?.tabList?.add(tabListener!!)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        layoutHelper.adjustForOrientation(
            configuration,
            multiTypeRecyclerView.recyclerView!!,
            multiTypeRecyclerView.swipeRefreshLayout
        )
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val view =
            layoutInflater.inflate(R.layout.fragment_comment_v2, viewGroup, false)
        multiTypeRecyclerView = view.findViewById(R.id.multi_type_recycler_view)
        val rootView = view.findViewById<FrameLayout>(R.id.root_comment_v2_frame_layout)

        // Create the hidden YouTube player view once
        if (youTubePlayerView == null) {
            youTubePlayerView = YouTubePlayerView(appContext).also {
                it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.setBackgroundResource(R.color.dark_bg_color)
                // INVISIBLE rather than GONE keeps the player measured and laid out while it is
                // hidden.
                it.visibility = View.INVISIBLE
                rootView.addView(it)
            }
        }

        // The argument is parsed with toInt, which throws NumberFormatException for a non-numeric
        // value; without the key, pageType keeps its current value.
        if (this.getPageArgument("type_page_key") != null) {
            pageType = this.getPageArgument("type_page_key")!!.toInt()
        }

        showFollowMore = pageType == 3 ||
                pageType == 1 ||
                pageType == 4 ||
                pageType == 2

        showSplitLine = pageType == 6 ||
                pageType == 5

        // A new adapter is created on every view creation, and onDestroyView releases it.
        adapter = MultipleItemCMSAdapter(activity, appContext, arrayListOf())
        adapter.pageTag = "follow"

        multiTypeRecyclerView.setLayoutManager(
            LinearLayoutManager(appContext)
        )

        multiTypeRecyclerView.setErrorClickLister(DetailClickListener(this, 1))
        multiTypeRecyclerView.setNoDataClickLister(ClickDispatcher2(this, 2))
        multiTypeRecyclerView.setOperationDataLister(
            CommentV2Callback(this)
        )
        multiTypeRecyclerView.setLoginClickLister(ActivityActionClickListener(this, 3))
        multiTypeRecyclerView.setOnRefreshListener(this)
        val recyclerView = multiTypeRecyclerView.recyclerView!!
        recyclerView.layoutManager = CommentUtils.createGridLayoutManager()
        // The span lookup goes with the grid layout manager set just above.
        adapter.setSpanSizeLookup(SpanSizeLookup(adapter))
        adapter.setLoadMoreView(QuickLoadMoreView())
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // When the list reaches its end, the adapter calls onLoadMoreRequested, which loads type
        // 4.
        adapter.setOnLoadMoreListener(this, multiTypeRecyclerView.recyclerView)

        // The receiver is created at most once per view and released when the view is destroyed.
        if (commentStatusReceiver == null) {
            commentStatusReceiver = CmsCommentStatusEvent.Receiver(
                appContext,
                object : CmsCommentStatusEvent.CommentStatusListener() {
                    override fun onCommentRemoved(info: CommentInfoProtos.CommentInfo) {
                        // The deleted comment is taken out of the adapter, and the refresh
                        // listener is passed along with it.
                        CommentUtils.removeCommentItem(
                            adapter, info, CommentV2RefreshListener(this@CommentV2Fragment)
                        )
                    }
                }
            )
            commentStatusReceiver!!.register()
        }

        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

    /**
     * The context, pageType and loader are read into locals before the asynchronous chain starts,
     * so later field changes do not affect this request.
     */
    fun loadData(type: Int) {
        val context = appContext
        val pageType = pageType
        val loader = pageLoader
        if (loader.presenter == null) {
            return
        }
        // The request is built on the background scheduler and its errors are turned into values
        // by ErrorMapper. Each response passes through AigcEventReporter, and the results reach
        // CommentLoadSubscriber on the main thread.
        Observable.create(ReferredCommentSubscriber(loader, type, context, pageType))
            .doOnSubscribe(MarqueeClickListener(loader, 0))
            .onErrorResumeNext(ErrorMapper(context))
            .flatMap { AigcEventReporter.apply(it as ResultResponseProtos.ResponseWrapper) }
            .subscribeOn(AppSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(CommentLoadSubscriber(loader, pageType, type))
    }

    lateinit var adapter: MultipleItemCMSAdapter
    var pageType = 0
    /**
     * There is one loader for each fragment instance; it is disposed in onDestroyView and gets its
     * presenter again in onLoadData.
     */
    val pageLoader = CommentPageState()
    var userStatusReceiver: UserStatusEvent.Receiver? = null
    var userStatusEnabled = false
    var commentStatusReceiver: CmsCommentStatusEvent.Receiver? = null
    private var tabListener: CommentV2TabListener? = null

    /**
     * Both flags are set from pageType in onCreateView and read by showPage when it adds headers.
     */
    var showFollowMore = false
    var showSplitLine = false
    var tracker: CommentCallback? = null
    var youTubePlayerView: YouTubePlayerView? = null
    lateinit var layoutHelper: CommentPlayerController
    lateinit var multiTypeRecyclerView: MultiTypeRecyclerView
}
