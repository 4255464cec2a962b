/*
 * Shows one hashtag's page: a collapsing header with the hashtag's icon or tinted flag, post and
 * follower counts, a follow button and a description, above a paged grid of comments that can play
 * embedded videos. initView binds the views, points the presenter at this activity and creates the
 * player view, and initData needs all of these, so it must run after initView. initData builds the
 * adapter, sort header, listeners and comment-status receiver, fills the header from a proto that
 * holds only the name, and starts the first load. loadComments and the follow button each run a
 * request on the io scheduler, and the HashtagDetailView overrides below are where page results,
 * errors and header updates arrive on the main thread. onDestroy unregisters the receiver and
 * releases the presenter, adapter and player.
 */
package com.brilatia.aegon.cms.activity

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.app.activity.MultiActionClickListener3
import com.brilatia.aegon.app.client.ClientConfigManager
import com.brilatia.aegon.app.model.FollowState
import com.brilatia.aegon.app.newcard.impl.AppCardFactory
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.FloatingMenuScrollListener
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.msic.AppBarStateListener
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.brilatia.aegon.widgets.DisableRecyclerView
import com.brilatia.aegon.widgets.button.FocusButton
import com.brilatia.aegon.widgets.floating.FloatingActionButton
import com.brilatia.aegon.widgets.floating.FloatingActionsMenu
import com.brilatia.aegon.widgets.textview.ExpressionTextView
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.analytics.AnalyticsLogger
import app.share.ShareUtils
import app.headline.HeadlineItemClickListener
import app.cms.CmsItemEntity
import app.comment.CommentCallbacks
import app.comment.FollowToggleObserver
import app.comment.HashtagDetailFetcher
import app.comment.HashtagDetailObserver
import app.comment.HashtagPresenter2
import app.comment.MiniGamesRefresher
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.network.server.FollowHashtagSubscriber
import app.comment.ui.CmsSpanSizeLookup as SpanSizeLookup
import app.comment.ui.CommentUtils
import app.comment.ui2.HashtagSortMenuClickListener
import holder.EmptyViewHolder
import holder.ErrorViewHolder
import app.download.ViewActionClickListener
import app.error.ServiceException
import app.image.ImageLoader
import app.listview.HashtagDetailView
import app.youtube.CommentCallback
import app.youtube.CommentPlayerController
import comment.CommentHeaderInfo
import statusbar.StatusBarUtils
import tracking.ClickTracker
import com.bumptech.glide.request.RequestOptions

class HashtagDetailActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, HashtagDetailView {

    /**
     * Shared by the comment fetch and the follow request as their presenter, and given this
     * activity as its view in initView; disposed in onDestroy.
     */
    private val presenter = HashtagPresenter2()

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitleText: TextView
    private lateinit var iconFrameLayout: RoundFrameLayout
    private lateinit var nameText: TextView
    private lateinit var commentCountText: TextView
    private lateinit var followCountText: TextView
    private lateinit var followButton: FocusButton
    private lateinit var refreshLayout: CustomSwipeRefreshLayout
    private lateinit var recyclerView: DisableRecyclerView
    lateinit var actionMenu: FloatingActionsMenu
    private lateinit var shareButton: FloatingActionButton
    private lateinit var storyButton: FloatingActionButton
    private lateinit var postButton: FloatingActionButton
    private lateinit var subjectSummaryLayout: LinearLayout
    private lateinit var flagImage: ImageView
    private lateinit var iconImage: ImageView
    lateinit var descriptionText: ExpressionTextView

    /**
     * Read from the intent in initData, with a string resource used when the extra is null or
     * empty. It feeds the collapsed title, every comment request, the page-view log and the share
     * URL.
     */
    private var hashtagName: String? = null
    /**
     * Created only once, in initView, and hidden; initData dereferences it with !!, so initData
     * cannot run before initView.
     */
    private var youTubePlayerView: YouTubePlayerView? = null

    /**
     * Wraps the player and the list. It is handed to the adapter as its comment callback, paused
     * in onPause, refocused in onResume and released in onDestroy.
     */
    private var youTubeHelper: CommentCallback? = null
    private var layoutHelper: CommentPlayerController? = null

    /**
     * Its type goes with every comment request, and loadComments reads it with !!. initData fills
     * in a default only when it is still null, so a value set before initData is kept.
     */
    @JvmField
    var sortOrder: CommentHeaderInfo? = null
    /**
     * Created in initData; showHashtags, showHashtagError and onOptionsItemSelected use it with
     * !!, so they must not run before initData.
     */
    @JvmField
    var cmsAdapter: MultipleItemCMSAdapter? = null
    /**
     * Both holders are built the first time they are needed and then reused, so repeated empty
     * results or errors do not create new views.
     */
    private var loadFailedEmptyView: EmptyViewHolder? = null
    private var loadFailedErrorView: ErrorViewHolder? = null
    private var filterHeader: HashtagSortMenuClickListener? = null
    /**
     * Created and registered at most once, however often initData runs; onDestroy unregisters it.
     */
    private var commentStatusReceiver: CmsCommentStatusEvent.Receiver? = null

    override fun getLayoutId(): Int = R.layout.activity_hashtag_detail

    /**
     * Only a true value turns the refresh spinner on; false leaves the current spinner state as it
     * is.
     */
    override fun setFollowed(isFollow: Boolean) {
        if (isFollow) {
            refreshLayout.isRefreshing = true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        val appCompatActivity = activity

        toolbar?.let {
            appCompatActivity.setSupportActionBar(it)
            appCompatActivity.supportActionBar?.let { actionBar ->
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setHomeButtonEnabled(true)
            }

            if (!TextUtils.isEmpty(null)) {
                it.title = null
            }
        }

        hashtagName = intent.getStringExtra("params_cms_data")
        // With this fallback the later "#name#" strings and the request always have a non-empty
        // name.
        if (TextUtils.isEmpty(hashtagName)) hashtagName = context.getString(R.string.subject_comment)

        toolbar.setPopupTheme(ThemeUtils.getPopupOverlayTheme(this))
        toolbar.setNavigationIcon(ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, context))
        toolbar.setNavigationOnClickListener(ViewActionClickListener(this, 2))

        // initStatusBar makes the status bar transparent, so the toolbar is pushed down by the
        // status-bar height. This happens only when its parent uses FrameLayout params; other
        // params keep their margins.
        val layoutParams = toolbar.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        }

        // The summary is padded by status bar plus action bar, so its content starts below the
        // toolbar that overlays it.
        val toolbarHeight = ScreenUtils.getStatusBarHeight(context) + ViewUtils.getActionBarSize(context)
        subjectSummaryLayout?.setPaddingRelative(0, toolbarHeight, 0, 0)

        // The title shows "#name#" only when the bar is fully collapsed; in the expanded and
        // in-between states it is cleared, because the header's own name text is visible then.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(state: AppBarStateListener.AppBarState) {
                if (state == AppBarStateListener.AppBarState.EXPANDED) toolbarTitleText.text = ""
                else if (state == AppBarStateListener.AppBarState.COLLAPSED) toolbarTitleText.text = "#${hashtagName}#"
                else toolbarTitleText.text = ""
            }
        })

        // Label position 1 is used for right-to-left locales and 0 for all others.
        if (LocaleDirectionUtils.isRtlLocale()) {
            actionMenu.setLabelsPosition(1)
        } else {
            actionMenu.setLabelsPosition(0)
        }

        // Holds only the name. It is used by the three floating buttons, by the receiver's hashtag
        // match and by the first header draw; its counts keep their proto defaults, so the header
        // shows placeholders until server data arrives.
        val hashtagDetailInfo = HashtagDetailInfoProtos.HashtagDetailInfo().apply {
            name = hashtagName
        }

        cmsAdapter = MultipleItemCMSAdapter(activity, context, ArrayList())

        // The span lookup is built from the adapter, so the width of each cell comes from the
        // adapter's item types.
        recyclerView.layoutManager = CommentUtils.createGridLayoutManager()
        cmsAdapter?.let {
            it.setSpanSizeLookup(SpanSizeLookup(it))
        }
        cmsAdapter?.setLoadMoreView(QuickLoadMoreView())

        recyclerView.adapter = cmsAdapter

        // The callback needs the player, the list and the activity; attachListeners is called at
        // once, before the controller lays the player out over the list.
        youTubeHelper = CommentCallback(youTubePlayerView!!, recyclerView, activity)
                .also { it.attachListeners() }
        layoutHelper = CommentPlayerController(activity, youTubeHelper)
        layoutHelper!!.layoutPlayer(recyclerView, false)

        cmsAdapter?.apply {
            commentCallback = youTubeHelper
            setOnLoadMoreListener(this@HashtagDetailActivity, recyclerView)
            // Keeps the header (the sort menu) and the footer on screen while the empty or error
            // view is shown.
            setHeaderFooterEmpty(true, true)
        }

        refreshLayout.setOnRefreshListener(CommentCallbacks(this, 1))

        // The default sort is type 3 with the "best" label.
        if (sortOrder == null) {
            val orderText = context.getString(R.string.app_detail_comment_order_array_best)
            sortOrder = CommentHeaderInfo(3, 0, orderText)
        }

        // The sort header is created once, with the current sort order, and its view becomes the
        // adapter's header.
        if (filterHeader == null) {
            HashtagSortMenuClickListener(context, sortOrder!!).also {
                filterHeader = it
                it.hashtagHolder = MultiCallbackAdapter(this)
            }
        }

        cmsAdapter!!.setHeaderView(filterHeader!!.view)
        // Scrolling the list drives the floating action menu.
        recyclerView.addOnScrollListener(FloatingMenuScrollListener(actionMenu))

        // All three buttons get listeners built on the name-only proto from above.
        shareButton.setOnClickListener(HashtagSubjectClickListener(this, hashtagDetailInfo))
        storyButton.setOnClickListener(HashtagCommentaryClickListener(this, hashtagDetailInfo))
        postButton.setOnClickListener(HashtagTrendsClickListener(this, hashtagDetailInfo))

        if (commentStatusReceiver == null) {
            commentStatusReceiver = CmsCommentStatusEvent.Receiver(
                    context,
                    object : CmsCommentStatusEvent.CommentStatusListener() {
                        // Reacts only when the comment's first hashtag has the same name as this
                        // page. An empty list triggers a reload of the first page instead of an
                        // insert, which also replaces the empty view; otherwise the new item goes
                        // to position 0, the top of the list.
                        override fun onCommentAdded(commentData: CmsItemEntity?, commentInfo: CommentInfoProtos.CommentInfo) {
                            val adapter = cmsAdapter
                            if (hashtagDetailInfo != null && adapter != null) {
                                val hashtags = commentInfo.hashtags
                                // Only comments whose first hashtag is this one belong to the list
                                if (hashtags != null && hashtags.isNotEmpty() && TextUtils.equals(hashtagDetailInfo.name, hashtags[0].name)) {
                                    if (adapter.data.isEmpty()) {
                                        loadComments(true)
                                    } else {
                                        adapter.addData(0, commentData!!)
                                    }
                                }
                            }
                        }

                        // Uses the same first-hashtag match as onCommentAdded. CommentUtils
                        // removes the item from the adapter and is handed a listener that reloads
                        // the first page.
                        override fun onCommentRemoved(commentInfo: CommentInfoProtos.CommentInfo) {
                            val adapter = cmsAdapter
                            val handler = CommentUtils.CommentListListener { loadComments(true) }
                            if (hashtagDetailInfo != null && adapter != null) {
                                val hashtags = commentInfo.hashtags
                                if (hashtags != null && hashtags.isNotEmpty() && TextUtils.equals(hashtagDetailInfo.name, hashtags[0].name)) {
                                    CommentUtils.removeCommentItem(
                                            adapter,
                                            commentInfo,
                                            handler
                                    )
                                }
                            }
                        }
                    }
            ).also { it.register() }
        }

        // The summary header takes at least 30% of the screen height
        val subjectHeightPixels = (context.resources.displayMetrics.heightPixels * 0.3f).toInt()
        // The height is the larger of 30% of the screen height and the layout's measured height.
        // For example, on a 2000 px screen the floor is 600, so a measured 750 gives 750 and a
        // measured 400 gives 600.
        subjectSummaryLayout.layoutParams.height = Math.max(
                subjectHeightPixels,
                ViewUtils.measureView(subjectSummaryLayout)[1]
        )

        // Loads the fixed background image into the summary's background view with default request
        // options.
        ImageLoader.loadWithOptions(
                this,
                "https://static.example/img/ZEwzjnKB.webp",
                findViewById<ImageView>(R.id.subject_summery_ll_bg),
                RequestOptions()
        )

        // Draws the header from the name-only proto before the first page of comments is
        // requested.
        updateHeader(hashtagDetailInfo)
        loadComments(true)
    }

    override fun initView() {
        // Links the presenter to this activity before any request can be made.
        presenter.presenter = this

        appBarLayout = findViewById(R.id.app_bar_layout)
        toolbar = findViewById(R.id.tool_bar)
        toolbarTitleText = findViewById(R.id.toolbar_title_tv)
        iconFrameLayout = findViewById(R.id.icon_fl)
        nameText = findViewById(R.id.name_tv)
        commentCountText = findViewById(R.id.comment_count_tv)
        followCountText = findViewById(R.id.follow_count_tv)
        followButton = findViewById(R.id.hashtag_detail_follow_tbt)
        refreshLayout = findViewById(R.id.custom_swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)
        actionMenu = findViewById(R.id.floating_action_menu)
        shareButton = findViewById(R.id.floating_action_button_share)
        storyButton = findViewById(R.id.floating_action_button_story)
        postButton = findViewById(R.id.floating_action_button_post)

        subjectSummaryLayout = findViewById(R.id.subject_summery_ll)
        flagImage = findViewById(R.id.hashtag_flag_iv)
        iconImage = findViewById(R.id.hashtag_icon_iv)
        descriptionText = findViewById(R.id.desc_etv)

        val hashtagFrameLayout = findViewById<FrameLayout>(R.id.hashtag_frame_layout)
        // Created only when no player exists yet: full width (-1), height wrapping its content
        // (-2), with a dark background, hidden and added to the hashtag frame.
        if (youTubePlayerView == null) {
            youTubePlayerView = YouTubePlayerView(context).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -2)
                setBackgroundResource(R.color.dark_bg_color)
                visibility = View.INVISIBLE
                hashtagFrameLayout.addView(this)
            }
        }
    }

    /**
     * The tracker sees each event twice: before dispatch with false and true, then after dispatch
     * with the real result and false. The result of super is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val clickTracker = ClickTracker.ClickTrackerHolder.instance
        clickTracker.trackTouchEvent(this, window, event, false, true)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        clickTracker.trackTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    /**
     * A null name is logged as an empty string.
     */
    override fun logPageView() {
        AnalyticsLogger.logScreen(
                activity,
                context.getString(R.string.prv_screen_act_hashtag_detail),
                hashtagName ?: ""
        )
    }

    /**
     * Only shows a "failed" toast; the list and the empty view are left as they are.
     */
    override fun showEmpty() {
        ToastUtils.showToast(R.string.failed, context)
    }

    /**
     * Items are cast to CmsItemEntity without a check. Load-more and refresh are stopped first,
     * then a refresh replaces the data and a later page is appended.
     */
    override fun showHashtags(datas: MutableList<Any?>, isRefresh: Boolean, hasMore: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val comments = datas as MutableList<CmsItemEntity>
        cmsAdapter!!.loadMoreComplete()
        refreshLayout.isRefreshing = false

        if (isRefresh) cmsAdapter!!.setNewData(comments)
        else cmsAdapter!!.addData(comments)

        // The empty view is set only when the adapter holds no items after the merge, so an empty
        // later page keeps the comments already shown.
        if (cmsAdapter!!.data.isEmpty()) {
            if (loadFailedEmptyView == null) {
                loadFailedEmptyView = EmptyViewHolder(activity, LoadEmptyRetryListener(this, 0))
            }

            cmsAdapter!!.setEmptyView(loadFailedEmptyView!!.view)
        }

        if (hasMore) cmsAdapter!!.loadMoreEnd()
    }

    /**
     * Stops both spinners and marks load-more as failed. The error view with the server message
     * appears only when no comments are shown, so a failure on a later page leaves the existing
     * list in place.
     */
    override fun showHashtagError(exception: ServiceException) {
        refreshLayout.isRefreshing = false
        cmsAdapter!!.loadMoreFail()

        if (cmsAdapter!!.data.isEmpty()) {
            if (loadFailedErrorView == null) {
                loadFailedErrorView = ErrorViewHolder(activity, LoadErrorRetryListener(this, 0))
            }

            val msg = exception.displayMessage
            loadFailedErrorView!!.showText(msg)
            cmsAdapter!!.setEmptyView(loadFailedErrorView!!.view)
        }
    }

    /**
     * A null info is ignored and the header stays as it was.
     */
    override fun updateHashtagInfo(hashtagInfo: HashtagDetailInfoProtos.HashtagDetailInfo?) {
        if (hashtagInfo != null) {
            updateHeader(hashtagInfo)
        }
    }

    /**
     * The toast follows the new follow state, then the header is redrawn, which also updates the
     * follow button.
     */
    override fun showHashtagInfo(hashtagInfo: HashtagDetailInfoProtos.HashtagDetailInfo) {
        val result = if (hashtagInfo.isFollow) {
            R.string.follow_on_success
        } else {
            R.string.follow_un_success
        }
        ToastUtils.showToast(
            result,
            context
        )
        updateHeader(hashtagInfo)
    }

    fun applyNavigationTheme() {
        ThemeUtils.applyNavigationBarTheme(this)
    }

    /**
     * The transparent status bar here is the reason initData adds the status-bar margin and
     * padding.
     */
    override fun initStatusBar() {
        applyNavigationTheme()
        StatusBarUtils.setTransparent(this, true)
    }


    /**
     * isRefresh true asks for the first page and false for the next one. sortOrder must already be
     * set, which initData does.
     */
    fun loadComments(isRefresh: Boolean) {
        val context = context
        val name = hashtagName
        val sortType = sortOrder!!.type

        // One page of the hashtag's comments: the first on refresh, else the page in nextUrl. The
        // request runs on the io scheduler and the result reaches this view on the main thread.
        io.reactivex.Observable.create(HashtagDetailFetcher(presenter, isRefresh, sortType, name, context))
            .doOnSubscribe(MiniGamesRefresher(presenter))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorMapper(context))
            .flatMap(AigcEventReporter as io.reactivex.functions.Function<Any, io.reactivex.ObservableSource<Any>>)
            .subscribe(HashtagDetailObserver(presenter, isRefresh, sortType))
    }

    /**
     * Draws the whole header from g, and again each time newer info arrives, so every view is set
     * in both branches.
     */
    private fun updateHeader(g: HashtagDetailInfoProtos.HashtagDetailInfo) {
        nameText.text = "#${g.name}#"

        val icon: BannerImageProtos.BannerImage? = g.icon
        // The icon image is shown only when an original URL is present; otherwise the flag is
        // shown and tinted with the hashtag's color.
        if (icon != null && icon.original != null && !TextUtils.isEmpty(icon.original.url)) {
            flagImage.visibility = View.GONE
            iconImage.visibility = View.VISIBLE

            AppCardFactory.loadImage(context, 1, context, g.icon.original.url, iconImage)
        } else {
            flagImage.visibility = View.VISIBLE
            iconImage.visibility = View.GONE

            // "#FF8800" parses to a color; a string that Color.parseColor rejects throws, the
            // exception is printed and color stays 0.
            var color = 0
            if (!TextUtils.isEmpty(g.color)) {
                try {
                    color = Color.parseColor(g.color)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (color != 0) {
                iconFrameLayout.delegate.setNormalColor(color)
            } else {
                iconFrameLayout.delegate.setNormalColor(0)
            }
        }

        val postCount = g.postCount
        // Zero or a negative count shows the placeholder text; for example 0 shows the placeholder
        // and 12 shows "12". The follower count below works the same way.
        if (postCount > 0) {
            commentCountText.text = postCount.toString()
        } else {
            commentCountText.setText(R.string.default_text_line)
        }
        val followCount = g.followCount
        if (followCount > 0) {
            followCountText.text = followCount.toString()
        } else {
            followCountText.setText(R.string.default_text_line)
        }

        val state: FollowState =  if(g.isFollow) FollowState.FollowOn else FollowState.FollowOff
        this.followButton.setFollowState(state)

        // The listener is replaced on every header draw, so it always captures the latest g.
        followButton.setOnClickListener(object : HeadlineItemClickListener(context, g.aiHeadlineInfo) {
            override fun onPostClick(view: View?) {
                // The requested state is the opposite of the button's current checked state;
                // FollowToggleObserver gets g and that state.
                val follow = !followButton.isChecked()
                io.reactivex.Observable.create(FollowHashtagSubscriber(context, g.name, follow))
                    .doOnSubscribe(MiniGamesRefresher(presenter))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .onErrorResumeNext(ErrorMapper(context))
                    .subscribe(FollowToggleObserver(presenter, g, follow))
            }

        })

        // The description is shown as HTML when present and hidden when empty.
        if (!TextUtils.isEmpty(g.description)) {
            descriptionText.visibility = View.VISIBLE
            descriptionText.setHtmlText(g.description)
        } else {
            descriptionText.visibility = View.GONE
        }
        descriptionText.setOnClickListener(MultiActionClickListener3(this, 1))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The controller adjusts the player, list and refresh layout to the new orientation; the
        // click tracker is then told of the change.
        layoutHelper?.adjustForOrientation(newConfig, recyclerView, refreshLayout)

        ClickTracker.ClickTrackerHolder.instance.onConfigChanged(this, newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_hashtag_details, menu)
        return true
    }

    override fun onDestroy() {
        // The receiver is unregistered first, so no comment event reaches the adapter after it is
        // released; super runs last.
        commentStatusReceiver?.unregister()

        presenter?.dispose()
        cmsAdapter?.release()
        youTubeHelper?.releasePlayer();

        super.onDestroy()
    }

    override fun onLoadMoreRequested() {
        loadComments(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu does nothing while the list is empty, and any item other than share goes to
        // super.
        if (cmsAdapter!!.data.isEmpty()) return false
        val itemId = item.itemId
        if (itemId != R.id.action_hashtag_share) return super.onOptionsItemSelected(item)

        // The shared text is share_hashtag_url formatted with the store URL, "/hashtag/" and the
        // raw hashtag name.
        ShareUtils.showShareDialog(
                supportFragmentManager,
                context.getString(
                        R.string.share_hashtag_url,
                        ClientConfigManager.storeUrl + "/hashtag/" + hashtagName
                )
        )
        return true
    }

    override fun onPause() {
        super.onPause()
        // The player is paused whenever the activity leaves the foreground.
        youTubeHelper?.pausePlayer(false)
    }

    override fun onResume() {
        super.onResume()
        // On resume the player view gets focus and its key bindings again.
        youTubeHelper?.focusAndBindKeys(youTubePlayerView)
    }
}
