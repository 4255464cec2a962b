/*
 * Shows the reviews of one app, built from an AppDetailInfo proto passed in the launch intent,
 * with a sort menu, a filter menu, a rating bar and a comment button above a paged list. initData
 * reads views that initViews looks up, so it has to run after initViews. initData parses the proto
 * (finishing the activity if that fails), fills both menus, sets up the adapter and asks the
 * CommentPresenter for the first page. The presenter reports back through the
 * CommentRequestListener methods, which fill or extend the adapter and switch between the list and
 * the empty view, while the adapter's load-more asks for the next page. sortType, filterType and
 * useGpComments are read by every loadReviews call, and a rating saved in the comment editor comes
 * back through onActivityResult, which locks the rating bar, hands the score to the caller and
 * reloads.
 */
package com.brilatia.aegon.v2.app.reviews

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2

import app.comment.CommentPresenter
import app.comment.ui2.FooterHolder
import app.comment.ui.CmsSpanSizeLookup
import app.cms.CmsItemEntity
import app.error.ServiceException
import app.listview.CommentRequestListener
import comment.CommentHeaderInfo
import app.model.card.CommentParamFactory

import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.activity.ClickHandler
import com.brilatia.aegon.app.client.ClientActionHandler
import com.brilatia.aegon.app.client.ConfigAndRefreshListener
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.main.activity.FrameActivity
import com.brilatia.aegon.cms.activity.ChatGptItem
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.FrameConfig
import com.brilatia.aegon.pages.MultiActionClickListener2
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.post.model.CommentParamV2
import com.brilatia.aegon.post.model.CommentParamV2Extra
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.brilatia.aegon.v2.app.view.ReviewsScoreView
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.brilatia.aegon.widgets.ProperRatingBar
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.community.main.mygame.MyGameClickListener
import com.google.android.gms.internal.ads.ScoreFooter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.b_2

import compat.ColorResolver
import report.ExposePolicy
import statusbar.StatusBarUtils
import ratingreport.ObservableValidator
import tracking.ClickTracker
import app.reviews.ReviewsAppBarOffsetListener
import app.reviews.ReviewsLayoutListener
import app.reviews.ReviewsLoadingListener
import app.reviews.ReviewsWindowInsetsListener

/**
 * Views and helpers are public and nullable; every view field stays null until initViews finds it.
 */
class AppReviewsActivity : BaseActivity(), CommentRequestListener, BaseQuickAdapter.RequestLoadMoreListener {
    var appBarLayout: AppBarLayout? = null
    var toolbar: Toolbar? = null
    var titleTv: TextView? = null
    var rateThisGameTv: TextView? = null
    var scoreView: ReviewsScoreView? = null
    var ratingBar: ProperRatingBar? = null
    var commentBtn: TextView? = null
    var leftMenuBtn: ReviewsMenuOptionView? = null
    var rightMenuBtn: ReviewsMenuOptionView? = null
    var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: CustomSwipeRefreshLayout? = null
    /**
     * Built once, on the first last-page result that has folded comments, then reused on later
     * results.
     */
    var moreFooter: FooterHolder? = null
    /**
     * Built lazily like moreFooter, and only added while the list has no items.
     */
    var scoreFooter: ScoreFooter? = null
    var emptyView: AppDetailLoadingView? = null
    /**
     * When true, the brand and version filters are left out of the right menu, and the flag is
     * passed to every load.
     */
    var useGpComments = false

    /**
     * Null only when parsing in initData fails, and the activity then finishes; onActivityResult
     * writes the new score into it so later loads see it.
     */
    @JvmField var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null
    var adapter: MultipleItemCMSAdapter? = null

    /**
     * Its presenter field is set to this activity just before the first load, and it is disposed
     * in onDestroy.
     */
    @JvmField val loader = CommentPresenter()
    /**
     * 3 is the type of the first left-menu entry, so the initial sort matches that option.
     */
    var sortType: Int =
        3
    /**
     * 1 is the type of the first right-menu entry, so the initial filter matches that option.
     */
    var filterType: Int =
        1

    override fun getPageName(): String = "page_comment_second"

    fun getModuleId(): Long =
        6163

    override fun initData() {
        // A missing intent or extra both give false.
        useGpComments = intent?.getBooleanExtra("use_gp_comments", false) ?: false
        val infoBytes = intent?.getByteArrayExtra("app_detail_info")
        // Any exception thrown while parsing leaves the field null, which the next check turns
        // into finish().
        appDetailInfo = try {
            AppDetailInfoProtos.AppDetailInfo.parseFrom(infoBytes)
        } catch (e: Exception) {
            null
        }

        if (appDetailInfo == null) {
            // Returning here skips binding and loading, because everything below dereferences
            // appDetailInfo with !!.
            finish()
            return
        }

        scoreView?.bindScore(appDetailInfo!!)
        // The stored score is a float and toInt truncates it, so 3.7 becomes 3 and anything below
        // 1 counts as not rated.
        val myRating = appDetailInfo!!.myScore.toInt()
        // A positive score means the user has already rated: show it and lock the bar, which also
        // hides the comment button.
        if (myRating > 0) {
            ratingBar?.setRating(myRating)
            disableRating()
        }

        // Init left menu button
        leftMenuBtn?.let { view ->
            val sortArray = listOf(
                CommentHeaderInfo(
                    3,
                    0,
                    context.getString(R.string.app_detail_comment_order_array_best)
                ),
                CommentHeaderInfo(
                    2,
                    0,
                    context.getString(R.string.app_detail_comment_order_array_new)
                ),
                CommentHeaderInfo(
                    4,
                    0,
                    context.getString(R.string.app_detail_comment_filter_sort_score)
                )
            )

            // Clearing first keeps the menu at exactly three entries even if this runs again.
            view.items.apply {
                clear()
                addAll(sortArray)
            }
        }
        // Passes the current sortType so the menu can mark the entry with the same type.
        leftMenuBtn?.let { ReviewsMenuOptionView.selectOption(it, sortType) }
        leftMenuBtn?.onItemSelectedListener = (object : ReviewsMenuOptionView.OnItemSelectedListener {
            override fun onItemSelected(menu: CommentHeaderInfo) {
                // Picking the option already in use does nothing, so no duplicate reload is sent.
                if (sortType == menu.type) {
                    return
                }
                sortType = menu.type
                // refresh true asks for the first page again, and showLoadResult then replaces the
                // list instead of appending.
                loadReviews(true)
            }
        })

        // Init right menu button
        val filters = arrayListOf(
            CommentHeaderInfo(
                1,
                0,
                context.getString(R.string.app_detail_comment_filter_all)
            ),
            CommentHeaderInfo(
                4,
                R.drawable.rating_star,
                context.getString(R.string.app_detail_comment_order_array_good)
            ),
            CommentHeaderInfo(
                5,
                R.drawable.rating_star,
                context.getString(R.string.app_detail_comment_order_array_bad)
            )
        )

        // GP comments keep only the three base filters; otherwise the device brand (Build.BRAND as
        // the label) and a version filter are added, for five entries.
        if (useGpComments) {
            // NO need to add any item
        } else {
            filters.add(
                CommentHeaderInfo(
                    6,
                    0,
                    Build.BRAND
                )
            )
            filters.add(
                CommentHeaderInfo(
                    7,
                    0,
                    context.getString(R.string.app_detail_comment_filter_version)
                )
            )
        }

        rightMenuBtn?.let { view ->
            view.items.apply {
                clear()
                addAll(filters)
            }
        }
        // Same matching as the left menu, using filterType (1 at start).
        rightMenuBtn?.let { ReviewsMenuOptionView.selectOption(it, filterType) }
        rightMenuBtn?.onItemSelectedListener = (object : ReviewsMenuOptionView.OnItemSelectedListener {
            override fun onItemSelected(menu: CommentHeaderInfo) {
                // Re-selecting the current filter is ignored, like the sort menu.
                if (filterType == menu.type) {
                    return
                }
                filterType = menu.type
                loadReviews(true)
            }
        })

        // Init recyclerView
        adapter = MultipleItemCMSAdapter(this, context, ArrayList()).also { adapter ->
            adapter.pageTag = "reviews"
            // The adapter supplies its own span lookup.
            adapter.setSpanSizeLookup(CmsSpanSizeLookup(adapter))
            adapter.setLoadMoreView(QuickLoadMoreView())
            // Ties paging to this recyclerView; reaching the end calls onLoadMoreRequested.
            adapter.setOnLoadMoreListener(this, recyclerView)
            // Keeps header and footer views visible when the data list is empty, which the score
            // footer in showLoadResult depends on, since it is only added for an empty list.
            adapter.setHeaderFooterEmpty(true, true)
        }
        recyclerView?.adapter = adapter
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager =
            LinearLayoutManager(context)

        // Load comments
        loader.presenter = this
        loadReviews(true)

        // Datong
        val scoreParams = HashMap<String, Any>()
        // Each element gets its own map filled with the same entries, so the two element parameter
        // sets stay separate.
        AigcEventReporter.putEntries(1220, "model_type", "module_name", "score_and_comment", scoreParams)
        // The !! needs initViews to have found the score view.
        DatongTracker.setElementParams(scoreView!!, "card", scoreParams, false)

        // Reports the rating read above, which is 0 or less when the user has not rated.
        ObservableValidator.reportRating(myRating, ratingBar!!)

        val commentBtnParams = HashMap<String, Any>()
        AigcEventReporter.putEntries(1220, "model_type", "module_name", "score_and_comment", commentBtnParams)
        o_2.l(commentBtn!!, ExposePolicy.REPORT_FIRST)
        DatongTracker.setElementParams(commentBtn!!, "review_button", commentBtnParams, false)
    }

    override fun initViews() {
        val collapsingToolbarLayout =
            findViewById<CollapsingToolbarLayout>(R.id.app_detail_top_bg_iv_bg)
        this.appBarLayout = findViewById(R.id.app_reviews_bar_layout)
        this.toolbar = findViewById(R.id.app_reviews_toolbar)
        this.titleTv = findViewById(R.id.app_reviews_title_tv)
        this.rateThisGameTv = findViewById(R.id.reviews_rate_this_game)
        this.swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        this.scoreView = findViewById(R.id.app_reviews_score_view)
        this.ratingBar = findViewById(R.id.reviews_rating_bar_select)
        this.leftMenuBtn = findViewById(R.id.left_menu_btn)
        this.rightMenuBtn = findViewById(R.id.right_menu_btn)
        this.recyclerView = findViewById(R.id.reviews_recycler_view)
        this.commentBtn = findViewById(R.id.review_comment_btn)
        this.emptyView = findViewById(R.id.reviews_empty_view)

        // The app bar handles window insets itself through this listener.
        appBarLayout?.let { ViewCompat.setOnApplyWindowInsetsListener(it, ChatGptItem()) }

        // Dark navigation bar icons, to be readable over the white bottom view added next.
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightNavigationBars = true

        // Add a white view at the bottom of the window, sized by the window insets.
        (window.decorView as ViewGroup).apply {
            // Starts at height 0; ReviewsWindowInsetsListener gets this view so it can size it
            // from the insets.
            View(this@AppReviewsActivity).apply {
                setBackgroundColor(Color.WHITE)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    0,
                    Gravity.BOTTOM
                )
            }.also {
                // Added to the decor view before the insets listener is set, so the view is
                // already attached when insets arrive.
                addView(it)
            }.also { statusBarView ->
                ViewCompat.setOnApplyWindowInsetsListener(
                    this,
                    ReviewsWindowInsetsListener(this@AppReviewsActivity, statusBarView)
                )
            }
        }

        // Init click events
        swipeRefreshLayout?.setOnRefreshListener(
            ConfigAndRefreshListener(this)
        )

        // Rating bar touches go to ClientActionHandler, built with this activity.
        ratingBar?.setListener(
            ClientActionHandler(this)
        )

        // The comment button's listener is built with this activity and 2.
        commentBtn?.setOnClickListener(
            MyGameClickListener(this, 2)
        )

        // The empty view's retry action goes to ReviewsLoadingListener, built with this activity.
        emptyView?.setOnRefreshClickListener(
            ReviewsLoadingListener(this)
        )

        // Only night mode swaps the star drawables; day mode keeps those from the layout.
        if (ThemeUtils.isNightMode(context)) {
            val drawableTick = ColorResolver.DrawableLoader.loadDrawable(context, R.drawable.reviews_rating_night)
            val drawableEmpty =
                ColorResolver.DrawableLoader.loadDrawable(context, R.drawable.reviews_rating_unselected_night)

            ratingBar?.setTickSelectedDrawable(drawableTick)
            ratingBar?.setTickNormalDrawable(drawableEmpty)
        }

        val drawableArrowBack = ColorResolver.DrawableLoader.loadDrawable(context, R.drawable.ic_arrow_back_white_svg)
        // The back icon's tint follows ThemeUtils2.isNightTheme, not the isNightMode check above.
        val colorTitle =
            if (ThemeUtils2.isNightTheme) {
                ColorResolver.getColor(context, R.color.card_gray_background)
            } else {
                ColorResolver.getColor(context, R.color.gray_color_level1)
            }

        titleTv!!.setTextColor(ColorResolver.getColor(context, R.color.main_title_color))
        toolbar?.navigationIcon = ThemeUtils2.tintDrawable(drawableArrowBack!!, colorTitle)
        // Navigation clicks go to ClickHandler with this activity and 5.
        toolbar?.setNavigationOnClickListener(ClickHandler(this, 5))

        ThemeUtils.setStatusBarColor(
            this,
            if (ThemeUtils2.isNightTheme) {
                ColorResolver.getColor(context, R.color.window_light_background_night)
            } else {
                ColorResolver.getColor(context, R.color.window_light_background)
            }
        )

        // Dark status bar icons are only requested in day mode.
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setLightStatusBar(this)
        }

        // Both app bar listeners receive the same screen width, read once here.
        val screenWidth: Int = ScreenUtils.getScreenWidth(context)

        // Listen for layout and offset changes of the app bar
        appBarLayout?.apply {
            // A global layout listener runs on every layout pass of the app bar, not just the
            // first.
            val vTO = viewTreeObserver
            vTO?.addOnGlobalLayoutListener(
                ReviewsLayoutListener(screenWidth, this@AppReviewsActivity)
            )
        }

        appBarLayout?.addOnOffsetChangedListener(
            ReviewsAppBarOffsetListener(screenWidth, this@AppReviewsActivity)
        )
    }

    /**
     * Any loading state hides the empty view, but only true starts the spinner; stopping it is
     * left to showLoadResult and updateEmptyState.
     */
    override fun setLoading(isLoading: Boolean) {
        emptyView?.visibility = View.GONE
        if (isLoading) {
            swipeRefreshLayout?.isRefreshing = true
        }
    }

    /**
     * Only refreshes the empty state; the adapter is not changed here.
     */
    override fun showList(normalMultipleItemList: List<CmsItemEntity>) {
        updateEmptyState()
    }

    override fun showLoadResult(
        refresh: Boolean,
        normalItems: List<*>?,
        hotMultipleItemList: List<*>?,
        lastPage: Boolean
    ) {
        // The listener is declared with raw lists; the presenter hands in CMS items.
        @Suppress("UNCHECKED_CAST") val normalMultipleItemList = normalItems as List<CmsItemEntity>
        swipeRefreshLayout?.isRefreshing = false
        // Ends the adapter's current load-more cycle before the new data is added.
        adapter!!.loadMoreComplete()

        // Reinitialize each item for reviews
        normalMultipleItemList.forEach { item ->
            item.cmsList.style = "reviews_comment_list"
            // Every item is restyled as a reviews comment; if the map has no type for that style,
            // the item keeps its old type.
            item.itemType =
                CmsItemEntity.styleTypeMap["reviews_comment_list"] ?: item.itemType
        }

        // When the presenter reports the user as a scorer, the bar is locked and the comment
        // button hidden; otherwise the button is shown again.
        if (loader.scoringUser) {
            disableRating()
            commentBtn?.visibility = View.GONE
        } else {
            commentBtn?.visibility = View.VISIBLE
        }

        // A refresh replaces all items; a next-page load appends to them.
        if (refresh) {
            adapter?.setNewData(normalMultipleItemList)
        } else {
            adapter?.addData(normalMultipleItemList)
        }

        if (lastPage) {
            // Ends paging so no more load-more requests are made.
            adapter?.loadMoreEnd(true)
            // All footers are removed before re-adding, so repeated last-page results never stack
            // footers.
            adapter?.removeAllFooterView()

            // A positive fold count adds a footer built with that count and a
            // MultiActionClickListener2 on this activity.
            if (loader.foldCount > 0) {
                if (moreFooter == null) {
                    moreFooter = FooterHolder(
                        context,
                        loader.foldCount,
                        MultiActionClickListener2(this, 3)
                    )
                }
                adapter?.addFooterView(moreFooter!!.itemView)
            }

            // Show the count of scores outside the current language.
            val gCount = (appDetailInfo?.let {
                // For example, 120 scores in total and 100 in the current language give 20;
                // without app info the count is 0.
                it.commentScoreTotal - it.commentScoreTotalByLanguage
            } ?: 0L)
            // The score footer only appears when no reviews are listed, so a list with items never
            // shows it.
            if (gCount > 0 && adapter!!.data.isEmpty()) {
                if (scoreFooter == null) {
                    scoreFooter = ScoreFooter(context)
                }

                adapter?.addFooterView(
                    scoreFooter?.let {
                        // The count goes through Int to its decimal string, so 20 becomes "20"
                        // before it is passed on.
                        val score = b_2.g(gCount.toInt().toString(), true)
                        val textView = it.b as TextView
                        // The footer text is the resource string with the prepared score
                        // substituted into it.
                        textView.text = textView.context.getString(R.string.app_detail_comment_score_footer)
                            .format(score)
                        textView
                    }
                )
            }
        }

        // Runs after the data change so the empty view reflects the updated list.
        updateEmptyState()
    }

    /**
     * An error only refreshes the empty state; items already shown are kept, so a failed next page
     * leaves the list visible.
     */
    override fun showError(apiException: ServiceException) {
        updateEmptyState()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The tracker is called before dispatch with false, then again after dispatch with the
        // real handled result.
        ClickTracker.Holder.instance.onDispatchTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        ClickTracker.Holder.instance.onDispatchTouchEvent(this, window, ev, handled, false)
        return handled
    }

    /**
     * Called from initData, showLoadResult and onActivityResult; it locks every input on the bar
     * and switches the label to the user's own rating.
     */
    fun disableRating() {
        ratingBar?.isEnabled = false
        ratingBar?.isClickable = false
        ratingBar?.isLongClickable = false
        commentBtn?.visibility = View.GONE
        rateThisGameTv?.text = getString(R.string.app_detail_my_rating)
    }

    override fun getLayoutId(): Int = R.layout.activity_app_reviews

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 102 is the request code used when openCommentEditor starts the comment editor.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing extra reads as 0.
                val newScore = data.getIntExtra("normal_comment_score", 0)
                // Keeps the proto in step so the next load and any later editor call see the new
                // score.
                appDetailInfo?.myScore = newScore.toFloat()
                ratingBar?.setRating(newScore)
                disableRating()

                // Send back to the previous activity, let it update the user rating.
                setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        // The caller receives the score under the same key this activity read it
                        // from.
                        putExtra("normal_comment_score", newScore)
                    }
                )

                // Reload the reviews to update the page
                loadReviews(true)

                // Report the new rating
                ObservableValidator.reportRating(newScore, ratingBar!!)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwards the new configuration to the click tracker after the framework has handled it.
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the presenter after the base class has finished its own teardown.
        loader.dispose()
    }

    override fun onLoadMoreRequested() {
        // Load-more asks for the next page with the current sort and filter.
        loadReviews(false)
    }

    fun loadReviews(refresh: Boolean) {
        // Passes the current sortType, filterType, app info and the GP flag; refresh says whether
        // this is a first page or a next page.
        loader.loadComments(
                sortType,
                filterType,
                context,
                appDetailInfo,
                refresh,
                true,
                useGpComments
        )
    }

    fun updateEmptyState() {
        // Stops the spinner first, whatever the outcome.
        swipeRefreshLayout?.isRefreshing = false
        // A null adapter counts as empty, so the failure message shows even before the adapter
        // exists.
        if (adapter?.data.isNullOrEmpty()) {
            recyclerView?.visibility = View.GONE
            emptyView?.showFailureCode(R.string.load_failed_empty)
        } else {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.hideAll()
        }
    }

    fun setEmptyViewHeight(height: Int) {
        // Only acts when the parent is a CoordinatorLayout; other layout params are left
        // untouched.
        if (emptyView?.layoutParams is CoordinatorLayout.LayoutParams) {
            // Replaces the params with full width and the given height, for example 600 px, while
            // copying over the old behavior so scrolling with the app bar is kept.
            emptyView?.layoutParams =
                CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                ).also { new ->
                    new.behavior = (emptyView?.layoutParams as CoordinatorLayout.LayoutParams).behavior
                }
        }
    }

    fun openCommentEditor(ratingBar: ProperRatingBar) {
        if (appDetailInfo != null) {
            // Builds the editor parameters from the app info and the current rating of the bar
            // that was passed in.
            val params: CommentParamV2 = CommentParamFactory.buildCommentParam(
                appDetailInfo!!,
                CommentParamV2Extra().apply {
                },
                ratingBar.rating
            )
            val intent = Intent(this, SubmitCommentV2Activity::class.java).apply {
                putExtra("key_param", params)
            }
            // The result returns with code 102 and is handled in onActivityResult.
            startActivityForResult(intent, 102)
        } else {
            // Without app info, a FrameActivity page is opened instead, set up with the
            // nickname-update title, page and two arguments.
            val config =
                FrameConfig.FrameConfigBuilder(context).apply {
                    setTitleFromRes(R.string.user_info_edit_nickname_tv)
                    addPageFromTitleRes(
                        R.string.user_info_edit_nickname_tv,
                        context.getString(R.string.update_nick)
                    )
                    putArgument(
                        context.getString(R.string.key_update),
                        context.getString(R.string.values_update_nickname)
                    )
                    putArgument(
                        context.getString(R.string.key_update_info),
                        context.getString(R.string.update_nickname_error)
                    )
                    commitPage()
                }
            // Started with request code 3, which onActivityResult does not handle.
            startActivityForResult(
                AppNavigator.createFrameIntent(this, FrameActivity::class.java, config.frameConfig),
                3
            )
        }
    }

    companion object {
        /** The default sort tab. */
        const val defaultIndex = 0
    }
}
