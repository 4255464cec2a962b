/*
 * Fills the header block of an app detail page with the app's icon, name, developer, a
 * deduplicated tag row and an optional safety badge, and registers exposure-tracking elements for
 * it. The constructor inflates the layout, looks up the child views once and binds the card and
 * title area for tracking, so every later bind method works on those cached references. Either
 * bindSimpleInfo or bindAppDetail can set the name and icon, and whichever runs last decides what
 * is shown; bindAppDetail also drives setDeveloper, setAppTags and the safety badge.
 */
package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.detail2.AppDetailBaseView
import app.detail2.AppDetailModel
import app.detail2.AppDetailSecurityClickListener
import app.detail2.TagClickCallback
import app.detail2.TagsAdapter
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.app.model.AppTag
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.app.model.TextHolder
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.safe_symbol.nano.SafeSymbol
import app.image.ImageLoadUtils
import logging.Logger2
import java.util.Collections

class AppDetailTopContentView(context: Context, attrs: AttributeSet?) :
    AppDetailBaseView<AppDetailModel>(context, attrs, 0) {
    private val appIconView: AppIconView
    private val appNameView: TextView
    private val developerNameLayout: LinearLayout
    private val developerNameView: TextView
    /**
     * Nullable, and each bind path checks for null before using these, so a layout without the tag
     * row or badge still binds.
     */
    private val appTagRecyclerView: RecyclerView?
    private val safeIconView: ImageView?

    companion object {
        @JvmField val LOG = Logger2("AppDetailV2ActivityLog|AppDetailTopContentView")
    }

    init {
        setContentView(R.layout.activity_app_detail_v2_top_content)

        val rlTopTitle = findViewById<RelativeLayout>(R.id.top_content_view)
        appIconView = findViewById(R.id.icon_image_view)
        developerNameLayout = findViewById(R.id.developer_name_layout)
        appNameView = findViewById(R.id.app_name)
        developerNameView = findViewById(R.id.developer_name_text_view)
        val developerNameIcon = findViewById<AppCompatImageView>(R.id.developer_name_icon)
        appTagRecyclerView = findViewById(R.id.app_tag_fl)
        safeIconView = findViewById(R.id.safe_icon)


        //上报曝光事件
        val topTitleViewMap = HashMap<String, Any>()
        // The card and the title area each get their own map, filled with the same head_info_card
        // entries and position 1.
        AigcEventReporter.putEntries(1025, "model_type", "module_name", "head_info_card", topTitleViewMap)
        topTitleViewMap["position"] = 1
        DatongTracker.bindElement(
            this,
            "card", topTitleViewMap, false
        )

        //曝光上报应用名称
        val rlTopTitleMap = HashMap<String, Any>()
        AigcEventReporter.putEntries(1025, "model_type", "module_name", "head_info_card", rlTopTitleMap)
        rlTopTitleMap["position"] = 1
        DatongTracker.bindElement(rlTopTitle, "app", rlTopTitleMap, false)


    }

    /**
     * A null argument returns early and leaves the previous name and icon in place.
     */
    fun bindSimpleInfo(appDetailSimpleInfo: SimpleDisplayInfo?) {
        if (appDetailSimpleInfo == null) {
            LOG.info("bind data fail, simple display info is null.")
            return
        }

        appNameView.text = appDetailSimpleInfo.title

        setAppIcon(appDetailSimpleInfo)
    }

    /**
     * The text placeholder wins when isShowTextIcon is set and iconText is non-empty. Otherwise a
     * non-empty iconUrl is loaded, with iconText passed alongside. If neither applies, the icon
     * view keeps whatever it showed before.
     */
    private fun setAppIcon(appDetailSimpleInfo: SimpleDisplayInfo) {
        if (appDetailSimpleInfo.isShowTextIcon &&
            !appDetailSimpleInfo.iconText.isNullOrEmpty()
        ) {
            val textHolder = TextHolder(appDetailSimpleInfo.iconText)
            appIconView.setAppIcon(textHolder)
        } else if (!appDetailSimpleInfo.iconUrl.isNullOrEmpty()) {
            appIconView.loadIconUrl(
                appDetailSimpleInfo.iconUrl,
                appDetailSimpleInfo.iconText
            )
        }
    }

    /**
     * A null appDetail leaves the whole view untouched. taskDetailInfo is only handed to the
     * security click listener, and safeSymbol decides whether the badge shows.
     */
    fun bindAppDetail(
        appDetail: AppDetailInfoProtos.AppDetailInfo?,
        taskDetailInfo: AppDetailInfo?,
        safeSymbol: SafeSymbol?
    ) {
        if (appDetail == null) {
            LOG.info("bind data fail, app detail is null.")
            return
        }

        appNameView.text = appDetail.label

        setDeveloper(appDetail)

        setAppTags(appDetail)

        val simpleDisplayInfo = SimpleDisplayInfo.newInstance(appDetail)
        setAppIcon(simpleDisplayInfo)
        // Copied to a local so the null check smart-casts. The badge shows only when safeSymbol
        // has a non-empty icon URL and is hidden otherwise.
        val safeIcon = safeIconView
        if (safeSymbol != null &&
            !TextUtils.isEmpty(safeSymbol.icon) &&
            safeIcon != null
        ) {
            val url: String = safeSymbol.icon
            ImageLoadUtils.loadImage(safeIcon, url)
            LOG.info("---------safeSymbol-----set--on--click------")
            // The click listener and safe_sign tracking go on app_name_area, not on the badge
            // image, so a tap anywhere on the name area triggers the security listener.
            val rlTopTitle: View? = findViewById(R.id.app_name_area)
            rlTopTitle?.setOnClickListener(
                AppDetailSecurityClickListener(
                    this,
                    appDetail,
                    taskDetailInfo
                )
            )

            DatongTracker.bindElementId(rlTopTitle, "safe_sign", false)
            val map = LinkedHashMap<String, Any>()
            // Starts from the params DatongTracker already holds for the area, adds safe_type from
            // safeLevel and writes the merged map back, so earlier keys are kept.
            map.putAll(DatongTracker.getAllParams(rlTopTitle))
            map["safe_type"] = safeSymbol.safeLevel.toString()
            DatongTracker.setElementParams(rlTopTitle, map)

        } else if (safeIcon != null) {
            safeIcon.visibility = View.GONE
        }
    }

    /**
     * A null or empty developer hides the whole developer row. Otherwise the name is shown, its
     * touch area is enlarged by the two dimens converted to dp, and it is bound as a developer
     * element carrying the developer name and related package.
     */
    private fun setDeveloper(appDetail: AppDetailInfoProtos.AppDetailInfo) {
        if (appDetail.developer.isNullOrEmpty()) {
            developerNameLayout.visibility = View.GONE
        } else {
            val developer = appDetail.developer
            developerNameView.text = developer
            val jsDeveloper = HashMap<String, Any>()
            developerNameView.let {
                DatongTracker.bindElement(
                    it, "developer",
                    jsDeveloper, false
                )
                ViewUtils.expandTouchArea(
                    this.context,
                    it,
                    ViewUtils.dimenResToDp(R.dimen.app_detail_fragment_horizontal_extra_hit_area, this.context),
                    ViewUtils.dimenResToDp(R.dimen.app_detail_fragment_vertical_extra_hit_area, this.context)
                )
                val developerName = appDetail.developer
                val relevantAppPackageName = appDetail.packageName
                val developerNameDatong = HashMap<String, Any>()
                developerNameDatong["developer"] = developerName
                developerNameDatong["related_package_name"] = relevantAppPackageName
                DatongTracker.bindElement(
                    it, "developer",
                    developerNameDatong, false
                )
            }
        }
    }

    /**
     * Keeps only tags flagged isUserUse or isAppTag and drops any that contains() already finds in
     * the list. For example, [A user-use, B neither, A, C app-tag] becomes [A, C]. A null or empty
     * tag array hides the row.
     */
    private fun setAppTags(appDetail: AppDetailInfoProtos.AppDetailInfo) {
        val tagViewEndHolder = appTagRecyclerView
        if (appDetail.tags.isNullOrEmpty()) {
            LOG.info("App tas is null or empty.")
            tagViewEndHolder?.visibility = View.GONE
            return
        }
        val appTagList = arrayListOf<TagDetailInfoProtos.TagDetailInfo?>()
        for (tag in appDetail.tags) {
            if (!tag.isUserUse && !tag.isAppTag) {
                continue
            }
            if (appTagList.contains(tag)) {
                continue
            }
            appTagList.add(tag)
        }

        // The filtered list is copied into appDetail.tags before sorting, so the model keeps
        // insertion order while only the local list, and through it the adapter, is sorted.
        appDetail.tags = appTagList.toTypedArray()

        Collections.sort(appTagList, AppTag.UserUseComparator())

        tagViewEndHolder?.visibility = View.VISIBLE
        tagViewEndHolder?.isNestedScrollingEnabled = false

        tagViewEndHolder?.layoutManager =
            TagFlowLayoutManager(
                1,
                PixelSizeUtils.a(R.dimen.aegon_dp_4, context),
                12
            )

        // The adapter gets a non-null copy of the sorted tags plus the package name, and its click
        // callback is built around the adapter itself.
        if (tagViewEndHolder != null) {
            val appDetailTagAdapter =
                TagsAdapter(
                    context,
                    appTagList.filterNotNull().toTypedArray(),
                    appDetail.packageName
                )
            appDetailTagAdapter.onTagClick = TagClickCallback(appDetailTagAdapter)
            tagViewEndHolder.adapter = appDetailTagAdapter
        }
    }
}
