/*
 * Shows one comment with its replies in a paged list, and keeps the list in step with replies
 * added or removed elsewhere. initData reads the comment from the launching intent and fills a
 * SecondCommentBinder header. When the comment data and a non-empty score type are present, it
 * also builds the adapter, the bottom reply bar and a YouTube player, then asks
 * CommentListPresenter for the first page. The presenter reports back through setRefreshing,
 * showMoreReplies and showReplyError, which fill the adapter, refresh the header and scroll once
 * to a requested reply. initData depends on the views that initView looks up, and onDestroy
 * unregisters and releases what initData set up.
 */
package com.brilatia.aegon.cms.activity

import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.ui.CommentUtils
import app.comment.ui.CmsSpanSizeLookup as SpanSizeLookup
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.cms.adapter.SecondCommentHeadViewAdapter
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.DateUtils
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.msic.AppBarStateListener
import com.brilatia.aegon.utils.msic.AppBarStateListener.AppBarState
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.brilatia.aegon.widgets.DisableRecyclerView
import com.brilatia.aegon.widgets.button.FocusButton
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.protobuf.nano.MessageNano
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.sackcentury.shinebuttonlib.ShineButton
import config.CommentSettings
import app.listview.ReplyListView
import app.card.grid.ClickDispatcher
import app.cms.CmsItemEntity
import app.comment.ui2.BearViewHolder
import app.comment.ui2.CommentViewHolder
import app.comment.ui2.SecondCommentBinder
import app.image.ImageLoader
import app.card2.CmsItemClickListener
import comment2.CommentMenuHandler
import commentmodel.CommentType
import app.error.ServiceException
import app.comment.CommentListPresenter
import app.comment.AppDetailObserver
import app.comment.CommentDetailTask
import app.comment.TordaNixListener
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.client.ErrorMapper
import comment.CommentHeaderInfo
import statusbar.StatusBarUtils
import tracking.ClickTracker
import app.youtube.CommentCallback
import app.youtube.CommentPlayerController
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the ReplyListView that commentLoader reports to, and as the load-more listener of its
 * own adapter, so scrolling to the end of the list fetches the next page.
 */
class CommentSecondActivity : DurationActivity(), BaseQuickAdapter.RequestLoadMoreListener, ReplyListView {
    lateinit var toolbar: Toolbar
    lateinit var titleTextView: TextView
    lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout
    lateinit var recyclerView: DisableRecyclerView
    /**
     * Set once in initData from the header's sort type, and passed to every page request and to
     * the observer that receives it.
     */
    @JvmField var orderType = 0
    /**
     * Written by updateTitleImage: true only for a "STORY" comment that has a title image. It also
     * decides the player layout and whether a refresh may replace the title image.
     */
    var isStoryComment = false
    @JvmField var titleImageUrl: String? = null
    /**
     * Stays null when the intent carries no bytes or parsing fails; loadComments and the reply
     * receiver then do nothing.
     */
    var cmsItemList: CmsItemList? = null
    @JvmField var commentScoreType: CommentType? = null
    var commentPresenter: CommentMenuHandler? = null
    var headBinder: SecondCommentBinder? = null
    var emptyViewHolder: CommentViewHolder? = null
    var loadFailedViewHolder: BearViewHolder? = null
    var adapter: MultipleItemCMSAdapter? = null
    val commentLoader: CommentListPresenter = CommentListPresenter()
    var statusReceiver: CmsCommentStatusEvent.Receiver? = null
    var replyEditText: AppCompatEditText? = null
    var bottomReplyLayout: RoundLinearLayout? = null
    var praiseParentLayout: LinearLayout? = null
    var praiseButton: ShineButton? = null
    var praiseTextView: TextView? = null
    var titleImageListener: AppBarStateListener? = null
    /**
     * When set, it becomes the loader's parentId, hides the header's sort row and lets the "more"
     * footer appear.
     */
    var toCommentId: String? = null
    /**
     * Id of a reply to scroll to once the first page is shown.
     */
    var locationCommentId: String? = null
    var isLocationHeadView = false
    /**
     * Flips to true after the first scroll attempt, or when the presenter calls
     * setRefreshing(false), so the scroll to a location runs at most once.
     */
    var hasScrolledToLocation = false
    /**
     * Kept so that a later page can remove the footer before adding a new one.
     */
    var footerView: View? = null
    @JvmField var developerId: String? = null
    /**
     * Created only when the header is shown, so every lifecycle call checks it for null first.
     */
    var videoPlayerHelper: CommentCallback? = null
    var configChangeHelper: CommentPlayerController? = null
    var youTubePlayerView: YouTubePlayerView? = null
    override fun getLayoutId(): Int = R.layout.activity_comment_second

    lateinit var appBarLayout: AppBarLayout
    lateinit var headViewBgImage: ImageView

    @JvmField
    var commentType: String? = ""
    @JvmField
    var title: String? = ""

    /**
     * Builds the whole screen from the intent extras written by createIntent, then starts the
     * first load when a header can be shown.
     */
    override fun initData() {
        val intent = intent
        val serializableCommentType = intent.getSerializableExtra("comment_score_type")
        if (serializableCommentType is CommentType) {
            commentScoreType = serializableCommentType
        }
        commentScoreType = intent.getSerializableExtra("comment_score_type") as CommentType?
        val bytes = intent.getByteArrayExtra("params_cms_data")
        toCommentId = intent.getStringExtra("to_comment_id")
        locationCommentId = intent.getStringExtra("location_comment_id")
        isLocationHeadView = intent.getBooleanExtra("location_comment_head_view", false)
        developerId = intent.getStringExtra("params_developer_id")
        // A null or empty byte array skips parsing, and a parse error is only printed. In both
        // cases cmsItemList stays null and the page shows just a title.
        if (bytes != null && bytes.isNotEmpty()) {
            try {
                val cmsItemList = CmsItemList.parseFrom(bytes)
                this.cmsItemList = cmsItemList
                commentType = cmsItemList.commentInfo.type
                // Falls back to the generic detail label when the comment type has no label, so
                // the title is never left empty.
                title = CommentUtils.getTypeLabel(context, commentType)
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.detail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The full reply list is built only when this is true; otherwise only the toolbar title is
        // set.
        val isHeaderExist =
            commentScoreType != null && commentScoreType != CommentType.EMPTY && cmsItemList != null
        // Routes the loader's results back to this activity's ReplyListView methods.
        commentLoader.presenter = this
        val cmsItem = cmsItemList
        // The menu handler gets the comment and app info here; a refresh later updates its cmsItem
        // and collected flag.
        val commentMenuHandler = CommentMenuHandler()
        commentMenuHandler.activity = this
        commentMenuHandler.cmsItem = cmsItem
        if (cmsItem != null) {
            commentMenuHandler.appInfo = cmsItem.appInfo
            commentMenuHandler.commentInfo = cmsItem.commentInfo
        }
        commentPresenter = commentMenuHandler
        val scrollToCommentId = toCommentId
        val binder = SecondCommentBinder()
        binder.hostActivity = this
        binder.context = this
        binder.currentDate = DateUtils.currentDate()
        val contentView = View.inflate(this, R.layout.item_second_comment_head_view, null)
        binder.itemView = contentView
        val rootView = contentView.findViewById<RelativeLayout>(R.id.second_option)
        binder.rootView = rootView
        // A new binder may have no header info yet. When a reply thread is opened by toCommentId,
        // the sort row is hidden and given type -1; otherwise it shows the order options with type
        // 2 selected.
        val headerInfo = binder.headerInfo
        if (headerInfo == null) {
            if (!TextUtils.isEmpty(scrollToCommentId)) {
                binder.headerInfo = CommentHeaderInfo(-1, 0, "")
                rootView.visibility = View.GONE
            } else {
                val commentOrderArray =
                    getString(R.string.app_detail_comment_order_array_new)
                binder.headerInfo = CommentHeaderInfo(2, 0, commentOrderArray)
                rootView.visibility = View.VISIBLE
            }
        }
        // Header images get a third of the screen width, for example 360 px on a 1080 px wide
        // screen.
        binder.imageWidth = ScreenUtils.getScreenWidth(this) / 3
        binder.topicContainer = contentView.findViewById(R.id.comment_info_top_ll)
        binder.topicNameView = contentView.findViewById(R.id.comment_info_top_tv)
        binder.guideContainer = contentView.findViewById(R.id.author_fl)
        binder.avatarView = contentView.findViewById(R.id.author_iv)
        binder.posterBadge = contentView.findViewById(R.id.author_flag_iv)
        binder.nicknameView = contentView.findViewById(R.id.nick_name_tv)
        binder.deleteButton = contentView.findViewById(R.id.developer_flag_iv)
        binder.ratingBar = contentView.findViewById(R.id.score_rb)
        binder.dateView = contentView.findViewById(R.id.time_tv)
        binder.typeView = contentView.findViewById(R.id.cms_comment_type)

        val focusButton = contentView.findViewById<FocusButton>(R.id.focus_second_comment_fbt)
        binder.titleView = contentView.findViewById(R.id.title_etv)
        binder.headerRecycler = contentView.findViewById(R.id.msg_recycler_view)
        binder.imageRecycler = contentView.findViewById(R.id.nine_image_recycler_view)
        binder.deviceView = contentView.findViewById(R.id.iphone_model_tv)
        binder.actionContainer = contentView.findViewById(R.id.praise_parent_ll4)
        binder.likeButton = contentView.findViewById(R.id.praise_sb4)
        binder.likeCountView = contentView.findViewById(R.id.praise_tv4)
        binder.replyCountView = contentView.findViewById(R.id.replay_nums_tv)
        binder.dividerView = contentView.findViewById(R.id.middle_big_line_view)
        binder.appContainer = contentView.findViewById(R.id.comment_info_bottom_ll)
        binder.appIconView = contentView.findViewById(R.id.comment_info_bottom_iv)
        binder.appNameView = contentView.findViewById(R.id.comment_info_bottom_tv)
        binder.labelView = contentView.findViewById(R.id.menu_tv)
        headBinder = binder
        // Map the header's sort option to the order type used for loading replies.
        var initOrderType = -1
        when (binder.headerInfo!!.type) {
            1 -> initOrderType = 3
            2 -> initOrderType = 2
            3 -> initOrderType = 1
        }
        orderType = initOrderType
        // The toolbar's back arrow simply closes the activity.
        toolbar.setNavigationIcon(ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, context))
        toolbar.popupTheme = ThemeUtils.getPopupOverlayTheme(this)
        toolbar.setNavigationOnClickListener { finish() }
        // Header path: adapter, header view, bottom bar, first page and video player, in that
        // order.
        if (isHeaderExist) {
            updateTitleImage(cmsItemList)
            val cmsAdapter =
                MultipleItemCMSAdapter(this, context, ArrayList())
            cmsAdapter.setDeveloperId(developerId)
            adapter = cmsAdapter
            // Sets up the adapter before it is attached. After setOnLoadMoreListener, reaching the
            // end of the list calls onLoadMoreRequested, which loads the next page without
            // refreshing.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = CommentUtils.createGridLayoutManager()
            cmsAdapter.setSpanSizeLookup(SpanSizeLookup(cmsAdapter))
            cmsAdapter.setLoadMoreView(QuickLoadMoreView())
            recyclerView.adapter = cmsAdapter
            cmsAdapter.setOnLoadMoreListener(this, recyclerView)
            // Keeps the header (and footer) visible next to the empty or failed view, so the
            // comment stays readable when there are no replies.
            cmsAdapter.setHeaderFooterEmpty(true, true)
            swipeRefreshLayout.setOnRefreshListener(UserFocusListRefresher(this))
            cmsAdapter.setHeaderAndEmpty(true)
            // The header is bound before it is added to the adapter. As an adapter header it takes
            // up positions, and headerLayoutCount must be added to data indices.
            headBinder!!.host = ResultConsumer(this, 0)
            headBinder!!.bindData(developerId, commentScoreType, cmsItemList)
            cmsAdapter.setHeaderView(headBinder!!.itemView)
            updateBottomBar(cmsItemList)
            // Loads the first page of replies with refresh set, so showMoreReplies rebinds the
            // header from the server copy.
            loadComments(true)
            val secondFrameLayout =
                findViewById<FrameLayout>(R.id.second_frame_layout)
            // The player view is created only once, kept invisible and placed in the second frame
            // layout until a header video uses it.
            if (youTubePlayerView == null) {
                youTubePlayerView = YouTubePlayerView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                youTubePlayerView!!.setBackgroundResource(R.color.dark_bg_color)
                youTubePlayerView!!.visibility = View.INVISIBLE
                secondFrameLayout.addView(youTubePlayerView)
            }
            // The callback ties the player to the list, and the controller lays out the player
            // based on whether this is a story comment. The header binder gets the same callback
            // so its videos can use the player.
            videoPlayerHelper =
                CommentCallback(youTubePlayerView!!, recyclerView, getActivity()).also {
                    it.attachListeners()
                }
            configChangeHelper = CommentPlayerController(getActivity(), videoPlayerHelper).also {
                it.layoutPlayer(recyclerView, isStoryComment)
            }
            headBinder!!.callback = videoPlayerHelper
        } else {
            titleTextView.text = title
        }
        ThemeUtils2.applyToolbarTheme(toolbar, this)
        // The receiver is created and registered only once; onDestroy unregisters it.
        if (statusReceiver == null) {
            statusReceiver =
                CmsCommentStatusEvent.Receiver(context, object : CmsCommentStatusEvent.CommentStatusListener() {
                    override fun onReplyAdded(
                        forwardedComment: CmsItemEntity?,
                        newComment: CommentInfo?
                    ) {
                        // Ignores events until the adapter and comment exist, and ignores a null
                        // new comment.
                        val adapter = this@CommentSecondActivity.adapter
                        val cmsItem = cmsItemList
                        if (adapter == null || cmsItem == null) {
                            return
                        }
                        val commentInfo = cmsItem.commentInfo ?: return
                        if (newComment == null) {
                            return
                        }
                        // The last id in the new comment's parent chain must equal this comment's
                        // id. For example, parents [5, 9] give "9", which matches only when this
                        // comment's id is 9.
                        val parentId: String =
                            if (newComment.parent != null && newComment.parent.isNotEmpty()) {
                                newComment.parent[newComment.parent.size - 1].toString()
                            } else {
                                ""
                            }
                        val parentCommentId = commentInfo.id.toString()
                        if (!TextUtils.equals(parentId, parentCommentId)) {
                            return
                        }
                        // With no rows yet, the whole first page is reloaded instead of inserting
                        // a single row.
                        if (adapter.data.isEmpty()) {
                            val position =
                                DEFAULT_POSITION
                            loadComments(true)
                        } else {
                            // The new reply goes right after the last row of item type 61, or at
                            // position 0 if there is none. For example, types [61, 61, 52] give
                            // position 2.
                            var position = 0
                            var isExist = false
                            for (i in 0 until adapter.data.size) {
                                val entity =
                                    (adapter.data[i] as CmsItemEntity)
                                if (entity.itemType == 61) {
                                    isExist = true
                                    position = i
                                }
                            }
                            if (isExist) {
                                position += 1
                            }
                            adapter.addData(position, forwardedComment!!)
                        }
                    }

                    // Removal is left to CommentUtils, with a handler that can update this
                    // activity's title rows.
                    override fun onReplyRemoved(item: CommentInfo?) {
                        CommentUtils.removeCommentItem(
                            adapter,
                            item,
                            CommentTitleSpanHandler(this@CommentSecondActivity)
                        )
                    }
                })
            statusReceiver!!.register()
        }
        // Collapses the app bar at once, without animation, whenever a reply or the header's sort
        // row is to be scrolled to.
        if (!TextUtils.isEmpty(locationCommentId) || isLocationHeadView) {
            appBarLayout.setExpanded(false, false)
        }
    }

    /**
     * Only true starts the spinner. False leaves the spinner alone and instead cancels any pending
     * scroll to a location.
     */
    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            swipeRefreshLayout.isRefreshing = true
        } else {
            hasScrolledToLocation = true
        }
    }

    /**
     * On refresh, the first entity's first item is the head comment and the rest of the list are
     * replies. For example, four entities rebind the header from the first and show the other
     * three. Without refresh, the page is appended.
     */
    override fun showMoreReplies(replyData: MutableList<Any?>, refresh: Boolean, next: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val data = replyData as MutableList<CmsItemEntity>
        swipeRefreshLayout.isRefreshing = false
        adapter!!.loadMoreComplete()
        if (refresh) {
            val replies = ArrayList<CmsItemEntity>()
            if (data.isNotEmpty()) {
                val headCms = data[0].cmsList
                    .itemList[0]
                if (headCms != null && headBinder != null) {
                    // A story comment keeps the title image it already set up, so the header image
                    // is not reloaded on every refresh.
                    if (!isStoryComment) {
                        updateTitleImage(headCms)
                    }
                    if (headCms.commentInfo != null) {
                        commentType = headCms.commentInfo.type
                    }
                    title = CommentUtils.getTypeLabel(context, commentType)
                    if (TextUtils.isEmpty(title)) {
                        title = context.getString(R.string.detail)
                    }
                    // Header, menu handler and bottom bar all switch to the fresh copy of the
                    // comment, so the like and collect state match the server.
                    headBinder!!.bindData(developerId, commentScoreType, headCms)
                    if (headCms.commentInfo != null) {
                        commentPresenter!!.collected =
                            headCms.commentInfo.isCollect
                    }
                    commentPresenter!!.cmsItem = headCms
                    updateBottomBar(headCms)
                }
                if (data.size > 1) {
                    replies.addAll(data.subList(1, data.size))
                }
            }
            adapter!!.setNewData(replies)
        } else {
            adapter!!.addData(data)
        }
        // When next is true the list has no more pages, so load-more is ended and hidden.
        if (next) {
            // The old footer is removed first so repeated pages don't stack footers.
            if (footerView != null) {
                adapter!!.removeFooterView(footerView)
            }
            // The footer appears only inside a reply thread opened by toCommentId while the loader
            // is not in reply mode. Its click goes to dispatcher code 2.
            if (!TextUtils.isEmpty(toCommentId) && !commentLoader.isReply) {
                // Show the footer and set click listener.
                footerView = View.inflate(context, R.layout.third_comment_footer, null)
                adapter!!.addFooterView(footerView)
                footerView!!.setOnClickListener(app.card2.ClickDispatcher(this, 2))
            }
            adapter!!.loadMoreEnd(true)
        }
        // The empty view is built once, reused on later empty pages, and its refresh button
        // reloads the first page.
        if (adapter!!.data.isEmpty()) {
            // Show "Empty View".
            if (emptyViewHolder == null) {
                val ctx = getActivity()
                val viewHolder = CommentViewHolder().apply {
                    this.view =
                        View.inflate(ctx, R.layout.view_load_failed_no_scroll, null).apply {
                            visibility = View.VISIBLE
                            setBackgroundColor(
                                AttrUtils.getThemeColor(
                                    R.attr.window_light_background,
                                    ctx
                                )
                            )
                            val loadFailedLabel: BearIpAnimationView =
                                findViewById(R.id.load_failed_text_view)
                            val refreshButton: Button =
                                findViewById(R.id.load_failed_refresh_button)
                            loadFailedLabel.setText(R.string.no_comment)
                            refreshButton.setText(R.string.refresh)
                            // State 0 is the one used for the no-comment case; the load-failed
                            // view uses 1002 with the same second argument.
                            loadFailedLabel.updateState(
                                0,
                                -10
                            )
                            refreshButton.setOnClickListener { loadComments(true) }
                        }
                }
                emptyViewHolder = viewHolder
            }
            adapter!!.setEmptyView(emptyViewHolder!!.view)
        }
        // Runs at most once, after the first page that arrives before setRefreshing(false) has
        // cancelled it.
        if (!hasScrolledToLocation) {
            if (!TextUtils.isEmpty(locationCommentId)) {
                hasScrolledToLocation = true
                val layoutManager = recyclerView.layoutManager
                val cmsAdapter = adapter!!
                val commentId = locationCommentId
                val items = cmsAdapter.data
                var targetPos = -1
                for (i in items.indices) {
                    val entity = items[i] as CmsItemEntity
                    val itemType = entity.itemType
                    // Only rows of item type 52, 57 or 58 are matched, by comparing their comment
                    // id with locationCommentId as a string.
                    if ((itemType == 52 || itemType == 57 || itemType == 58)
                        && TextUtils.equals(entity.cmsList.itemList[0].commentInfo.id.toString(), commentId)
                    ) {
                        // Adds the header rows to the data index. With one header and a match at
                        // index 3, the target adapter position is 4.
                        targetPos = cmsAdapter.headerLayoutCount + i
                        break
                    }
                }
                // The highlighting smooth scroller is started only when a match was found and the
                // layout manager is a LinearLayoutManager.
                if (targetPos != -1 && layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = layoutManager
                    val smoothScroller =
                        SecondCommentScrollHighlighter(this, this, linearLayoutManager, targetPos)
                    smoothScroller.targetPosition = targetPos
                    linearLayoutManager.startSmoothScroll(smoothScroller)
                }
            } else if (isLocationHeadView) {
                hasScrolledToLocation = true
                val secondOption = headBinder!!.rootView
                recyclerView.smoothScrollBy(0, secondOption.top)
            }
        }
    }

    /**
     * Stops both spinners. The failed view shows only when no rows are loaded, so a failed later
     * page leaves the loaded replies in place.
     */
    override fun showReplyError(e: ServiceException) {
        swipeRefreshLayout.setRefreshing(false)
        if (adapter != null) {
            adapter!!.loadMoreFail()
            if (adapter!!.data.isEmpty()) {
                // Built once; bearAnimation keeps the label so later errors can change its text.
                if (loadFailedViewHolder == null) {
                    val ctx =
                        context
                    val viewHolder =
                        BearViewHolder().apply {
                            this.view =
                                View.inflate(ctx, R.layout.view_load_failed_no_scroll, null).apply {
                                    visibility = View.VISIBLE
                                    setBackgroundColor(
                                        AttrUtils.getThemeColor(
                                            R.attr.window_light_background,
                                            ctx
                                        )
                                    )
                                    val loadFailedLabel: BearIpAnimationView =
                                        findViewById(R.id.load_failed_text_view)
                                    bearAnimation = loadFailedLabel
                                    val refreshButton: Button =
                                        findViewById(R.id.load_failed_refresh_button)

                                    loadFailedLabel.setText(R.string.load_failed_error)
                                    refreshButton.setText(R.string.refresh)
                                    loadFailedLabel.updateState(
                                        1002,
                                        -10
                                    )
                                    refreshButton.setOnClickListener {
                                        loadComments(
                                            true
                                        )
                                    }
                                }
                        }
                    loadFailedViewHolder = viewHolder
                }

                // Uses the exception's display message when there is one, otherwise the generic
                // load-failed text.
                val displayMessage = e.displayMessage
                if (!TextUtils.isEmpty(displayMessage)) {
                    loadFailedViewHolder!!.bearAnimation.setText(displayMessage)
                } else {
                    loadFailedViewHolder!!.bearAnimation.setText(R.string.load_failed_error)
                }
                adapter!!.setEmptyView(loadFailedViewHolder!!.view)
                // Passing null hides the bottom reply bar while nothing is loaded.
                updateBottomBar(null)
            }
        }
    }

    override fun initReport() {
        // Currently no post-init logic.
    }

    /**
     * Finds every view that initData and the presenter callbacks use, so it must run before them.
     */
    override fun initView() {
        swipeRefreshLayout =
            findViewById(R.id.custom_swipe_refresh_layout)
        appBarLayout = findViewById(R.id.app_bar_layout)
        // The listener replaces the app bar's own inset handling and passes the insets on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { _, insets -> insets }
        headViewBgImage = findViewById(R.id.head_view_bg_iv)
        toolbar = findViewById(R.id.tool_bar)
        recyclerView = findViewById(R.id.recycler_view)
        titleTextView = findViewById(R.id.toolbar_title_tv)

        replyEditText = findViewById(R.id.edit_reply_tv)
        bottomReplyLayout = findViewById(R.id.bottom_reply_ll)
        praiseParentLayout = findViewById(R.id.praise_parent_ll5)
        praiseButton = findViewById(R.id.praise_sb5)
        praiseTextView = findViewById(R.id.praise_tv5)
    }

    override fun logPageView() {
        AnalyticsLogger.logScreen(
            getActivity(),
            context.getString(R.string.prv_screen_act_comment_detail_second),
            ""
        )
    }

    /**
     * The click tracker sees each event twice: before dispatch, and after it together with the
     * result super returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val clickTracker = ClickTracker.getInstance()
        clickTracker.onDispatchTouchEvent(this, window, ev, false, true)
        val superDispatch = super.dispatchTouchEvent(ev)
        clickTracker.onDispatchTouchEvent(this, window, ev, superDispatch, false)
        return superDispatch
    }

    /**
     * Gives null without a comment. Otherwise it maps id to the comment id, name to the stored
     * event id and type to the current title.
     */
    override fun buildEventInfo(): HashMap<String, String?>? {
        val cmsItem = cmsItemList
        if (cmsItem != null) {
            val commentInfo = cmsItem.commentInfo
            if (commentInfo != null) {
                val eventId = AppPreferences(getActivity()).getEventId()
                val eventInfo = HashMap<String, String?>()
                val commentId = commentInfo.id.toString()
                eventInfo["id"] = commentId
                eventInfo["name"] = eventId
                eventInfo["type"] = this.title
                return eventInfo
            }
        }
        return null
    }

    /**
     * Passes orientation changes to the player controller, which resizes the list and refresh
     * layout. This requires the header path in initData to have created it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChangeHelper!!.adjustForOrientation(newConfig, recyclerView, swipeRefreshLayout)
        ClickTracker.getInstance().onConfigurationChanged(this, newConfig)
    }

    /**
     * Stops event delivery and the loader before releasing the header image adapter, the menu
     * handler, the list adapter and the player, then calls super last.
     */
    override fun onDestroy() {
        if (statusReceiver != null) {
            statusReceiver!!.unregister()
        }
        commentLoader.dispose()
        if (headBinder != null) {
            val recyclerView = headBinder!!.headerRecycler
            if (recyclerView != null) {
                if (recyclerView.adapter != null) {
                    if (recyclerView.adapter is SecondCommentHeadViewAdapter) {
                        (recyclerView.adapter as SecondCommentHeadViewAdapter).release()
                    }
                }
            }
        }
        if (commentPresenter != null) {
            if (!commentPresenter!!.isBlocked) {
                commentPresenter!!.isBlocked = true
            }
        }
        if (adapter != null) {
            adapter!!.release()
        }
        if (videoPlayerHelper != null) {
            videoPlayerHelper!!.releasePlayer()
        }
        super.onDestroy()
    }

    /**
     * Called by the adapter at the end of the list; it appends the next page instead of
     * refreshing.
     */
    override fun onLoadMoreRequested() {
        loadComments(false)
    }

    /**
     * Pauses the header video when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (videoPlayerHelper != null) {
            videoPlayerHelper!!.pausePlayer(false)
        }
    }

    /**
     * Gives the player focus and key bindings again when the screen returns.
     */
    override fun onResume() {
        super.onResume()
        if (videoPlayerHelper != null) {
            videoPlayerHelper!!.focusAndBindKeys(youTubePlayerView)
        }
    }

    /**
     * Returns early unless the header binder and comment exist, so it only loads once initData has
     * set them up.
     */
    fun loadComments(refresh: Boolean) {
        if (headBinder == null) {
            return
        }
        val cmsItem = cmsItemList ?: return
        // Set on every call, so each page asks for replies under the same parent.
        commentLoader.parentId = toCommentId
        // One page of replies: the first on refresh, else the page in nextUrl. The request runs
        // on the io scheduler and the replies reach this view on the main thread.
        io.reactivex.Observable.create(CommentDetailTask(commentLoader, refresh, orderType, cmsItem, context))
            .doOnSubscribe(TordaNixListener(commentLoader, 0))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .onErrorResumeNext(ErrorMapper(context))
            .flatMap(AigcEventReporter as io.reactivex.functions.Function<Any, io.reactivex.ObservableSource<Any>>)
            .subscribe(AppDetailObserver(commentLoader, refresh, orderType))
    }

    /**
     * Hides the bar when there is no comment, no comment info, or replies are disabled in
     * CommentSettings. Otherwise it binds the like state and the reply clicks, then shows the bar.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun updateBottomBar(data: CmsItemList?) {
        if (data == null || data.commentInfo == null
            || !CommentSettings.replyEnabled
        ) {
            bottomReplyLayout!!.visibility = View.GONE
            return
        }
        val commentInfo = data.commentInfo
        CommentUtils.applyVoteState(
            getActivity(),
            praiseButton,
            praiseTextView,
            praiseParentLayout,
            commentInfo,
            null,
            false,
            ViewUtils.CommentVoteClickListener(
                praiseButton, praiseTextView, commentInfo,
                CommentVoteCallback(this, commentInfo, data)
            )
        )
        // The bar and the edit field open the reply flow through separate listeners, with codes 1
        // and 0.
        bottomReplyLayout!!.setOnClickListener(ClickDispatcher(1, this, data))
        replyEditText!!.setOnClickListener(CmsClickListener(0, this, data))
        bottomReplyLayout!!.visibility = View.VISIBLE
    }

    /**
     * A null item or comment info keeps the previous isStoryComment value. A "STORY" comment
     * without a title image is treated as a normal one.
     */
    fun updateTitleImage(cmsItem: CmsItemList?) {
        if (cmsItem != null) {
            if (cmsItem.commentInfo != null) {
                isStoryComment = TextUtils.equals(
                    cmsItem.commentInfo.type,
                    "STORY"
                )
                if (cmsItem.commentInfo.titleImage != null) {
                    titleImageUrl = cmsItem.commentInfo.titleImage.original.url
                } else {
                    isStoryComment = false
                }
            }
        }
        // Story layout: translucent status bar, toolbar pushed below it, and a header image that
        // is 26.5% of the screen height (for example 530 px on a 2000 px tall screen).
        if (isStoryComment) {
            StatusBarUtils.setTranslucentStatus(this, true)
            val layoutParams = toolbar.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
            }
            val bgImageParams = headViewBgImage.layoutParams
            bgImageParams.height =
                (context.resources.displayMetrics.heightPixels * 0.265f).toInt()
            ImageLoader.loadWithOptions(
                context,
                titleImageUrl,
                headViewBgImage,
                ImageLoader.baseRequestOptions()
            )
            // Added only once. The title text shows only while the app bar is collapsed and is
            // cleared in any other state, so it does not cover the image.
            if (titleImageListener == null) {
                titleImageListener = object : AppBarStateListener() {
                    override fun onStateChanged(state: AppBarState) {
                        if (state === AppBarState.EXPANDED) {
                            titleTextView.text = ""
                        } else if (state === AppBarState.COLLAPSED) {
                            titleTextView.text = title
                        } else {
                            titleTextView.text = ""
                        }
                    }
                }
                appBarLayout.addOnOffsetChangedListener(titleImageListener!!)
            }
            // Tapping the header image opens the comment through CmsItemClickListener with code 1.
            headViewBgImage.setOnClickListener(CmsItemClickListener(this, cmsItem, 1))
        } else {
            // A normal comment shows its title at once in the theme's title color.
            titleTextView.text = title
            titleTextView.setTextColor(ThemeUtils2.titleTextColor)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context?,
            cmsItem: CmsItemList?,
            commentScoreType: CommentType?,
            toCommentId: String?,
            locationCommentId: String?,
            isLocationHeadView: Boolean,
            developerId: String?
        ): Intent {
            // The extra keys must match the ones initData reads; the comment is carried as
            // nano-proto bytes.
            val intent = Intent(context, CommentSecondActivity::class.java)
            intent.putExtra("comment_score_type", commentScoreType)
            intent.putExtra("params_cms_data", MessageNano.toByteArray(cmsItem))
            intent.putExtra("to_comment_id", toCommentId)
            intent.putExtra("location_comment_id", locationCommentId)
            intent.putExtra("location_comment_head_view", isLocationHeadView)
            intent.putExtra("params_developer_id", developerId)
            return intent
        }

        @JvmField
        val DEFAULT_POSITION =
            0

    }
}
