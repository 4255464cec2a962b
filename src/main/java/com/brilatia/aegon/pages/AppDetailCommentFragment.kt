/*
 * Shows an app's comments, or its scored reviews when isReviewMode is set, as a paged,
 * pull-to-refresh list inside the app detail screen. setAppInfo must supply the app before
 * onFirstVisible, which wires the RecyclerView, registers a receiver for comment add and remove
 * events, and starts the first load through commentLoader. The loader reports back through
 * showLoadResult, showError, setLoading and showList, which rebuild headers, the empty view and
 * footers on refresh and append on later pages. orderType and filterType are shared state read by
 * every load and changed by the refresh gesture, the fold footer and the retry button. An embedded
 * YouTube player is created in onCreateView, wired in onActivityCreated and released in
 * onDestroyView.
 */
package com.brilatia.aegon.pages

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.QuickLoadMoreView
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.brilatia.aegon.widgets.DisableRecyclerView
import com.brilatia.aegon.widgets.ProperRatingBar
import com.brilatia.aegon.widgets.RatioStripView
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.CommentInfoProtos.CommentInfo
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.internal.ads.ScoreFooter
import com.google.firebase.b_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.cms.CmsItemEntity
import compat.ColorResolver
import app.comment.CommentPresenter
import app.comment.ui2.CommentFragmentHolder
import app.comment.ui2.CommentMenuClickListener
import app.comment.ui2.FooterHolder
import app.comment.ui2.LoadFailedHolder
import app.comment.ui2.NoDataHolder
import app.comment.ui2.ScoreHeaderHolder
import app.comment.ui.CmsSpanSizeLookup
import app.comment.ui.CommentUtils
import app.error.ServiceException
import fentatia.FragmentHooks
import app.listview.CommentRequestListener
import app.download.RatingChangeListener
import app.youtube.CommentCallback
import app.youtube.CommentPlayerController
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class AppDetailCommentFragment : PageOneFragment(), BaseQuickAdapter.RequestLoadMoreListener, CommentRequestListener, CommentFragmentHolder {
   /**
    * Runs every load; it reports back to this fragment after onFirstVisible sets its presenter,
    * and its scoringUser and foldCount are read when results arrive.
    */
   @JvmField val commentLoader: CommentPresenter = CommentPresenter()

   var youTubePlayerView: YouTubePlayerView? = null
   /**
    * Stays null when onActivityCreated returns early, so every use of it goes through a null-safe
    * call.
    */
   var playerController: CommentPlayerController? = null
   var playerManager: CommentCallback? = null
   lateinit var recyclerView: DisableRecyclerView
   lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout
   /**
    * Created and registered once in onFirstVisible and unregistered in onDestroyView.
    */
   var statusReceiver: CmsCommentStatusEvent.Receiver? = null
   lateinit var adapter: MultipleItemCMSAdapter
   var footerHolder: FooterHolder? = null
   var scoreFooter: ScoreFooter? = null
   var appDetailInfo: AppDetailInfo? = null
   var displayInfo: SimpleDisplayInfo? = null
   var developerId: String? = null
   /**
    * Chooses reviews or comments: it sets the scene id, the adapter's pageType, the default sort,
    * the headers and footers, and which incoming comment events are handled.
    */
   @JvmField var isReviewMode = false
   /**
    * Sort code sent with each load; showLoadResult maps 1 to 4 to the sort button label and shows
    * empty text for any other value.
    */
   @JvmField var orderType = 0
   /**
    * Filter code sent with each load; values 1 to 7 map to the filter button label, where 6 shows
    * the device brand.
    */
   @JvmField var filterType = 0
   var filterHolder: CommentMenuClickListener? = null
   var noDataHolder: NoDataHolder? = null
   var scoreHeaderHolder: ScoreHeaderHolder? = null
   var loadFailedHolder: LoadFailedHolder? = null
   /**
    * Holds the header's dtFloatBtn rather than the rating bar, so the host activity can report its
    * exposure again later.
    */
   var scoreButton: TextView? = null
   var scrollListener: RecyclerView.OnScrollListener? = null
   /**
    * Filled only outside review mode, with four tab views keyed by name.
    */
   val tabViewMap = HashMap<String, TextView>(3)

   companion object {
      @JvmStatic
      fun newInstance(): AppDetailCommentFragment {
         val fragment = AppDetailCommentFragment()
         val args = Bundle()
         fragment.arguments = args
         return fragment
      }
   }

   override fun getPageTag(): String {
      return  "page_detail_more2"
   }

   override fun getSceneId(): Long {
      return if (this.isReviewMode) 6095L else 6097L
   }

   override fun isMyFragment(): Boolean {
      return true
   }
   
   /**
    * Reports the scene even when no app is set, but builds nothing and loads nothing until
    * setAppInfo has supplied both the app and its display info.
    */
   override fun onFirstVisible() {
      if (isAdded) {
         DTReportUtils.reportScene(this.view, getSceneId())
      }
      
      if (this.appDetailInfo == null || this.displayInfo == null) {
         return
      }
      
      // Hands this fragment to the loader, since it implements the listener methods that receive
      // results and errors.
      this.commentLoader.presenter = this
      this.recyclerView.setHasFixedSize(true)
      this.recyclerView.layoutManager = CommentUtils.createGridLayoutManager()
      this.adapter.setSpanSizeLookup(CmsSpanSizeLookup(this.adapter))
      this.adapter.setLoadMoreView(QuickLoadMoreView())
      this.recyclerView.adapter = this.adapter
      // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list nears its
      // end, which loads the next page with isRefresh false.
      this.adapter.setOnLoadMoreListener(this, this.recyclerView)
      // Keeps headers and footers visible while the empty view is shown, so the score card and
      // filter bar stay on screen over an empty list.
      this.adapter.setHeaderFooterEmpty(true, true)
      this.swipeRefreshLayout.setOnRefreshListener {
         // Pulling to refresh resets only the sort to the mode's default (3 for reviews, 1
         // otherwise) and keeps the current filter.
         this.orderType = if (isReviewMode) 3 else 1
         this.loadComments(true)
      }
      
      // Guarded so that a second onFirstVisible does not register a second receiver.
      if (this.statusReceiver == null) {
         this.statusReceiver = CmsCommentStatusEvent.Receiver(this.appContext,
            object : CmsCommentStatusEvent.CommentStatusListener() {
               override fun onCommentAdded(entity: CmsItemEntity, info: CommentInfo) {
                  val appDetailInfo = appDetailInfo
                  if (appDetailInfo != null && TextUtils.equals(appDetailInfo.packageName, info.packageName)) {
                     // A positive score marks a review; events of the other kind are ignored, so
                     // each fragment reacts only to items that belong in its own mode.
                     val isReview = info.score > 0L
                     if (isReview && isReviewMode) {
                        // A new review changes the score totals shown in the header, so the whole
                        // list is reloaded instead of inserting one item.
                        loadComments(true)
                     } else if (!isReview && !isReviewMode) {
                        val currentInfo = this@AppDetailCommentFragment.appDetailInfo
                        if (this@AppDetailCommentFragment::adapter.isInitialized && currentInfo != null
                           && TextUtils.equals(currentInfo.packageName, info.packageName)) {
                           // With an empty list the item is not inserted directly; a reload
                           // rebuilds the headers and replaces the empty view.
                           if (adapter.data.isEmpty()) {
                              loadComments(true)
                           } else {
                              adapter.addData(0, entity)
                           }
                        }
                     }
                  }
               }
   
               override fun onCommentRemoved(info: CommentInfo) {
                  val appDetailInfo = appDetailInfo
                  if (appDetailInfo != null && TextUtils.equals(appDetailInfo.packageName, info.packageName)) {
                     val isReview = info.score > 0L
                     if (isReview && isReviewMode) {
                        this@AppDetailCommentFragment.loadComments(true)
                     } else if (!isReview && !isReviewMode) {
                        val currentInfo = this@AppDetailCommentFragment.appDetailInfo
                        // The wrapper passes this fragment to CommentUtils so the removal helper
                        // can reach it.
                        val callback = FragmentCallbackAdapter(this@AppDetailCommentFragment)
                        if (this@AppDetailCommentFragment::adapter.isInitialized && currentInfo != null
                           && TextUtils.equals(currentInfo.packageName, info.packageName)) {
                           // Only comments are removed in place; a removed review reloads the list
                           // above, for the same reason an added one does.
                           CommentUtils.removeCommentItem(adapter, info, callback)
                        }
                     }
                  }
               }
            })
         
         this.statusReceiver!!.register()
      }
      
      this.loadComments(true)
   }

   fun loadComments(isRefresh: Boolean) {
      // The trailing false and the app context are passed the same way on every call; only
      // isRefresh changes, and it chooses between replacing and appending in showLoadResult.
      this.commentLoader.loadComments(this.orderType, this.filterType, this.appContext, this.appDetailInfo, isRefresh, this.isReviewMode, false)
   }


   /**
    * On refresh it rebuilds the headers (score card in review mode, then the filter bar), replaces
    * the data and syncs the host activity's floating buttons; otherwise it appends the page. In
    * both cases it then sets the empty view if needed and, when hasMore is true, rebuilds the
    * footers.
    */
   override fun showLoadResult(isRefresh: Boolean, rawList: List<*>?, extraList: List<*>?, hasMore: Boolean) {
      // The listener is declared with raw lists; the presenter hands in CMS items.
      @Suppress("UNCHECKED_CAST") val list = rawList as List<CmsItemEntity>
      this.swipeRefreshLayout.isRefreshing = false
      this.adapter.loadMoreComplete()
      if (isRefresh) {
         // Headers are removed and added again on each refresh so the cached score card and filter
         // bar are not added twice.
         this.adapter.removeAllHeaderView()
         if (this.isReviewMode) {
            // The score card is built once and cached; its views are bound only while the fragment
            // is added, otherwise holder.view stays null and the card is not added below.
            if (this.scoreHeaderHolder == null) {
               val detail = this.appDetailInfo
               val holder = ScoreHeaderHolder()
               val context = getContext()
               holder.context = context
               holder.appDetailInfo = detail
               // Integer math: a 1080 px wide screen gives 1080 / 7 = 154, times 3 = 462 px for
               // the longest strip.
               holder.stripMaxWidth = ScreenUtils.getScreenWidth(context) / 7 * 3
               if (isAdded) {
                  val view = View.inflate(context, R.layout.item_app_detail_headview_score_view, null)
                  holder.view = view
                  holder.scoreNumLayout = view.findViewById<LinearLayout>(R.id.app_details_comment_score_num)
                  holder.scoreTextView = view.findViewById<TextView>(R.id.score_text_view)
                  holder.scoreButton = view.findViewById<ProperRatingBar>(R.id.score_rating_bar_select)
                  holder.ratioStripOne = view.findViewById<RatioStripView>(R.id.ratio_strip_view_one)
                  holder.ratioStripTwo = view.findViewById<RatioStripView>(R.id.ratio_strip_view_two)
                  holder.ratioStripThree = view.findViewById<RatioStripView>(R.id.ratio_strip_view_three)
                  holder.ratioStripFour = view.findViewById<RatioStripView>(R.id.ratio_strip_view_four)
                  holder.ratioStripFive = view.findViewById<RatioStripView>(R.id.ratio_strip_view_five)
                  holder.scoreLayout = view.findViewById<LinearLayout>(R.id.app_details_score_ll)
                  holder.ratingScoreTextView = view.findViewById<TextView>(R.id.app_rating_score_tv)
                  holder.scoreTotalTextView = view.findViewById<TextView>(R.id.app_details_comment_score_total_tv)
                  holder.dtFloatBtn = view.findViewById<TextView>(R.id.dt_float_btn)
               }
               this.scoreHeaderHolder = holder
            }
            // Reporting happens only when the card has a view, and it happens on every refresh.
            val headerView = this.scoreHeaderHolder!!.view
            if (headerView != null) {
               this.adapter.addHeaderView(headerView)
               val viewHolder = this.scoreHeaderHolder!!
               val scoreButton = viewHolder.scoreButton
               this.scoreButton = viewHolder.dtFloatBtn
               this.reportExposure(headerView, "card")
               this.reportExposure(scoreButton, "score_button")
            }
            val viewHolder = this.scoreHeaderHolder!!
            val scoringUser = this.commentLoader.scoringUser
            val ratingBar = viewHolder.scoreButton
            if (ratingBar != null) {
               // Clears any rating left from earlier, and the rating area is hidden once the
               // loader reports the user as scoringUser.
               ratingBar.setRating(0)
               viewHolder.scoreLayout.visibility = if (scoringUser) View.GONE else View.VISIBLE
               val detail = viewHolder.appDetailInfo
               // The number layout and the rating score text are exclusive: isShowCommentScore
               // shows exactly one of them.
               viewHolder.scoreNumLayout.visibility = if (detail.isShowCommentScore) View.VISIBLE else View.GONE
               viewHolder.ratingScoreTextView.visibility = if (detail.isShowCommentScore) View.GONE else View.VISIBLE
               // Each strip's length is relative to the most frequent star rating
               val maxCount = Collections.max(listOf(detail.commentScore1, detail.commentScore2, detail.commentScore3,
                  detail.commentScore4, detail.commentScore5))
               // All-zero counts give a divisor of 1, so every strip gets width 0 instead of a
               // division by zero.
               val divisor = Math.abs(if (0.0 == maxCount) 1.0 else maxCount)
               val maxWidth = viewHolder.stripMaxWidth.toLong()
               val context = viewHolder.context
               // Strips are filled top down from five stars to one. For counts 200 (five stars)
               // and 100 (four stars) with 462 px: strip one is 200 * 462 / 200 = 462, strip two
               // 100 * 462 / 200 = 231.
               viewHolder.ratioStripOne.updateBar(ColorResolver.getColor(context, R.color.color_58bc89),
                  (detail.commentScore5 * maxWidth / divisor).toLong(), detail.commentScore5.toLong())
               viewHolder.ratioStripTwo.updateBar(ColorResolver.getColor(context, R.color.color_99cf6a),
                  (detail.commentScore4 * maxWidth / divisor).toLong(), detail.commentScore4.toLong())
               viewHolder.ratioStripThree.updateBar(ColorResolver.getColor(context, R.color.color_f8f335),
                  (detail.commentScore3 * maxWidth / divisor).toLong(), detail.commentScore3.toLong())
               viewHolder.ratioStripFour.updateBar(ColorResolver.getColor(context, R.color.color_f4bf48),
                  (detail.commentScore2 * maxWidth / divisor).toLong(), detail.commentScore2.toLong())
               viewHolder.ratioStripFive.updateBar(ColorResolver.getColor(context, R.color.color_fe8764),
                  (maxWidth * detail.commentScore1 / divisor).toLong(), detail.commentScore1.toLong())
               viewHolder.scoreTextView.text = detail.commentScore.toString()
               viewHolder.scoreTotalTextView.text = b_2.g(detail.commentScoreTotal.toString(), true)
               ratingBar.setListener(RatingChangeListener(ratingBar))
            }
         }
         
         // The filter bar is built once with the app context; later refreshes only update its
         // labels.
         if (this.filterHolder == null) {
            val context = this.appContext
            val reviewMode = this.isReviewMode
            val menuListener = CommentMenuClickListener()
            menuListener.version = Build.BRAND
            menuListener.context = context
            // isLoggedIn here carries the review-mode flag, not a login state.
            menuListener.isLoggedIn = reviewMode
            val view = View.inflate(context, R.layout.item_app_details_comment_filter, null)
            menuListener.view = view
            val leftMenuView = view.findViewById<TextView>(R.id.left_menu_tv)
            menuListener.sortButton = leftMenuView
            val rightMenuView = view.findViewById<TextView>(R.id.right_menu_tv)
            menuListener.filterButton = rightMenuView
            leftMenuView.setOnClickListener(menuListener)
            rightMenuView.setOnClickListener(menuListener)
            // Only review mode offers a filter, so the right-hand menu is hidden for comments.
            if (reviewMode) {
               rightMenuView.visibility = View.VISIBLE
            } else {
               rightMenuView.visibility = View.GONE
            }
            this.filterHolder = menuListener
         }
         
         val filterListener = this.filterHolder!!
         val menuContext = filterListener.context
         val orderText = when (this.orderType) {
            1 -> menuContext.getString(R.string.app_detail_comment_order_array_most_recent)
            2 -> menuContext.getString(R.string.app_detail_comment_order_array_new)
            3 -> menuContext.getString(R.string.app_detail_comment_order_array_best)
            4 -> menuContext.getString(R.string.app_detail_comment_filter_sort_score)
            else -> ""
         }
         val filterText = when (this.filterType) {
            1 -> menuContext.getString(R.string.app_detail_comment_filter_all)
            2 -> menuContext.getString(R.string.app_detail_discuss_filter_featured)
            3 -> menuContext.getString(R.string.app_detail_discuss_filter_folded)
            4 -> menuContext.getString(R.string.app_detail_comment_order_array_good)
            5 -> menuContext.getString(R.string.app_detail_comment_order_array_bad)
            // Filter 6 shows the version field, which was set to Build.BRAND when the bar was
            // built.
            6 -> filterListener.version
            7 -> menuContext.getString(R.string.app_detail_comment_filter_version)
            else -> ""
         }
         filterListener.sortButton.text = orderText
         filterListener.filterButton.text = filterText
         // Set on every refresh so the menu's choices reach this fragment's current instance.
         this.filterHolder!!.fragmentHolder = this
         val headerView = this.filterHolder!!.view
         headerView?.let {
            this.adapter.addHeaderView(it)
         }
         
         // Replaces all items, which also drops items inserted earlier by onCommentAdded.
         this.adapter.setNewData(list)
         if (this.hostActivity is AppDetailActivity) {
            val activity = this.hostActivity as AppDetailActivity
            if (activity.fragments != null) {
               val currentItem = activity.fragmentViewPager.currentItem
               // Guards against a pager index beyond the fragment list before indexing it.
               if (currentItem < activity.fragments!!.size) {
                  val fragment = activity.fragments!![activity.fragmentViewPager.currentItem]
                  // Looks at the fragment on the current page, which may be a different instance
                  // from this one, and sets the activity's buttons from that fragment's mode.
                  if (fragment is AppDetailCommentFragment) {
                     activity.commentFragment = fragment
                     if (fragment.isReviewMode) {
                        // A user counted as scoringUser gets the evaluation button hidden and
                        // disabled; anyone else gets it enabled, shown, and reported as exposed.
                        if (fragment.commentLoader.scoringUser) {
                           activity.setEvaluationFabVisible(false)
                           activity.evaluationFab.isEnabled = false
                        } else {
                           activity.evaluationFab.isEnabled = true
                           activity.setEvaluationFabVisible(true)
                           fragment.reportExposure(fragment.scoreButton,"score_button")
                        }
                     } else {
                        activity.floatingActionsMenu.isEnabled = true
                        activity.setFloatingMenuVisible(true)
                     }
                  }
               }
            }
            
            // Added once; the listener keeps the activity found on the first refresh.
            if (this.scrollListener == null) {
               // Shows or hides the activity's floating buttons as the list scrolls
               this.scrollListener = object : RecyclerView.OnScrollListener() {
                  override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                     val activityInfo = activity
                     // Scrolling toward later items (dy > 0) shows the buttons and scrolling back
                     // hides them. In review mode the evaluation button shows only for a user who
                     // is not scoringUser.
                     if (dy > 0) {
                        if (isReviewMode) {
                           activityInfo.setEvaluationFabVisible(!commentLoader.scoringUser)
                        } else {
                           activityInfo.setFloatingMenuVisible(true)
                        }
                     } else if (dy < 0) {
                        if (isReviewMode) {
                           if (commentLoader.scoringUser) {
                              activityInfo.setEvaluationFabVisible(false)
                           } else {
                              activityInfo.setEvaluationFabVisible(false)
                           }
                        } else {
                           activityInfo.setFloatingMenuVisible(false)
                        }
                     }
                  }
               }
               
               this.recyclerView.addOnScrollListener(this.scrollListener!!)
            }
         }
      } else {
         // Later pages are appended, and headers and the empty view built on refresh stay as they
         // are.
         this.adapter.addData(list)
      }
      
      // Number of reviews written in other languages
      val appDetailInfo = this.appDetailInfo
      // Example: total 120 with 100 in this language gives 20, which feeds the no-data footer and
      // the score footer.
      val commentScoreTotalByLanguage = appDetailInfo!!.commentScoreTotal - appDetailInfo.commentScoreTotalByLanguage
      if (this.adapter.data.isEmpty()) {
         // Built once, so the count in its footer is the one from the first empty result; later
         // empty results reuse it unchanged.
         if (this.noDataHolder == null) {
            val activity = this.hostActivity
            val otherLanguageCount = commentScoreTotalByLanguage.toInt()
            val reviewMode = this.isReviewMode
            val holder = NoDataHolder()
            val view = LayoutInflater.from(activity).inflate(R.layout.fragment_view_comment_no_data, null)
            holder.view = view
            view.visibility = View.VISIBLE
            val container = view.findViewById<LinearLayout>(R.id.comment_no_data_view)
            val textView = view.findViewById<BearIpAnimationView>(R.id.comment_no_data_text_view)
            val button = view.findViewById<Button>(R.id.comment_no_data_refresh_button)
            textView.updateState(0, -10)
            textView.setText(if (reviewMode) R.string.app_detail_comment_no_data else R.string.no_comment)
            button.setText(if (reviewMode) R.string.app_detail_evaluation_failed_bt else R.string.publish)
            // Only review mode adds the line that gives the count of reviews in other languages
            // below the no-data text.
            if (reviewMode) {
               val footerText = TextView(activity)
               footerText.gravity = Gravity.CENTER
               footerText.setPadding(0, 20, 0, 20)
               footerText.setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_background, activity))
               val countText = b_2.g(otherLanguageCount.toString(), true)
               footerText.text = String.format(footerText.context.getString(R.string.app_detail_comment_score_footer), countText)
               container.addView(footerText)
            }
            this.noDataHolder = holder
         }
         this.adapter.setEmptyView(this.noDataHolder!!.view)
      }
      
      if (hasMore) {
         // The true argument hides the load-more view; footers are then rebuilt from scratch so
         // none are added twice.
         this.adapter.loadMoreEnd(true)
         this.adapter.removeAllFooterView()
         val foldCount = this.commentLoader.foldCount
         // The fold footer appears only when the loader reports folded items; its action reloads
         // with sort 1 and filter 6.
         if (foldCount > 0) {
            if (this.footerHolder == null) {
               this.footerHolder = FooterHolder(this.appContext, foldCount) {
                  orderType = 1
                  filterType = 6
                  loadComments(true)
               }
            }
            this.adapter.addFooterView(this.footerHolder!!.view)
         }
         
         // The count footer is added only for reviews, only when another language has reviews, and
         // only when the list has items, since the empty view already shows the count.
         if (commentScoreTotalByLanguage > 0L && this.isReviewMode && !this.adapter.data.isEmpty()) {
            if (this.scoreFooter == null) {
               this.scoreFooter = ScoreFooter(this.appContext)
            }
            // The number is cut to Int before formatting, as in the no-data footer.
            val countText = b_2.g(commentScoreTotalByLanguage.toInt().toString(), true)
            val footerText = this.scoreFooter!!.b as TextView
            footerText.text = String.format(footerText.context.getString(R.string.app_detail_comment_score_footer), countText)
            this.adapter.addFooterView(footerText)
         }
      }
   }



   /**
    * Only switches the spinner on; showLoadResult and showError switch it off.
    */
   override fun setLoading(isShown: Boolean) {
      if (isShown) {
         this.swipeRefreshLayout.isRefreshing = true
      }
   }


   /**
    * Must run before onFirstVisible, which returns early without an app, and before onCreateView,
    * which reads isReviewMode for the adapter's pageType and tab views. It also resets sort and
    * filter to the mode's defaults: 3 and 1 for reviews, 1 and 1 for comments.
    */
   fun setAppInfo(appDetailInfo: AppDetailInfo, displayInfo: SimpleDisplayInfo, isReviewMode: Boolean) {
      this.appDetailInfo = appDetailInfo
      this.displayInfo = displayInfo
      this.isReviewMode = isReviewMode
      this.developerId = appDetailInfo.developerUserId.toString()
      if (isReviewMode) {
         this.orderType = 3
         this.filterType = 1
      } else {
         this.orderType = 1
         this.filterType = 1
      }
   }
   
   
   /**
    * Does nothing without an app. Otherwise it reports the scene and then the element under
    * moduleName, carrying the score card data: per-star counts keyed 5 to 1 as JSON, the average,
    * the total and fixed module fields.
    */
   fun reportExposure(view: View?, moduleName: String) {
      val detail = this.appDetailInfo ?: return
      DTReportUtils.reportScene(getView(), getSceneId())
      val params = HashMap<String, Any>(5)
      val map = HashMap<Int, Double>(5)
      map[5] = detail.commentScore5
      map[4] = detail.commentScore4
      map[3] = detail.commentScore3
      map[2] = detail.commentScore2
      map[1] = detail.commentScore1
      params["score_list"] = JsonUtils.toJsonWithExpose(map)
      params["score"] = detail.commentScore
      params["score_num"] = detail.commentScoreTotal
      params["model_type"] = 1070
      params["module_name"] = "app_score_card"

      DatongTracker.reportElement(view, moduleName, params, false)
   }


   /**
    * Appends only a non-empty list and then removes the fold footer, since this delivery comes
    * after the folded items are requested.
    */
   override fun showList(list: MutableList<CmsItemEntity>) {
      if (list.isNotEmpty()) {
         this.adapter.addData(list)
      }
      this.footerHolder!!.view?.let {
         adapter.removeFooterView(it)
      }
   }
   
   
   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)
      if (!this.isAdded) {
         return
      }
      // The adapter is created in onCreateView; without it nothing here can be wired, so the
      // player stays unset.
      if (!this::adapter.isInitialized) {
         return
      }
      
      val adapter = this.adapter
      // Passes on the id that setAppInfo computed from the app's developer user id.
      adapter.developerId = this.developerId
      // Relies on onCreateView having created youTubePlayerView. The callback gets the list and
      // activity, the controller lays the player over the list, and the adapter gets the callback
      // so list items can reach the player.
      val manager = CommentCallback(this.youTubePlayerView!!, this.recyclerView, this.hostActivity)
      this.playerManager = manager
      manager.attachListeners()
      
      this.playerController = CommentPlayerController(this.hostActivity, this.playerManager)
      this.playerController!!.layoutPlayer(this.recyclerView, false)
      this.adapter.commentCallback = this.playerManager
   }
   
   override fun onConfigurationChanged(newConfig: Configuration) {
      super.onConfigurationChanged(newConfig)
      // Skipped when onActivityCreated never built the controller.
      this.playerController?.adjustForOrientation(newConfig, this.recyclerView, this.swipeRefreshLayout)
   }
   
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      // Inflated with the app context and no parent, then filled by hand: the player view, the
      // adapter, and in comment mode the tab map.
      val view = View.inflate(this.appContext, R.layout.fragment_app_detail_item_two, null as ViewGroup?)
      this.recyclerView = view.findViewById(R.id.app_details_recycler_view)
      this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
      val frameLayoutHolder = view.findViewById<FrameLayout>(R.id.frame_layout_01)
      // The player view is made once per fragment, full width and wrap height, kept invisible
      // until the player shows it.
      if (this.youTubePlayerView == null) {
         this.youTubePlayerView = YouTubePlayerView(this.appContext)
         this.youTubePlayerView!!.setLayoutParams(FrameLayout.LayoutParams(-1, -2))
         this.youTubePlayerView!!.setBackgroundResource(R.color.dark_bg_color)
         this.youTubePlayerView!!.setVisibility(View.INVISIBLE)
         frameLayoutHolder.addView(this.youTubePlayerView)
      }
      
      // A new adapter is made on each view creation; it is wired to the list in onFirstVisible and
      // given the player in onActivityCreated.
      this.adapter = MultipleItemCMSAdapter(this.hostActivity, this.appContext, ArrayList())
      this.adapter.pageType = if (this.isReviewMode) "reviews" else "group"
      if (!this.isReviewMode) {
         val dtGroupTabView = view.findViewById<TextView>(R.id.dt_float_group_btn)
         val dtReviewTabView = view.findViewById<TextView>(R.id.dt_float_post_btn)
         val dtStoryTabView = view.findViewById<TextView>(R.id.dt_float_store_btn)
         val dtPostTabView = view.findViewById<TextView>(R.id.dt_float_xapk_btn)
         this.tabViewMap["group"] = dtGroupTabView
         this.tabViewMap["review"] = dtReviewTabView
         this.tabViewMap["story"] = dtStoryTabView
         this.tabViewMap["post"] = dtPostTabView
      }
      
      FragmentHooks.onFragmentViewCreated(this, view)
      return view
   }
   
   /**
    * Stops event delivery and loading before the adapter and player are released, and calls super
    * last.
    */
   override fun onDestroyView() {
      statusReceiver?.unregister()
      commentLoader.dispose()
      if (this::adapter.isInitialized) {
         this.adapter.release()
      }
      playerManager?.releasePlayer()
      super.onDestroyView()
   }
   
   override fun onLoadMoreRequested() {
      this.loadComments(false)
   }


   override fun onPause() {
      super.onPause()
      playerManager?.pausePlayer(false)
   }

   override fun onResume() {
      super.onResume()
      playerManager?.focusFragment(this)
   }

   /**
    * With items already shown, only the load-more row turns into a failure state. With an empty
    * list, a cached failure view becomes the empty view, and its retry button resets both sort and
    * filter to the mode's defaults before reloading.
    */
   override fun showError(exception: ServiceException) {
      this.swipeRefreshLayout.isRefreshing = false
      // Footers are removed so fold or count footers from an earlier result do not stay under a
      // failed load.
      this.adapter.removeAllFooterView()
      if (!this.adapter.data.isEmpty()) {
         this.adapter.loadMoreFail()
      } else {
         if (this.loadFailedHolder == null) {
            val context = this.appContext
            val holder = LoadFailedHolder()
            val view = View.inflate(context, R.layout.view_load_failed_tab_item, null)
            holder.view = view
            view.visibility = View.VISIBLE
            val textView = view.findViewById<BearIpAnimationView>(R.id.load_failed_text_view)
            val button = view.findViewById<Button>(R.id.load_failed_refresh_button)
            textView.setText(R.string.load_failed_error)
            button.setText(R.string.refresh)
            textView.updateState(1002, -10)
            button.setOnClickListener {
               orderType = if (isReviewMode) 3 else 1
               filterType = 1
               loadComments(true)
            }
            this.loadFailedHolder = holder
         }
         this.adapter.setEmptyView(this.loadFailedHolder!!.view)
      }
   }
}
