/*
 * Splits a card's app list into fixed-size slices, and each ViewPager page is a non-scrolling
 * RecyclerView whose TopAppAdapter binds one pre-registration row per app. getCount computes and
 * caches pageCount, which instantiateItem then reads to pad the last page. Rows read their app
 * from the card's full list through a start rank. They fill the icon, title, download button and
 * pre-register count, then attach click and report tracking.
 */
package app.card.grid

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.log.LogUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton
import com.brilatia.aegon.widgets.textview.ExpressionTextView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import androidx.viewpager.widget.PagerAdapter
import tracking.ClickTracker
import compat.ColorResolver
import app.handler.MainHandler
import params.SearchParams

class TopPagerAdapter(
    val context: Context,
    var appCard: BaseAppCard?,
    val recycledViewPool: RecyclerView.RecycledViewPool?,
    var pageSize: Int
): PagerAdapter() {

    /**
     * Cached by getCount and read by instantiateItem, so it is only current after getCount has
     * run.
     */
    var pageCount: Int = 0

    /**
     * This is a theme attribute, resolved to a color for each page background when the page is
     * created.
     */
    var backgroundAttr: Int = R.attr.window_light_background

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // instantiateItem returns the page view itself, so the object passed back here is that
        // view.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        val c = appCard
        if (c == null) {
            pageCount = 0
            return 0
        } else {
            val data = c.data
            if (data == null || data.data.size == 0) {
                pageCount = 0
                return pageCount
            } else {
                // Ceiling division: 7 items at page size 3 give 2 full pages plus 1, so 3 pages,
                // while 6 items give exactly 2.
                if (data.data.size % pageSize == 0) {
                    pageCount = data.data.size / pageSize
                } else {
                    pageCount = (data.data.size / pageSize) + 1
                }
                return pageCount
            }
        }
    }

    override fun getPageWidth(position: Int): Float {
        val c = appCard ?: return 0f
        val screenWidth = ViewUtils.screenWidthOf(context).toFloat()
        var gc = 0f
        val data = c.data ?: return 0f
        // When all items fit on one page, page 0 spans the screen and any other page is narrower
        // by the aegon_dp_8 dimension.
        if (data.data.size <= pageSize) {
            gc = if (position == 0) {
                screenWidth
            } else {
                screenWidth - context.resources.getDimension(R.dimen.aegon_dp_8)
            }
        } else {
            // With several pages, the width is three aegon_dp_80 plus six aegon_dp_12 dimensions,
            // returned as a fraction of screen width. For example, 240 px and 36 px on a 1080 px
            // screen give 936 / 1080, about 0.87, so the next page shows at the edge.
            gc = (context.resources.getDimension(R.dimen.aegon_dp_80) * 3) +
                    (context.resources.getDimension(R.dimen.aegon_dp_12) * 6)
        }
        return gc / screenWidth
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val rv = LayoutInflater.from(context).inflate(R.layout.top_app_page, null) as RecyclerView
        // Sharing one pool lets row holders made for one page be reused by the other pages.
        rv.setRecycledViewPool(recycledViewPool)
        // The layout manager refuses vertical scrolling, so a page never scrolls inside the pager.
        rv.layoutManager = NoScrollLayoutManager(rv.context).apply { recycleChildrenOnDetach = true }
        rv.isNestedScrollingEnabled = false

        val data = appCard?.data
        val apps: List<AppDetailInfoProtos.AppDetailInfo> = if (data == null) {
            mutableListOf()
        } else {
            // These are the slice bounds for this page. With 7 items and page size 3, page 2
            // covers index 6 up to 7, which is one app, and a start past the end gives an empty
            // list.
            val from = position * pageSize
            val to = Math.min(data.data.size, (position + 1) * pageSize)
            if (from >= to) {
                mutableListOf()
            } else {
                data.data.subList(from, to)
            }
        }
        // Rows add this offset to their position to index the card's full list and to number
        // themselves.
        val startRank = position * pageSize
        rv.adapter = TopAppAdapter(context, apps, startRank)
        rv.setHasFixedSize(true)
        val padding = context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_4)
        // getCount runs first and refreshes pageCount. Only the last page of a card with more than
        // one page gets right padding.
        val paddingRight = if (position == getCount() - 1 && pageCount > 1) {
                context.resources.getDimensionPixelOffset(R.dimen.aegon_dp_8)
            } else {
                0
            }
        rv.setPadding(0, 0, paddingRight, padding)
        rv.setBackgroundColor(ViewUtils.getThemeColor(backgroundAttr, context))
        container.addView(rv)
        MainHandler.getInstance().post(ActionRunnable(rv, 0))
        return rv
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    inner class TopAppAdapter(
            val context: Context,
            val apps: List<AppDetailInfoProtos.AppDetailInfo>?,
            val startRank: Int
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * apps only sets how many rows this page has, while row content is read from the card's
         * current list, so the two must stay in step.
         */
        override fun getItemCount(): Int {
			val list = apps ?: return 0
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The counter is shared by every adapter and grows by one per created holder. It only
            // feeds the debug log.
            LogUtils.logDebug("TopViewPagerAdapter", "create view holder: ${++createdHolderCount}")
            val v = LayoutInflater.from(context).inflate(R.layout.cms_pre_register_list_item_new, null, false)
            return PreRegisterViewHolder(v)
        }

        override fun onBindViewHolder(rawHolder: RecyclerView.ViewHolder, position: Int) {
			val holder = rawHolder as PreRegisterViewHolder
            val c = appCard
            if (c != null) {
                val data = c.data
                if (data != null) {
                    // The item view is inflated without a parent, so it gets match-parent width
                    // and wrap-content height here.
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                    data.showRank

                    val card = c
                    // Both numbers are one-based. With card position 0, start rank 3 and row 2,
                    // finalPosition is 5, index is 6 and pos is 1.
                    val finalPosition = startRank + position
                    val info = card.data!!.data[finalPosition]
                    if (info != null) {
                        val cardData = card.data!!
                        val pos = cardData.position + 1
                        val index = finalPosition + 1
                        holder.iconView.loadAppDetailIcon(info, true)
                        holder.titleView.text = info.title

                        holder.descView.visibility = View.GONE
                        val searchParams = SearchParams.obtain().apply {
                            modelType = 1208
                            this.moduleName = cardData.moduleName
                            this.position = pos.toString()
                            smallPosition = index.toString()
                            scene = 6001L
                        }
                        holder.downloadButton.bindAppDetail(info, searchParams)
                        holder.downloadButton.preRegisterCountTv = holder.countView
                        val preRegisterInfo = info.preRegisterInfo

                        val holderContext = holder.context
                        // The count view shows only when pre-register info exists and its count is
                        // above zero, and is hidden otherwise.
                        if (preRegisterInfo == null || preRegisterInfo.preRegisterCount <= 0) {
                            holder.countView.visibility = View.GONE
                        } else {
                            holder.countView.text = String.format(holderContext.getString(R.string.pre_register_person_num_tv), Html.fromHtml(com.google.firebase.b_2.g(preRegisterInfo.preRegisterCount.toString(), true)).toString())
                            holder.countView.visibility = View.VISIBLE
                        }
                        holder.itemView.setOnClickListener(AppDetailClickListener(holder, c, info, index))
                        // The description and the count share one text color, chosen by night
                        // mode.
                        if (ThemeUtils.isNightMode(holderContext)) {
                            val nightColor = ColorResolver.getColor(holderContext, R.color.subtitle_color_night)
                            holder.descView.setTextColor(nightColor)
                            holder.countView.setTextColor(nightColor)
                        } else {
                            val summaryColor = ColorResolver.getColor(holderContext, R.color.black_40)
                            holder.descView.setTextColor(summaryColor)
                            holder.countView.setTextColor(summaryColor)
                        }
                        // Besides the pairs added through ReportParamPairs, the map gets
                        // model_type 1208, position pos and module_name before it is tracked on
                        // the item view.
                        val map = HashMap<String, Any>()
                        androidx.work.impl.model.ReportParamPairs.b(index, "package_name", info.packageName, "small_position", map)
                        val moduleName = cardData.moduleName
                        CardFactory.putIntPair(1208, map, "model_type", pos, "position")
                        map["module_name"] = moduleName
                        DatongTracker.track(holder.itemView, "app", map, false)
                    }
                }
            }

			val traceTag = ClickTracker.TRACE_TAG
            // Bind tracking runs for every row, even when the card or its data is missing.
            ClickTracker.ClickTrackerHolder.instance.trackBind(holder, position, getItemId(position))
        }
    }

    class PreRegisterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once when the holder is built and then reused on every bind.
         */
        val context: Context = view.context
        val iconView: AppIconView = view.findViewById(R.id.home_pre_register_icon_riv)
        val titleView: TextView = view.findViewById(R.id.home_pre_register_title_tv)
        val descView: ExpressionTextView = view.findViewById(R.id.home_pre_register_desc_etv)
        val countView: TextView = view.findViewById(R.id.home_pre_register_count_tv)
        val downloadButton: PreRegisterDownloadButton = view.findViewById(R.id.pre_register_bt)
    }

    class NoScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    companion object {
        @JvmField
        var createdHolderCount: Int = 0
    }
}
