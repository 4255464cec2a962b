/*
 * Splits a card's app list into ViewPager pages, each a RecyclerView that shows up to pageSize
 * apps through its own TopAppAdapter. getCount computes and stores pageCount, which
 * instantiateItem later reads for the last page's end padding, so counting must happen before
 * pages are built. All pages share recycledPool, and the style that each app resolves to through
 * appCard picks its view holder. Positions are mirrored in right-to-left locales, and returning
 * POSITION_NONE makes refresh rebuild every page.
 */
package app.card.grid

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.nativecard.AppAdItemView
import app.ad.nativecard.AppCardView
import app.ad.nativecard.BaseAppItemView
import app.ad.nativecard.TintedAdItemView
import app.card.AppCardTagView
import app.card.AppCardView2
import app.card.factory.AppCardFactory
import app.detail.AppCardHelper
import app.log.LogUtils
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import app.handler.MainHandler
import androidx.viewpager.widget.PagerAdapter
import tracking.ClickTracker
import app.card5.BaseAppCard
import java.util.Locale

class TopAppPagerAdapter(private val context: Context, var appCard: BaseAppCard?, private val recycledPool: RecyclerView.RecycledViewPool, var pageSize: Int) : PagerAdapter() {
    private var pageCount: Int = 0
    /**
     * Theme attribute resolved into each page's background colour when the page is built; a change
     * affects only pages built afterwards.
     */
    var backgroundAttr = R.attr.window_light_background

    /**
     * Width in pixels of a page when there is more than one page; getPageWidth divides it by the
     * screen width.
     */
    var pageWidth: Float = 0.toFloat()
    /**
     * End padding in pixels added to the last page when there are several pages.
     */
    var pageGap: Int = 0

    init {
        val itemList = ArrayList<AppDetailInfoProtos.AppDetailInfo>()
        // Three 80dp items plus six 12dp margins
        val widthPx = context.resources.getDimension(R.dimen.aegon_dp_80) * 3 + context.resources.getDimension(R.dimen.aegon_dp_12) * 6
        // With a screen density of 3, this is 312dp, or 936px.
        this.pageWidth = widthPx
        this.pageGap = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The page object is the RecyclerView itself, so removing it from the container is enough.
        container.removeView(obj as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Every page is reported as changed, so notifyDataSetChanged destroys and recreates all of
        // them rather than keeping stale app lists.
        return POSITION_NONE
    }

    /** The card's apps changed (card or page size set again): the pages are built anew. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        val appCard = this.appCard
        if (appCard == null) {
            this.pageCount = 0
            return 0
        }
        val data = appCard.data
        if (data == null || data.data.size == 0) {
            this.pageCount = 0
            return 0
        }
        // Ceiling division: 7 apps with pageSize 3 give 3 pages, and 6 apps give 2. pageSize must
        // be above zero or the modulo throws.
        this.pageCount = if (data.data.size % pageSize == 0) data.data.size / pageSize else data.data.size / pageSize + 1
        return this.pageCount
    }

    /**
     * Returns the page's share of the screen width, which is the same for every position. It is 1
     * when all apps fit on one page, otherwise pageWidth over the screen width: 936px on a 1080px
     * screen gives about 0.87. It returns 0 when there is no card or no card data.
     */
    override fun getPageWidth(position: Int): Float {
        val listViewRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        var pos = position
        if (listViewRTL) {
            pos = Math.abs(pos - count + 1)
        }
        val appCard = this.appCard ?: return 0f
        val deviceScreenWidth = ViewUtils.screenWidthOf(context).toFloat()
        val appCardData = appCard.data ?: return 0f
        // A single page fills the screen, otherwise a page takes a fraction of it
        return (if (appCardData.data.size <= pageSize) deviceScreenWidth else pageWidth) / deviceScreenWidth
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val listViewRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        // With 3 pages, position 0 maps to page 2 and position 2 maps to page 0.
        var pos = position
        // Pages are mirrored for right-to-left locales
        if (listViewRTL) pos = Math.abs(pos - count + 1)

        val cxt = context
        val recyclerView = LayoutInflater.from(cxt).inflate(R.layout.top_app_page, null) as RecyclerView
        // Sharing the pool lets holders move between pages instead of each page inflating its own.
        recyclerView.setRecycledViewPool(recycledPool)
        val layoutManager = NonScrollingLayoutManager(cxt)
        // Holders return to the shared pool when the page is detached, so other pages can reuse
        // them.
        layoutManager.recycleChildrenOnDetach = true
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setNestedScrollingEnabled(false)
        // offset is the index of the page's first app in the card's full list; the page count is
        // passed in as spanCount.
        val adapter = TopAppAdapter(cxt, getSubAppList(appCard, pos), pos * pageSize, count)
        recyclerView.setAdapter(adapter)
        recyclerView.setHasFixedSize(true)
        val paddingBottom = cxt.resources.getDimensionPixelOffset(R.dimen.aegon_dp_4)
        // Only the last logical page gets pageGap as end padding, and only when there are several
        // pages; pageCount comes from the most recent getCount call.
        recyclerView.setPaddingRelative(0, 0, if (pos == count - 1 && pageCount > 1) pageGap else 0, paddingBottom)
        recyclerView.setBackgroundColor(ViewUtils.getThemeColor(backgroundAttr, cxt))
        container.addView(recyclerView)

        // Posted to MainHandler's handler, so the runnable runs in a later message, after the page
        // has been added to the container.
        MainHandler.getHandler().post(ActionRunnable(recyclerView, 0))

        return recyclerView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page matches only its own RecyclerView instance.
        return view === `object`
    }

    private fun getSubAppList(appCard: BaseAppCard?, position: Int): List<AppDetailInfoProtos.AppDetailInfo> {
        if (appCard == null) {
            return ArrayList()
        }
        val appCardData = appCard.data ?: return ArrayList()
        val appList = appCardData.data
        // Example with pageSize 3 and 7 apps: page 2 covers index 6 up to min(7, 9) = 7, which is
        // one app. A page past the end yields an empty list. The result is a subList view over the
        // card's list.
        val fromIndex = position * pageSize
        val toIndex = Math.min(appList.size, (position + 1) * pageSize)
        return if (fromIndex >= toIndex)
            ArrayList()
        else
            appList.subList(fromIndex, toIndex)
    }

    /**
     * Adapter for one page. offset converts a position within the page into a position in the
     * whole card, and spanCount holds the pager's page count.
     */
    inner class TopAppAdapter(private val context: Context, private val items: List<AppDetailInfoProtos.AppDetailInfo>, private val offset: Int, private val spanCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** The pager adapter this page's adapter belongs to. */
        val pagerAdapter: TopAppPagerAdapter get() = this@TopAppPagerAdapter

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // sCreateCount is shared by all instances and only feeds this debug log.
            LogUtils.logDebug("TopViewPagerAdapter", "create view holder: " + ++sCreateCount)
            var ret: RecyclerView.ViewHolder
            val cxt = context
            // The style name of the view type from getItemViewType selects the holder. Two ad
            // styles share the tinted view, and any unknown style falls to the else branch.
            when (AppCardFactory.getStyleName(viewType)) {
                "common_app_bar_round_btn" -> {
                    val pool = recycledPool
                    ret = AppCardTagView.AppCardTagViewHolder(cxt, pool, R.attr.card_gray_background)
                }
                "topon_common_app_bar" -> {
                    val pool = recycledPool
                    val setResult = AppAdItemView(cxt)
                    setResult.getAppItemView().tagFlowLayout.setRecycledViewPool(pool)

                    val paddingBottom = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, cxt)
                    val paddingTopBottom = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_12, cxt)
                    val paddingStart = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, cxt)
                    setResult.getAppItemView().setCardPadding(paddingStart, paddingTopBottom, paddingBottom, paddingTopBottom)
                    val outer1 = AppAdItemView.AppAdViewHolder(setResult)
                    ret = outer1
                }
                "topon_common_app_bar_round_btn", "topon_common_app_bar_round_btn_ext" -> {
                    val pool = recycledPool
                    val setResult = TintedAdItemView(cxt)
                    setResult.getAppItemView().tagFlowLayout.setRecycledViewPool(pool)

                    val paddingTopBottom = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, cxt)
                    val paddingStart = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, cxt)
                    setResult.getAppItemView().setCardPadding(paddingStart, paddingTopBottom, 0, paddingTopBottom)

                    val outer2 = TintedAdItemView.TintedAdViewHolder(setResult)
                    ret = outer2
                }
                "common_app_bar_round_btn_ext" -> {
                    val pool = recycledPool
                    ret = AppCardTagView.AppCardTagViewHolder(cxt, pool, R.attr.window_light_background)
                }
                else -> {
                    try {
                        val pool = recycledPool
                        val setResult = AppCardView2(cxt)
                        setResult.tagFlowLayout.setRecycledViewPool(pool)

                        val itemPaddingBottom = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_8, cxt)
                        val itemPaddingTopBottom = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_12, cxt)
                        val itemPaddingStart = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, cxt)
                        setResult.setCardPadding(itemPaddingStart, itemPaddingTopBottom, itemPaddingBottom, itemPaddingTopBottom)
                        ret = AppCardView2.AppCardHolder(setResult)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        ret = AppCardView2.EmptyCardHolder(View(cxt))
                    }
                }
            }

            return ret
        }

        override fun getItemViewType(position: Int): Int {

            // Uses the absolute position in the card. appCard must be non-null here, otherwise the
            // !! throws.
            return appCard!!.resolveCardId(position + offset)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Every holder created above must be a BaseCardHolder, or this cast throws.
            val viewHolder = viewHolder as BaseCardHolder
            val appCard = appCard
            if (appCard == null) {
            } else {
                val appCardData = appCard.data
                if (appCardData != null) {
                    val appDetailInfo = items[position]
                    // Rank shown on the card, counted from 1 across pages: offset 3 and position 1
                    // give 5. It is 0 when the card hides ranks.
                    val appPos = if (appCardData.showRank) position + offset + 1 else 0

                    val view = viewHolder.itemView
                    // Ad item views wrap an inner AppCardView and receive the card first. Other
                    // views get no padding, stat or tag setup below.
                    val cardView: AppCardView? = when (view) {
                        is AppCardView2 -> view
                        is BaseAppItemView -> {
                            view.setAppCard(appCard)
                            view.getAppItemView()
                        }
                        else -> null
                    }

                    val realPos = position + offset
                    viewHolder.bindCard(appCard, realPos, appPos)
                    viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    if (cardView != null) {
                        cardView.apply {
                            val paddedView = this as View
                            // With only one page, the end padding is set equal to the start
                            // padding.
                            if (spanCount == 1) {
                                setCardPadding(paddedView.paddingStart, paddedView.paddingTop, paddedView.paddingStart, paddedView.paddingBottom)
                            }
                            downloadButton.setDtStatInfo(
                                    with(appCard) {
                                        val statData = data
                                        if (statData != null) {
                                            val adapterContext = this@TopAppAdapter.context
                                            DTStatInfo(DatongTracker.getPageInfo(adapterContext)).also {
                                                // The card's own reportScene takes precedence.
                                                // Otherwise the scene comes from the context, with
                                                // AppDetailActivity checked before BaseActivity. If
                                                // none applies, scene keeps the value DTStatInfo was
                                                // created with.
                                                when {
                                                    statData.reportScene != 0L -> it.scene = statData.reportScene
                                                    adapterContext is AppDetailActivity -> it.scene = 6008
                                                    adapterContext is BaseActivity -> it.scene = adapterContext.getPageScene()
                                                }
                                                it.modelType = modelType
                                                it.moduleName = moduleName
                                                // Both positions are reported counted from 1: the
                                                // card's position and the app's absolute index.
                                                it.position = (statData.position + 1).toString()
                                                it.smallPosition = (realPos + 1).toString()
                                                it.recommendId = statData.getAppRecommendId(realPos)
                                                it.adType = AppCardHelper.getAdType(realPos, this)
                                                // An appId that is not a number is reported as 0.
                                                it.packageId = appDetailInfo.appId.toLongOrNull() ?: 0L
                                            }
                                        } else null
                                    })

                            with(downloadButton) {
                                isNewTask = appCardData.isAd(realPos)
                                sourceType = appCardData.getAppAdType(realPos)
                            }


                            onTagClickListener = TagClickHandler(this@TopAppAdapter)

                            AppCardHelper.bindCard(realPos, paddedView, appDetailInfo, appCard)
                        }
                    }
                }
            }

            // Exposure is tracked on every bind, using the position inside the page, even when
            // there is no card or no card data.
            ClickTracker.ClickTrackerHolder.instance.trackExposure(viewHolder, position, getItemId(position))
        }

        override fun getItemCount(): Int {
            // Number of apps on this page, at most pageSize.
            return items?.size ?: 0
        }
    }

    /**
     * Holders created by TopAppAdapter must extend this; bindCard receives the absolute position
     * and the rank computed in onBindViewHolder.
     */
    abstract class BaseCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindCard(appCard: BaseAppCard, adapterPosition: Int, appPos: Int)
    }

    class NonScrollingLayoutManager(context: Context) : LinearLayoutManager(context) {
        /**
         * Vertical scrolling is off, so a page shows its rows inside the pager without scrolling
         * on its own.
         */
        override fun canScrollVertically(): Boolean = false
    }

    companion object {
        private var sCreateCount = 0
    }
}
