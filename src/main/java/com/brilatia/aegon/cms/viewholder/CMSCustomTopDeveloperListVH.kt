/*
 * Binds a CMS card that has a header (title, optional type icon, subtitle) and a vertical list of
 * developer rows. bind reads the first item list's open config for the report keys, fills the
 * header, and sets a header click that navigates and then reports. It then reuses or creates the
 * row adapter kept in the RecyclerView's tag and gives it the entity's children. The moduleName
 * and modelType fields are shared state: bind writes them, and the header click reads them when
 * the click happens. The inner adapter fills each developer row and, on the top fragment, attaches
 * tracking params.
 */
package com.brilatia.aegon.cms.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.o_2
import app.cms.CmsItemEntity
import app.listeners.ThrottledClickListener
import app.model2.ItemType
import app.tracking.CardReporter
import com.brilatia.aegon.app.newcard.impl.AppCardFactory
import com.brilatia.aegon.app.newcard.impl.CardReportHelper
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.CmsResponseProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import report.ReportPolicy
import params.SearchParams

class CMSCustomTopDeveloperListVH(
    view: View,
    val context: Context,
    val adapter: MultipleItemCMSAdapter
) : BaseViewHolder(view) {
    /**
     * Only overwritten when both report keys are present, so otherwise it keeps the value an
     * earlier bind left.
     */
    var moduleName = ""
    /**
     * -1 means no Int model_type was found.
     */
    var modelType = -1
    val typeIconView = getView<ImageView>(R.id.type_icon_iv)
    val titleView = getView<TextView>(R.id.title_TextView)
    val subTitleView = getView<TextView>(R.id.subTitle_TextView)
    val rootLayout = getView<View>(R.id.relative_layout)
    val recyclerView = getView<RecyclerView>(R.id.recycler_view)
    fun bind(
        item: CmsItemEntity,
        fragment: Fragment?
    ) {
        // Only the first item list is used, and an empty list throws here.
        val itemList = item.cmsList.itemList[0]
        val titleMore = item.titleMore
        val children = item.children
        val openConfig = itemList.openConfig
        // Returning here leaves every view as a previous bind set it.
        if (titleMore == null || children == null) {
            return
        }
        val determineModeTypeAndModel = DTReportUtils.getReportParams(openConfig)
        // Both keys must be non-null, and then the types are checked: a non-String module name
        // becomes "" and a non-Int model type becomes -1, so a model_type given as the string "3"
        // yields -1.
        if (determineModeTypeAndModel["module_name"] != null && determineModeTypeAndModel["model_type"] != null) {
            val tempModuleName = determineModeTypeAndModel["module_name"]
            val tempModeType = determineModeTypeAndModel["model_type"]
            moduleName = if (tempModuleName is String) {
                tempModuleName.toString()
            } else {
                ""
            }
            modelType = if (tempModeType is Int) {
                tempModeType
            } else {
                -1
            }
        }
        // This is the entity's index in the outer adapter's data, or -1 if it is not there. Both
        // the click report and the row adapter use it.
        val position = adapter.data.indexOf(item)
        titleView.text = titleMore.title
        subTitleView.visibility =
            if (openConfig == null) View.GONE else View.VISIBLE
        val icon = titleMore.icon
        if (icon == null) {
            typeIconView.visibility = View.GONE
        } else {
            typeIconView.visibility = View.VISIBLE
            AppCardFactory.loadImage(context, 1, context, icon.original.url, typeIconView)
        }
        // A new listener is set on each bind so that it captures this bind's itemList and
        // position. moduleName and modelType are read when the click happens, not when the
        // listener is created.
        rootLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun createClickEvent(): SearchParams {
                return SearchParams.of(false, itemView)
            }

            override fun onViewClicked(view: View) {
                // Navigation runs first, then a click report (flag true). The report at the end of
                // bind passes false.
                AppNavigator.openCmsItem(context, itemList, null)
                    CardReporter.reportCardEvent(fragment, view, moduleName, modelType, position, "", true, null)
            }

        })
        val developerListAdapter: DeveloperListAdapter
        // The row adapter is cached in the RecyclerView's tag, so a recycled holder reuses it. The
        // layout manager and the fixed-size setting are applied only when the adapter is first
        // created, and the adapter keeps the fragment it was created with.
        if (recyclerView.tag != null && recyclerView.tag is DeveloperListAdapter) {
            developerListAdapter = recyclerView.tag as DeveloperListAdapter
        } else {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setHasFixedSize(true)
            developerListAdapter = DeveloperListAdapter(context, ArrayList(), fragment)
            recyclerView.adapter = developerListAdapter
            recyclerView.isNestedScrollingEnabled = false
        }
        // Replaces every row with this entity's children.
        developerListAdapter.setNewData(children)
        recyclerView.tag = developerListAdapter
        developerListAdapter.position = position
        // Reported on every bind, with flag false and the same keys as the click.
        CardReporter.reportCardEvent(fragment, itemView, moduleName, modelType, position, "", false, null)
    }

    /**
     * Inner class, so rows can reach the enclosing card. The data arrives later through
     * setNewData.
     */
    inner class DeveloperListAdapter(
        val context: Context,
        datas: ArrayList<CmsResponseProtos.CmsItemList?>,
        val fragment: Fragment?
    ) : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.cms_hot_developer_list_item, datas) {
        /**
         * bind sets this to the card's position; it stays 0 until then.
         */
        var position = 0

        /** The card that holds this row list (its report keys go with each row click). */
        val outer: CMSCustomTopDeveloperListVH
            get() = this@CMSCustomTopDeveloperListVH
        /**
         * Called for each row. It fills name, rating, icon and rank badge, sets a click listener,
         * and adds tracking when the fragment is the top fragment.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: Any?
        ) {
            // A nullable cast, so a null item passes and returns below, while an item of any other
            // type throws ClassCastException.
            val cmsItemList = item as CmsResponseProtos.CmsItemList?
            val helperPosition = helper.adapterPosition
            val smallLineView =
                helper.getView<TextView>(R.id.developer_small_line)

            // Both divider views are hidden before any early return, so a row that returns early
            // still has them hidden. The rank badge call below receives the small line view.
            helper.setGone(R.id.developer_small_line,false)
            helper.setGone(R.id.developer_split_line,false)

            if (cmsItemList == null) {
                return
            }
            // A row without developer info returns, keeping the other views as the recycled row
            // had them.
            cmsItemList.developerInfo ?: return
            val developerRoot =
                helper.getView<RelativeLayout>(R.id.developer_root)
            val ratingBarLayout =
                helper.getView<RelativeLayout>(R.id.rating_bar_rl)
            val developerNumTv =
                helper.getView<TextView>(R.id.developer_num_tv)
            val developerNameTv =
                helper.getView<TextView>(R.id.developer_name_tv)
            val developerRatingCountTv =
                helper.getView<TextView>(R.id.developer_rating_count_tv)
            val developerIconIv =
                helper.getView<AppIconView>(R.id.developer_icon_iv)
            developerNameTv.text = cmsItemList.developerInfo.label
            // The rating string is parsed as a float and shown only if it is above 0: "8.6" shows,
            // "0" hides the rating bar, and a non-numeric string throws NumberFormatException.
            if (!TextUtils.isEmpty(cmsItemList.developerInfo.reviewStarsOfTen)) {
                val rate =
                    cmsItemList.developerInfo.reviewStarsOfTen.toFloat()
                if (rate > 0) {
                    ratingBarLayout.visibility = View.VISIBLE
                    // Float formatting gives "8.6" for 8.6f and "9.0" for 9f.
                    developerRatingCountTv.text = rate.toString() + ""
                } else {
                    ratingBarLayout.visibility = View.GONE
                }
            } else {
                ratingBarLayout.visibility = View.GONE
            }
            developerIconIv.loadIcon(cmsItemList.developerInfo.icon.thumbnail.url)
            CardReporter.setRankBadge(developerNumTv, null, cmsItemList.developerInfo, smallLineView)
            // The listener gets this adapter, the row data and the adapter position captured at
            // bind time.
            developerRoot.setOnClickListener(
                CmsTopDeveloperItemClickListener(
                    this,
                    cmsItemList,
                    helperPosition
                )
            )
            val v = helper.itemView
            val developerLabel = cmsItemList.developerInfo.label
            // Tracking applies only when the fragment passes the top-fragment check. developer_id
            // is the developer's label, and small_position is added from the row position.
            if (CardReporter.isTopFragment(fragment)) {
                val developerParams: HashMap<String, Any> = HashMap(2)
                developerParams["developer_id"] = developerLabel
                CardReportHelper.putPosition(helperPosition, 1, "small_position", developerParams)
                developerParams.toString()
                AppLogger.log()
                DatongTracker.setElementParams(v, ItemType.developer.value, developerParams, true)
                o_2.j(v, ReportPolicy.REPORT_ALL)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
