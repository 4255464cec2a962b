/*
 * Shows one comment as a list header with its replies underneath, in a paged list that supports
 * pull-to-refresh, and keeps the reply box labelled with the name of the author being replied to.
 * initView finds the views and registers this activity as presenter.presenter. initData then
 * decodes the comment from the intent, builds the adapter and header, registers a status receiver
 * and starts the first load. loadComments runs a CommentChildrenTask on an io thread and hands its
 * output to DetailResultCallback on the main thread. The CommentListView methods showComments,
 * showLoadError and setEmpty update the adapter, footer, empty or error view, and the one-time
 * scroll to a target comment.
 */
package com.brilatia.aegon.cms.activity

import android.content.res.Configuration
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.error.ServiceException
import app.booster2.ClickHandler
import app.cms.CmsItemEntity
import app.comment.ui.CommentUtils
import app.comment.ui.CmsSpanSizeLookup as SpanSizeLookup
import app.listview.CommentListView
import app.comment.AppDetailPageState
import app.comment.CommentChildrenTask
import app.comment.CommunityCallbacks
import app.comment.DetailResultCallback
import app.comment.ui2.ThirdCommentViews.BearViews
import app.comment.ui2.ThirdCommentViews.HeaderViews
import app.comment.ui2.ThirdCommentViews.ThirdCommentViewHolder
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.aigc.pages.works.history.ActionClickListener
import com.brilatia.aegon.aigc.pages.works.history.TaskClickListener
import com.brilatia.aegon.app.client.ErrorMapper
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.person.model.CommentParam
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.widgets.CircleImageView
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import tracking.ClickTracker

class CommentThirdActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener, CommentListView {
    /**
     * Set only in initData. It stays null when the "params_cms_data" extra is missing, empty or
     * fails to parse, and then initData builds nothing and loadComments does nothing.
     */
    @JvmField var cmsItemList: CmsItemList? = null

    lateinit var recyclerView: RecyclerView
    @JvmField var adapter: MultipleItemCMSAdapter? = null
    lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout
    lateinit var replyEditText: AppCompatEditText

    var headViewHolder: ThirdCommentViewHolder? = null
    var emptyViewHolder: HeaderViews? = null
    var failedViewHolder: BearViews? = null
    /**
     * A val fixed at -1, so every CommentChildrenTask and DetailResultCallback gets -1 as its
     * position.
     */
    val currentPosition: Int = -1
    /**
     * Shared by every load chain. loadComments fetches only while its presenter field (set in
     * initView) is non-null, and onDestroy disposes it.
     */
    @JvmField val presenter = AppDetailPageState()

    /**
     * Created and registered at most once in initData, and unregistered in onDestroy.
     */
    var statusReceiver: CmsCommentStatusEvent.Receiver? = null
    /**
     * Holds the footer added when the end of the list is reached, so it can be removed before
     * another one is inflated and footers never stack.
     */
    var footerView: View? = null
    /**
     * The head comment taken from the most recent refresh result, then bound into the header.
     */
    var replyItem: CmsItemList? = null
    /**
     * Makes the scroll to getLocationCommentId happen at most once. setEmpty(false) also sets it,
     * which cancels a scroll that has not happened yet.
     */
    var targetScrolled: Boolean = false

    @JvmField var commentParam: CommentParam? = null

    override fun initData() {
        var byteArray: ByteArray? = null
        intent?.apply {
            // 页面打开数据
            commentParam = getParcelableExtra<CommentParam>("param")
            byteArray = getByteArrayExtra("params_cms_data")
            // Only a non-empty array is parsed. A parse failure prints the stack trace and leaves
            // cmsItemList null.
            if (byteArray != null && byteArray!!.isNotEmpty()) {
                try {
                    cmsItemList = CmsItemList.parseFrom(byteArray)
                } catch (e: InvalidProtocolBufferNanoException) {
                    e.printStackTrace()
                }
            }
        }
        // All setup below runs only when a comment was decoded, with bean as that comment.
        cmsItemList?.let { bean ->
            adapter = MultipleItemCMSAdapter(activity, context, ArrayList()).apply {
                // Needs the "param" extra whenever cms data is present, because the !! throws if
                // it is absent.
                developerId = commentParam!!.getDeveloperId()
            }
            adapter!!.apply {
                // recyclerView, swipeRefreshLayout and replyEditText are lateinit and assigned in
                // initView, so initView has to run before initData. The page's own recyclerView,
                // not the adapter's (null until it is attached).
                this@CommentThirdActivity.recyclerView.run {
                    setHasFixedSize(true)
                    layoutManager = CommentUtils.createGridLayoutManager()
                }

                setSpanSizeLookup(SpanSizeLookup(this))
                setLoadMoreView(QuickLoadMoreView())
                this@CommentThirdActivity.recyclerView.adapter = this
                // Reaching the end of the list then calls onLoadMoreRequested, which loads the
                // next page.
                setOnLoadMoreListener(this@CommentThirdActivity, this@CommentThirdActivity.recyclerView)
                // In the BaseQuickAdapter library these flags let the header and footer show
                // together with the empty view, so the head comment stays visible when there are
                // no replies.
                setHeaderFooterEmpty(true, true)
            }

            swipeRefreshLayout.apply {
                setOnRefreshListener(
                    MainToolbarListener(this@CommentThirdActivity)
                )
            }

            adapter!!.apply {
                setHeaderAndEmpty(true)
            }
            // 评论头部
            if (headViewHolder == null) {
                val host = activity
                headViewHolder = ThirdCommentViewHolder().apply {
                    hostActivity = host
                    activity = host
                    currentDate = java.util.Date()
                    // 创建headview
                    val clickable = View.inflate(
                        host,
                        R.layout.item_third_comment_head_view,
                        null
                    )
                    itemView = clickable
                    // 头像
                    avatarView = clickable.findViewById<CircleImageView>(R.id.author_icon_iv)
                    // 头像标签
                    posterBadge = clickable.findViewById(R.id.author_header_tag_iv)
                    // 昵称
                    nicknameView = clickable.findViewById(R.id.nick_name_tv)
                    // 开发者标识
                    deleteButton = clickable.findViewById(R.id.developer_flag_iv)
                    // 操作菜单
                    contentContainer = clickable.findViewById(R.id.cms_option_rl)
                    // 文字内容
                    contentView = clickable.findViewById(R.id.cms_comment_msg_tv)
                    // 图片内容
                    imageContainer = clickable.findViewById(R.id.comment_image_fl)
                    // 原评论
                    moreView = clickable.findViewById(R.id.original_comment_tv)
                    // 评论时间
                    dateView = clickable.findViewById(R.id.time_tv)
                    // 点赞区域
                    actionContainer = clickable.findViewById(R.id.praise_parent_ll6)
                    // 点赞
                    likeButton = clickable.findViewById(R.id.praise_sb6)
                    // 点赞数
                    likeCountView = clickable.findViewById(R.id.praise_tv6)
                    // 回复数
                    replyView = clickable.findViewById(R.id.reply_count_ctv)
                    // 图片
                    imageView = clickable.findViewById(R.id.comment_image_iv)
                    // GIF 标识
                    videoMarker = clickable.findViewById(R.id.gif_view)
                }
                // The tag, user id and expanded flag come from the page parameters and are set
                // only when the holder is first created.
                commentParam?.let { param ->
                    headViewHolder!!.apply {
                        tagText = param.getToCommentId()
                        userId = param.getDeveloperId()
                        isExpanded = param.isMyComment()
                    }
                }
            }

            // Shows the opened comment straight away. showComments replaces it with the head
            // comment from each refresh result.
            headViewHolder!!.bind(bean)
            adapter!!.setHeaderView(headViewHolder!!.itemView)
            // Fills the reply box with the reply_to text formatted with the comment author's
            // nickname.
            replyEditText.setText(
                java.lang.String.format(
                    context.getString(R.string.reply_to),
                    bean.commentInfo.author.nickName
                )
            )
            replyEditText.setOnClickListener(ClickHandler(this@CommentThirdActivity, 1))

            if (statusReceiver == null) {
                statusReceiver = CmsCommentStatusEvent.Receiver(
                    context,
                    ThirdCommentStatusListener(this@CommentThirdActivity)
                )
                statusReceiver!!.register()
            }

            // Panel 0 is Window.FEATURE_OPTIONS_PANEL, so the options menu is rebuilt now that
            // data exists.
            activity?.window?.invalidatePanelMenu(0)
            // The first load is a refresh, so showComments receives it in replace mode.
            loadComments(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment_third
    }

    override fun initView() {
        // Must run before loadComments, which skips the fetch while this field is null.
        presenter.presenter = this
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)!!
        toolbar.popupTheme = ThemeUtils.getPopupOverlayTheme(this)
        swipeRefreshLayout = findViewById(R.id.custom_swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)
        replyEditText = findViewById(R.id.edit_reply_tv)
        val host = activity
        val title = context.getString(R.string.reply)
        host.setSupportActionBar(toolbar)

        host.supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        if (!TextUtils.isEmpty(title)) {
            toolbar.title = title
        }
        ThemeUtils2.applyToolbarTheme(toolbar, this)
    }

    override fun logPageView() {
        AnalyticsLogger.logScreen(
            activity,
            context.getString(R.string.prv_screen_act_comment_detail_third),
            ""
        )
    }

    /**
     * The tracker is called once before dispatch and once after, and only the second call gets the
     * dispatch result.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        tracker.track(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.track(this, window, ev, result, false)
        return result
    }

    fun loadComments(refresh: Boolean) {
        // Does nothing until initData has decoded a comment.
        cmsItemList?.let { list ->
            if (presenter.presenter != null) {
                // Passed to Observable.create, so the task acts as the emitter and runs when the
                // chain is subscribed.
                val fetch = CommentChildrenTask(
                    presenter,
                    refresh, currentPosition,
                    list,
                    context
                )
                val backgroundCallback = CommunityCallbacks(presenter)

                // CommunityCallbacks runs on subscribe. The work runs on an io thread and results
                // are delivered on the main thread.
                val observed = io.reactivex.Observable.create(fetch).doOnSubscribe(backgroundCallback)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val scheduler = io.reactivex.schedulers.Schedulers.io()
                // 在后台线程订阅
                val subscribed = observed.unsubscribeOn(scheduler)
                // ErrorMapper supplies the replacement stream when an error occurs, and each item
                // is then flat-mapped through AigcEventReporter, cast to the RxJava Function type.
                val source = subscribed.onErrorResumeNext(ErrorMapper(context))
                    .flatMap(AigcEventReporter as io.reactivex.functions.Function<Any, io.reactivex.ObservableSource<Any>>)
                // Throws NullPointerException with "source is null" if the chain is null.
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(source, "source is null")
                // The returned subscription is not stored, so this method keeps no handle to
                // cancel the load.
                source.subscribe(
                    DetailResultCallback(
                        presenter,
                        refresh,
                        currentPosition
                    )
                )
            }

            // Runs even when the fetch was skipped because presenter.presenter was null.
            commentParam?.apply {
                presenter.searchKey = getToCommentId()
            }
        }
    }

    /**
     * updataMode true replaces the list (a refresh) and false appends a page. The items are cast
     * to CmsItemEntity without any check.
     */
    override fun showComments(comments: MutableList<Any?>, updataMode: Boolean, showEnd: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val list = comments as MutableList<CmsItemEntity>
        swipeRefreshLayout.apply {
            isRefreshing = false
        }

        // Clears the loading state before the new data is applied.
        adapter!!.loadMoreComplete()

        if (updataMode) {
            // 修改模式
            val updata = ArrayList<CmsItemEntity>()
            // In replace mode the first entity carries the head comment and the rest are replies.
            // An empty result clears the list.
            if (!list.isEmpty()) {
                // 取回头部
                val first = list[0]
                // 取回头部的评论
                val bean = first.cmsList.itemList[0]
                replyItem = bean
                if (bean != null) {
                    // The reply box and header are updated only when the header holder exists.
                    headViewHolder?.let {
                        replyEditText.setText(
                            java.lang.String.format(
                                context.getString(R.string.reply_to),
                                bean.commentInfo.author.nickName
                            )
                        )
                        it.bind(replyItem!!)
                    }
                }
                // 第二个对象开始是clist
                if (list.size > 1) {
                    // For example, a result of 4 entities gives entries 1 to 3 as list data, and a
                    // result of 1 gives an empty list.
                    updata.addAll(list.subList(1, list.size))
                }
            }
            // 设置数据
            adapter!!.setNewData(updata)
        } else {
            adapter!!.addData(list)
        }

        if (showEnd) {
            commentParam?.apply {
                footerView?.apply {
                    // Drops the previous footer first, so at most one footer is ever attached.
                    adapter!!.removeFooterView(this)
                }
                // A footer is added only when there is a target comment id, the comment is not the
                // user's own and presenter.hasDetails is false.
                if (!TextUtils.isEmpty(getToCommentId())) {
                    if (!isMyComment()) {
                        if (!presenter.hasDetails) {
                            // get footer view
                            footerView = View.inflate(
                                context,
                                R.layout.third_comment_footer,
                                null
                            ).apply {
                                adapter!!.addFooterView(this)
                                setOnClickListener(
                                    ClickActionDispatcher(this@CommentThirdActivity, 0)
                                )
                            }
                        }
                    }
                }
            }
            // In the BaseQuickAdapter library, passing true ends paging and hides the "no more"
            // view.
            adapter!!.loadMoreEnd(true)
        }
        if (adapter!!.data.isEmpty()) {
            // The empty view is inflated once and reused on every later empty result.
            if (emptyViewHolder == null) {
                val host = activity
                val retryListener = TaskClickListener(this, 1)
                val holder = HeaderViews()
                val view = View.inflate(host, R.layout.view_load_failed_tab_item, null)
                holder.rootView = view
                view.visibility = View.VISIBLE
                val textView = view.findViewById<BearIpAnimationView>(R.id.load_failed_text_view)
                val button = view.findViewById<Button>(R.id.load_failed_refresh_button)
                textView.setText(R.string.load_failed_empty)
                button.setText(R.string.refresh)
                textView.updateState(1002, -10)
                button.setOnClickListener(retryListener)
                emptyViewHolder = holder
            }
            // Shown only when the adapter holds no items after this update.
            adapter!!.emptyView = emptyViewHolder!!.rootView
        }
        commentParam?.apply {
            // 定位到某条评论
            val locationCommentId = getLocationCommentId()
            // The return leaves showComments, so the scroll is tried only on the first result
            // after a location id is given.
            if (targetScrolled || TextUtils.isEmpty(locationCommentId)) {
                return
            }
            targetScrolled = true
            val layoutManager = recyclerView.layoutManager
            val targetList = adapter!!.data
            var target = -1
            for (i in 0 until targetList.size) {
                val item = targetList[i] as CmsItemEntity
                val type = item.itemType
                // Only items whose itemType is 53, 59 or 60 are compared, and all others are
                // skipped.
                if (type != 53 && type != 59 && type != 60) {
                    continue
                }
                // 找到目标
                if (TextUtils.equals(
                        java.lang.String.valueOf(
                            item.cmsList.itemList[0].commentInfo.id
                        ),
                        locationCommentId
                    )
                ) {
                    // Adapter positions include the header rows. With 1 header and a match at i =
                    // 2, the target is 3.
                    target = adapter!!.headerLayoutCount + i
                    break
                }
            }
            // No scroll happens when nothing matched or the layout manager is not a
            // LinearLayoutManager.
            if (target != -1 && layoutManager is LinearLayoutManager) {
                val commentThirdScrollHighlighter = ThirdCommentScrollHighlighter(
                    this@CommentThirdActivity,
                    this@CommentThirdActivity,
                    layoutManager, target
                )
                commentThirdScrollHighlighter.targetPosition = target
                layoutManager.startSmoothScroll(commentThirdScrollHighlighter)
            }
        }
    }

    /**
     * Stops the refresh spinner and marks load-more as failed. Existing items stay, and the error
     * view appears only when the list is empty.
     */
    override fun showLoadError(error: ServiceException) {
        swipeRefreshLayout.apply {
            isRefreshing = false
        }
        adapter!!.loadMoreFail()
        if (adapter!!.data.isEmpty()) {
            // The error view is inflated once, and its message view is kept so each later error
            // can update the text.
            if (failedViewHolder == null) {
                val retryListener = ActionClickListener(this, 2)
                val holder = BearViews()
                val view = View.inflate(context, R.layout.view_load_failed_tab_item, null)
                holder.rootView = view
                view.visibility = View.VISIBLE
                val textView = view.findViewById<BearIpAnimationView>(R.id.load_failed_text_view)
                holder.animationView = textView
                val button = view.findViewById<Button>(R.id.load_failed_refresh_button)
                textView.setText(R.string.load_failed_error)
                button.setText(R.string.refresh)
                textView.updateState(1002, -10)
                button.setOnClickListener(retryListener)
                failedViewHolder = holder
            }
            val holder = failedViewHolder!!
            val displayMessage = error.displayMessage
            val messageView = holder.animationView
            // Shows the server's display message when there is one and the generic
            // load_failed_error text otherwise.
            if (!TextUtils.isEmpty(displayMessage)) {
                messageView.setText(displayMessage)
            } else {
                messageView.setText(R.string.load_failed_error)
            }
            adapter!!.emptyView = holder.rootView
        }
    }

    override fun onLoadMoreRequested() {
        // Later pages always load with refresh false, so showComments appends them.
        loadComments(false)
    }

    override fun setEmpty(through: Boolean) {
        // true shows the refresh spinner. false marks the target scroll as done, so showComments
        // will not scroll.
        if (through) {
            swipeRefreshLayout.apply { isRefreshing = true }
        } else {
            targetScrolled = true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigChanged(this, newConfig)
    }

    /**
     * Unregisters the status receiver, releases the adapter and disposes the presenter before the
     * base class is destroyed.
     */
    override fun onDestroy() {
        statusReceiver?.apply {
            unregister()
        }
        adapter?.apply {
            release()
        }
        presenter.dispose()
        super.onDestroy()
    }
}
