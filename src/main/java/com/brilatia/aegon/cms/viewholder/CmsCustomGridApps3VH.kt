/*
 * Binds a CMS card with a header and a three-column grid of apps, sharing its item view with a
 * parent holder whose adapterPosition it uses for reports. bind fills the header and resolves
 * moduleName from the open config's module type. It then sets a header click that navigates and
 * reports, reuses or creates the grid adapter cached in the RecyclerView's tag, and reports card
 * exposure. The inner adapter fills each app cell (icon, title, star rating, size) and tags it
 * with tracking params that include moduleName. Card and app reports are sent only when the
 * fragment is a CMSFragment whose page type is "top_featured".
 */
package com.brilatia.aegon.cms.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cms.CmsItemEntity
import app.cms.listener.GridAppClickListener
import app.image.ImageLoader
import app.listeners.ThrottledClickListener
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import utils.CommonUtils
import params.SearchParams

/**
 * Views are looked up in the parent holder's item view, and reports use the parent's
 * adapterPosition.
 */
class CmsCustomGridApps3VH(
    val activity: FragmentActivity,
    val context: Context,
    val parentHolder: BaseViewHolder
) : BaseViewHolder(parentHolder.itemView) {
    /**
     * Set on each bind that passes the early return. Grid cells read it when they are converted.
     */
    var moduleName: String? = null
    val typeIconView: ImageView = getView(R.id.type_icon_iv)
    val titleView: TextView = getView(R.id.title_TextView)
    val subTitleView: TextView = getView(R.id.subTitle_TextView)
    val rootLayout: RelativeLayout = getView(R.id.relative_layout)
    val recyclerView: RecyclerView = getView(R.id.recycler_view)

    /**
     * Sends a card click or exposure only for a CMSFragment with page type "top_featured". A
     * module_name of "games_on_sales" selects id 1009, and any other value selects 1008. The
     * position comes from the parent holder and may be RecyclerView.NO_POSITION (-1). A
     * module_name that is neither missing nor a String makes the cast below throw.
     */
    fun reportCardExposure(
        fragment: Fragment?,
        successView: View,
        openConfig: OpenConfigProtos.OpenConfig?,
        isOnClick: Boolean
    ) {
        if (parentHolder != null && fragment is CMSFragment) {
            val fragmentTag = fragment.pageType
            if (TextUtils.equals("top_featured", fragmentTag)) {
                val modelNameMap = DTReportUtils.getReportParams(openConfig)
                // A missing module_name becomes "", which selects 1008.
                val moduleNameTemp: Any? = modelNameMap["module_name"] ?: ""
                val modelId = if ("games_on_sales" == moduleNameTemp) {
                    1009
                } else {
                    1008
                }
                var params = CommonUtils.buildCardParams(
                    modelId,
                    parentHolder.adapterPosition,
                    0,
                    moduleNameTemp as String,
                    ""
                )
                // isOnClick picks a click report over an exposure report; both use the "card"
                // element type.
                if (isOnClick) {
                    CommonUtils.reportClick(successView, "card", params)
                } else {
                    CommonUtils.reportExposure(successView, "card", params)
                }
            }
        }
    }

    fun bind(
        item: CmsItemEntity,
        fragment: Fragment?
    ) {
        // Only the first item list is used, and an empty list throws here.
        val itemList = item.cmsList.itemList[0]
        val titleMore = item.titleMore
        val children = item.children
        val openConfig = itemList.openConfig
        if (titleMore == null || children == null) {
            return
        }
        titleView.text = titleMore.title
        subTitleView.visibility =
            if (openConfig == null) View.GONE else View.VISIBLE
        val icon = titleMore.icon
        // Resolved before the header icon loads, so every cell converted later sees this card's
        // module.
        moduleName = DTReportUtils.getModuleType(openConfig).value
        if (icon == null) {
            typeIconView.visibility = View.GONE
        } else {
            typeIconView.visibility = View.VISIBLE
            ImageLoader.loadWithOptions(
                context, icon.original.url, typeIconView,
                ImageLoader.sizedRequestOptions(
                    ThemeUtils.getDefaultImageResId(
                        1,
                        activity
                    )
                )
            )
        }
        // Replaced on each bind so that it captures this bind's itemList and openConfig.
        rootLayout.setOnClickListener(object : ThrottledClickListener() {
            override fun createClickEvent(): SearchParams {
                return SearchParams.of(false, itemView)
            }

            override fun onViewClicked(view: View) {
                AppNavigator.openCmsItem(context, itemList, null)
                reportCardExposure(fragment, view, openConfig, true)
            }
        })

        val gridAppListAdapter: GridAppListAdapter?
        val gridLayoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setHasFixedSize(true)
        // A cached adapter only receives the new children. A new adapter is built directly from
        // them and keeps the fragment passed on that first bind.
        if (recyclerView.tag != null && recyclerView.tag is GridAppListAdapter) {
            gridAppListAdapter = recyclerView.tag as GridAppListAdapter
            gridAppListAdapter.setNewData(children)
        } else {
            @Suppress("UNCHECKED_CAST")
            gridAppListAdapter = GridAppListAdapter(context, children as List<CmsResponseProtos.CmsItemList?>, fragment)
            recyclerView.adapter = gridAppListAdapter
            recyclerView.isNestedScrollingEnabled = false
        }
        recyclerView.tag = gridAppListAdapter
        // Exposure is reported before the adapter's position is updated.
        reportCardExposure(fragment, itemView, openConfig, false)
        gridAppListAdapter.position = parentHolder.adapterPosition
    }

    /**
     * Inner class, so cells can read the enclosing holder's moduleName.
     */
    inner class GridAppListAdapter(
        val context: Context,
        datas: List<CmsResponseProtos.CmsItemList?>,
        val fragment: Fragment?
    ) : BaseQuickAdapter<Any?, BaseViewHolder>(
        R.layout.cms_grid_3_rv_app_box_item,
        datas
    ) {
        /** The holder that owns this adapter (its moduleName goes into the click reports). */
        @JvmField
        val outer: CmsCustomGridApps3VH = this@CmsCustomGridApps3VH
        /**
         * bind sets this from the parent holder's adapterPosition; it stays 0 until then.
         */
        var position = 0
        /**
         * Fills one app cell. On a "top_featured" CMSFragment it also reports exposure and
         * replaces the default click listener.
         */
        override fun convert(
            helper: BaseViewHolder,
            item: Any?
        ) {
            // A null item makes this non-null cast throw. An item with no appInfo returns with the
            // cell untouched.
            val cmsItemList = item as CmsResponseProtos.CmsItemList
            val appInfo = cmsItemList?.appInfo ?: return
            val appBoxRootView =
                helper.getView<LinearLayout>(R.id.app_item_root_view)
            val iconImageView = helper.getView<AppIconView>(R.id.icon_ImageView)
            // The width is a fifth of the screen plus 10 dp: a 1080 px screen where 10 dp is 30 px
            // gives 246 px. The same LayoutParams object is applied to both the icon and the
            // title.
            val itemWidth =
                (ViewUtils.screenWidthOf(context) / 5 + ViewUtils.contextDpToPx(context, 10f))
            val layoutParams = LinearLayout.LayoutParams(
                itemWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            iconImageView.layoutParams = layoutParams
            val contentTextView =
                helper.getView<TextView>(R.id.content_TextView)
            contentTextView.layoutParams = layoutParams
            val appStarRantingBar =
                helper.getView<RatingBar>(R.id.app_star_ranting_bar)
            val appSizeTextView =
                helper.getView<TextView>(R.id.app_size_TextView)
            iconImageView.loadAppDetailIcon(appInfo, true)
            contentTextView.text = appInfo.title
            appStarRantingBar.rating = appInfo.commentScoreStars.toFloat()
            val apkAsset = appInfo.asset
            // With no asset the size text is cleared, so a recycled cell does not show an old
            // size.
            if (apkAsset == null) {
                appSizeTextView.text = ""
            } else {
                appSizeTextView.text = com.google.firebase.b_2.h(apkAsset.size, "%.2f")
            }
            // This is the default listener. The "top_featured" branch below replaces it.
            appBoxRootView.setOnClickListener(
                GridAppClickListener(
                    this,
                    cmsItemList,
                    appBoxRootView, appInfo, helper
                )
            )
            // small_position is 1-based, so adapterPosition 0 gives 1. module_name is the outer
            // holder's current value.
            val params: MutableMap<String, Any?> = HashMap(2)
            params["package_name"] = appInfo.packageName
            params["small_position"] = helper.adapterPosition + 1
            params["module_name"] = moduleName
            DatongTracker.setElementParams(appBoxRootView, "app", params, false)
            val packageName = appInfo.packageName
            // Only on a "top_featured" CMSFragment: app exposure is reported with the 1-based
            // position, and the click listener becomes CmsGridApps3ClickListener, so the listener
            // set above is not the one used there.
            if (fragment is CMSFragment) {
                if (TextUtils.equals("top_featured", fragment.pageType)) {
                    CommonUtils.reportExposure(
                        appBoxRootView,
                        "app",
                        CommonUtils.buildPackageParams(
                            helper.adapterPosition + 1,
                            packageName
                        )
                    )
                    appBoxRootView.setOnClickListener(
                        CmsGridApps3ClickListener(
                            this,
                            cmsItemList,
                            packageName, helper, fragment
                        )
                    )
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
