/*
 * Binds a CMS card that shows a header (title, optional icon, subtitle) above a nested vertical
 * list of app rows taken from the item's children. bind works out a module type, a model type that
 * depends on the top activity, and the card's index in the outer adapter. It pushes these into one
 * nested AppListAdapter that lives in the RecyclerView's tag and is reused across binds. convert
 * copies those values into each row's install-button stat info and row report map. The companion
 * functions report card and tag exposures and clicks. Most of them act only inside a CMSFragment
 * whose moduleId is "top_featured", or when the top activity is AppDetailActivity or
 * MainTabActivity. reportTopFeaturedCard runs after setNewData and can overwrite the nested
 * adapter's moduleName, modelType and position, so rows bound afterwards read its values.
 */
package com.brilatia.aegon.cms.viewholder

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.CmsItemEntity
import app.cms.listener.AppTagClickListener
import app.globals.ActivityStack
import app.image.ImageLoader
import app.listeners.ThrottledClickListener
import app.model2.ModuleType
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.newcard.impl.RemoteConfigParser
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.NewHollowDownloadButton
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.base.PageStatsSource
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import utils.CommonUtils
import params.SearchParams

/**
 * The outer adapter is used only to find this card's index in its data, which becomes the reported
 * position.
 */
class CmsCustomListAppsVH(
    val activity: FragmentActivity,
    val context: Context,
    view: View,
    val adapter: MultipleItemCMSAdapter,
) : BaseViewHolder(view) {
    val typeIcon: ImageView = getView(R.id.type_icon_iv)
    val titleTextView: TextView = getView(R.id.title_TextView)
    val subTitleTextView: TextView = getView(R.id.subTitle_TextView)
    /**
     * Both clickView and relativeLayout resolve R.id.relative_layout, so the click listener and
     * the first exposure report land on the same view.
     */
    val clickView: View = getView(R.id.relative_layout)
    val recyclerView: RecyclerView = getView(R.id.recycler_view)
    val relativeLayout: RelativeLayout = getView(R.id.relative_layout)

    /**
     * itemList must hold at least one entry, because index 0 is read before the null checks; an
     * empty list throws and the previous bind's content is not cleared.
     */
    fun bind(item: CmsItemEntity, fragment: Fragment?) {
        val mainItem = item.cmsList.itemList[0]
        val titleMoreInfo = item.titleMore
        val childItem = item.children
        val moduleOpenConfig = mainItem.openConfig
        // Before returning here, the content and click listener of the previous bind are cleared.
        if (titleMoreInfo == null || childItem == null) {
            titleTextView.text = null
            subTitleTextView.visibility = View.GONE
            typeIcon.visibility = View.GONE
            clickView.setOnClickListener(null)
            (recyclerView.tag as? AppListAdapter)?.setNewData(null)
            return
        }
        val modulType = DTReportUtils.getModuleType(moduleOpenConfig)
        val curActivity = ActivityStack.getInstance().getTopActivity()
        // The cases are checked in order, so AppDetailActivity gives 1019 whatever the module
        // type. A gamesOnSales module on MainTabActivity gives 1009, and every other case gives
        // -1.
        val modelType = when {
            curActivity is AppDetailActivity -> 1019
            modulType === ModuleType.gamesOnSales && curActivity is MainTabActivity -> 1009
            else -> -1
        }
        // indexOf compares with equals and returns the first match, or -1 when the item is not in
        // the data; reports add 1, so -1 is reported as position 0.
        val position = adapter.data.indexOf(item)
        titleTextView.text = titleMoreInfo.title
        // The subtitle is only shown or hidden here from whether an open config exists; its text
        // is not set in this method.
        subTitleTextView.visibility = if (null == moduleOpenConfig) View.GONE else View.VISIBLE
        if (titleMoreInfo.icon == null) {
            typeIcon.visibility = View.GONE
        } else {
            typeIcon.visibility = View.VISIBLE
            val url = titleMoreInfo.icon.original.url
            val options = ThemeUtils.getDefaultImageResId(1, activity)
                .let(ImageLoader::sizedRequestOptions)
            ImageLoader.loadWithOptions(context, url, typeIcon, options)
        }
        // On the first bind the tag is empty, so a layout manager and a new adapter are attached;
        // recycled holders find the adapter in the tag and skip that setup.
        val adapter = if (recyclerView.tag != null && recyclerView.tag is AppListAdapter) {
            recyclerView.tag as AppListAdapter
        } else {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.setHasFixedSize(true)
            AppListAdapter(activity, context, arrayListOf(), fragment).apply {
                this@CmsCustomListAppsVH.recyclerView.adapter = this
                this@CmsCustomListAppsVH.recyclerView.isNestedScrollingEnabled = false
            }
        }
        // The listener captures mainItem and position from this bind, so a click opens this card's
        // main item and reports a click for it even after the holder is rebound.
        val onclickListener = object : ThrottledClickListener() {
            override fun createClickEvent(): SearchParams? = SearchParams.fromView(false, this@CmsCustomListAppsVH.itemView)

            override fun onViewClicked(v: View) {
                AppNavigator.openCmsItem(context, mainItem, null)
                reportTopFeaturedCard(
                    fragment,
                    v,
                    adapter,
                    position,
                    moduleOpenConfig,
                    true,
                )
            }
        }
        clickView.setOnClickListener(onclickListener)

        // The fields are set before setNewData so that rows bound from the new children already
        // see this card's module name, model type and position.
        adapter.apply {
            this.moduleName = modulType.value
            this.modelType = modelType
            this.position = position
        }.setNewData(childItem)

        // The tag keeps the adapter for the next bind, and the early-return path uses it to clear
        // the old rows.
        recyclerView.tag = adapter
        // The same card map is reported twice, once for the header layout and once for the whole
        // item view.
        reportCardExposure(relativeLayout, position, modulType, modelType)
        reportCardExposure(itemView, position, modulType, modelType)
        reportTopFeaturedCard(
            fragment,
            itemView,
            adapter,
            position,
            moduleOpenConfig,
            false,
        )
    }

    /**
     * Nested list adapter for the card. Each model is cast to a CmsItemList and shows its app info
     * as one row.
     */
    inner class AppListAdapter(
        val activity: FragmentActivity,
        @JvmField val context: Context,
        data: ArrayList<Any?>,
        @JvmField val fragment: Fragment?,
    ) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.cms_custom_app_list_item, data) {
        /** The holder that owns this adapter (the tag reports go through it). */
        @JvmField
        val outer: CmsCustomListAppsVH = this@CmsCustomListAppsVH
        /**
         * Card-level values used for row reporting. They stay 0, 0 and "" until bind or
         * reportTopFeaturedCard sets them.
         */
        @JvmField
        var modelType = 0
        @JvmField
        var position = 0
        @JvmField
        var moduleName = ""
        /**
         * Unchecked cast: a model that is not a CmsItemList throws ClassCastException in convert.
         */
        fun Any.toCmsItemList() = this as CmsResponseProtos.CmsItemList
        override fun convert(helper: BaseViewHolder, model: Any) {
            val cmsItemList = model.toCmsItemList()
            val appInfo = cmsItemList.appInfo
            val appItemView = helper.getView<RelativeLayout>(R.id.view)
            val llRatingReview = helper.getView<LinearLayout>(R.id.dest_view_ll)
            val ratingLL = helper.getView<LinearLayout>(R.id.rating_ll)
            val reviewLL = helper.getView<LinearLayout>(R.id.comment_ll)
            val appIcon = helper.getView<AppIconView>(R.id.icon_image_view)
            val labelTextView = helper.getView<TextView>(R.id.label_text_view)
            // The division happens before the multiplication, so a 1082 px wide screen gives 1082
            // / 4 = 270, then 270 * 2 = 540 px.
            labelTextView.maxWidth = ScreenUtils.getScreenWidth(activity) / 4 * 2
            val ratingTitle = helper.getView<TextView>(R.id.rating_count_text_view)
            val reviewTitle = helper.getView<TextView>(R.id.comments_num_tv)
            val installButton = helper.getView<NewHollowDownloadButton>(R.id.install_button)
            val viewSplitLine12 = helper.getView<View>(R.id.view_split_line_12).apply {
                visibility = View.GONE
            }
            val tagFlowLayout = helper.getView<TagFlowLayout>(R.id.app_list_tag_tag_flow_layout)
            val priceInfo = appInfo.priceInfo
            // No price info, or an empty price, selects the installable layout; otherwise the row
            // becomes a price row with no install button.
            if (priceInfo == null || TextUtils.isEmpty(priceInfo.price)) {
                helper.setGone(R.id.cms_app_list_price_ll, false)
                helper.setGone(R.id.developer_name_tv, false)
                installButton.visibility = View.VISIBLE
                ratingLL.visibility = View.VISIBLE
                reviewLL.visibility = View.VISIBLE
                // This overrides the line above, so the review count is hidden whenever
                // commentTotal is zero or negative.
                reviewLL.visibility = if (appInfo.commentTotal <= 0) View.GONE else View.VISIBLE
                installButton.bind(
                    context,
                    DownloadButton.DownloadButtonState.NORMAL,
                    appInfo,
                    null,
                )
                // Page info comes only from a context that implements PageStatsSource; otherwise
                // null is passed into DTStatInfo.
                var pageInfo = (context as? PageStatsSource)?.getPageInfo()
                installButton.setDtStatInfo(DTStatInfo(pageInfo).apply {
                    // Scene 6008 is set only when the card's modelType is 1019, which bind chooses
                    // when the top activity is AppDetailActivity.
                    if (this@AppListAdapter.modelType == 1019) {
                        this.scene = 6008L
                    }

                    // Both positions are 1-based. For example, the card at outer index 2 and the
                    // row at index 0 give position "3" and smallPosition "1".
                    this.position = (this@AppListAdapter.position + 1).toString()
                    this.modelType = this@AppListAdapter.modelType
                    this.moduleName = this@AppListAdapter.moduleName
                    this.smallPosition = (helper.adapterPosition + 1).toString()
                })
                if (appInfo.isShowCommentScore) {
                    ratingLL.visibility = View.VISIBLE
                    ratingTitle.text = appInfo.commentScore.toString()
                } else {
                    ratingLL.visibility = View.GONE
                }
                reviewTitle.text = b_2.g(appInfo.commentTotal.toString(), true)
                // INVISIBLE rather than GONE keeps the row's height when there is neither a
                // comment count nor a score to show.
                llRatingReview.visibility = if (appInfo.commentTotal > 0 || appInfo.isShowCommentScore) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            } else {
                // The paid layout shows the current, old and discount prices plus the developer
                // name, and hides the install, rating and review views.
                helper.setVisible(R.id.cms_app_list_price_ll, true)
                installButton.visibility = View.GONE
                ratingLL.visibility = View.GONE
                reviewLL.visibility = View.GONE
                llRatingReview.visibility = View.VISIBLE
                helper.setText(R.id.cms_app_list_price_tv, appInfo.priceInfo.price)
                helper.setText(R.id.cms_app_list_old_price_tv, appInfo.priceInfo.priceOld)
                helper.setText(R.id.cms_app_list_price_discount_tv, appInfo.priceInfo.priceDiscount)
                helper.setGone(R.id.developer_name_tv, true)
                helper.setText(R.id.developer_name_tv, appInfo.developer)
                helper.getView<AppCompatTextView>(R.id.cms_app_list_old_price_tv).apply {
                    // The strike-through flag is ORed in, so other paint flags are kept and
                    // binding again leaves it set.
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
            appIcon.setAppDetailInfo(appInfo)
            labelTextView.text = cmsItemList.appInfo.title
            val tags = appInfo.tags
            // A null or empty tag list hides the flow layout; in the other branch the size is
            // above zero, so tags is non-null where !! is applied.
            if (tags?.size ?: 0 > 0) {
                tagFlowLayout.setMaxSelectCount(0)
                tagFlowLayout.adapter = CmsAppTagAdapter(this, tags!!)
                tagFlowLayout.setOnTagClickListener(AppTagClickListener(this, appInfo))
                tagFlowLayout.visibility = View.VISIBLE
            } else {
                tagFlowLayout.visibility = View.GONE
            }
            // A new click listener is built on every bind, carrying this row's item, view, app
            // info and holder.
            appItemView.setOnClickListener(CmsListAppsClickListener(this, cmsItemList, appItemView, appInfo, helper))
            // The row report map carries the package name and the 1-based row index; the card
            // position is passed to RemoteConfigParser.putSum together with 1 and the "position"
            // key.
            hashMapOf<String, Any>().apply {
                this["package_name"] = appInfo.packageName
                this["small_position"] = helper.adapterPosition + 1
                RemoteConfigParser.putSum(position, 1, "position", this)
            }.let { DatongTracker.reportElement(appItemView, "app", it, false) }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Reports a tag click or exposure, chosen by the click flag, only inside a top_featured
         * CMSFragment; the position is sent 1-based.
         */
        @JvmStatic
        fun reportTopFeaturedTag(
            vh: CmsCustomListAppsVH,
            fragment: Fragment?,
            v: View,
            position: Int,
            tagId: String,
            modelName: String,
            modelType: Int,
            click: Boolean,
        ) {
            if (fragment is CMSFragment && TextUtils.equals("top_featured", fragment.moduleId)) {
                val hashMap = hashMapOf<String, Any>(
                    "position" to position + 1,
                    "model_type" to modelType,
                    "module_name" to modelName,
                    "tag_id" to tagId,
                )
                if (click) {
                    CommonUtils.reportClick(v, "tag", hashMap)
                } else {
                    CommonUtils.reportExposure(v, "tag", hashMap)
                }
            }
        }

        /**
         * Reports a card click or exposure for a top_featured CMSFragment, using the module name
         * and model type from the open config's report params, and copies them into the nested
         * adapter.
         */
        @JvmStatic
        fun reportTopFeaturedCard(
            fragment: Fragment?,
            v: View,
            adapter: AppListAdapter,
            position: Int,
            moduleOpenConfig: OpenConfigProtos.OpenConfig?,
            click: Boolean,
        ) {
            if (fragment is CMSFragment && TextUtils.equals("top_featured", fragment.moduleId)) {
                val reportParams = DTReportUtils.getReportParams(moduleOpenConfig)
                // If either key is missing, nothing is reported and the adapter keeps the values
                // bind gave it.
                if (reportParams["module_name"] == null || reportParams["model_type"] == null) return
                val modulName = reportParams["module_name"]
                // A model_type that is not an Int becomes -1, and a module_name that is not a
                // String becomes "".
                val modelType = reportParams["model_type"] as? Int ?: -1
                val parms = CommonUtils.buildCardParams(
                    modelType,
                    position,
                    0,
                    if (modulName is String) modulName.toString() else "",
                    "",
                )
                if (click) {
                    CommonUtils.reportClick(v, "card", parms)
                } else {
                    CommonUtils.reportExposure(v, "card", parms)
                }
                // This overwrites what bind set, so rows bound afterwards report the open config's
                // values instead of the ones bind computed.
                adapter.apply {
                    this.moduleName = if (modulName is String) modulName.toString() else ""
                    this.modelType = modelType
                    this.position = position
                }
            }
        }

        /**
         * Reports a card exposure only while the top activity is AppDetailActivity or
         * MainTabActivity, with the position sent 1-based.
         */
        @JvmStatic
        fun reportCardExposure(
            cardView: View,
            position: Int,
            modulType: ModuleType?,
            modelType: Int,
        ) {
            val curActivity = ActivityStack.getInstance().getTopActivity()
            // In those two activities modulType must be non-null, because the !! below throws on
            // null.
            if (curActivity is AppDetailActivity || curActivity is MainTabActivity) {
                hashMapOf<String, Any>(
                    "model_type" to modelType,
                    "position" to position + 1,
                    "module_name" to modulType!!.value,
                ).let { DatongTracker.reportElement(cardView, "card", it, false) }
            }
        }
    }
}
