/*
 * Sends card click and exposure tracking events and styles ranking badges on list items. The event
 * methods first check the hosting fragment: isTopFragment accepts a CMSFragment whose pageKey is
 * one of two top-list keys, and reportCardEvent also accepts two fixed CMS page ids; any other
 * fragment sends nothing. Event parameters are collected into a map and passed to CommonUtils
 * together with the card view and an event name. The two badge methods read a rank number, choose
 * a background, text colour and text size by rank band, and set or clear the label text.
 */
package app.tracking

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.brilatia.aegon.app.newcard.impl.RemoteConfigParser
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.DeveloperDetailInfoProtos
import com.zendedex.community.R
import utils.CommonUtils
import java.text.MessageFormat

/**
 * 卡片埋点统一工具
 */
object CardReporter {

    /** 卡片点击/曝光上报：仅 Top 页面或指定 CMS 页面上报 */
    @JvmStatic
    fun reportCardEvent(
        fragment: Fragment?,
        cardView: View,
        moduleName: String,
        sectionIndex: Int,
        itemIndex: Int,
        identifier: String,
        isClick: Boolean,
        extraData: HashMap<String, String>?
    ) {
        // A fragment that is not a top page still reports when it is a CMSFragment with one of the
        // two listed page ids; a null fragment or any other fragment returns without sending.
        if (!isTopFragment(fragment)) {
            if (fragment !is CMSFragment) {
                return
            }
            val pageId = fragment.pageId()
            if (pageId != 6019L && pageId != 6131L) {
                return
            }
        }

        val data = CommonUtils.buildCardParams(
            sectionIndex, itemIndex, 0, moduleName, identifier)
        // extraData is copied after the built parameters, so on a duplicate key the caller's value
        // wins; a null map adds nothing.
        if (extraData != null) {
            data.putAll(extraData)
        }
        // Both paths use the same event name "card"; the click flag only chooses which CommonUtils
        // call is made.
        if (isClick) {
            CommonUtils.reportClick(cardView, "card", data)
        } else {
            CommonUtils.reportExposure(cardView, "card", data)
        }
    }

    /** CategoryNav 专用曝光：仅 TopFragment 上报 */
    fun reportCategoryNavCard(
        fragment: Fragment?,
        cardView: View,
        identifier: String,
        itemIndex: Int,
        tabId: String,
        categoryId: String?
    ) {
        // Unlike reportCardEvent, this method does not accept the two listed CMS page ids.
        if (!isTopFragment(fragment)) return

        // The capacity of 3 matches the three keys written below. The unchecked casts only change
        // the declared types that putSum and reportExposure see, so the same map ends up holding
        // an Int entry and String entries.
        val data = HashMap<String, Any?>(3)
        @Suppress("UNCHECKED_CAST")
        RemoteConfigParser.putSum(itemIndex, 1, "small_position", data as HashMap<String?, Int?>)
        data["category_nav_button_id"] = tabId
        // A null categoryId is stored as a null value under its key.
        data["recommend_id"] = categoryId
        // Here the caller's identifier is the event name, not the fixed "card" name.
        @Suppress("UNCHECKED_CAST")
        CommonUtils.reportExposure(cardView, identifier, data as HashMap<String, Any>)
    }

    /** 判断是否在 TopTops/TopCategories 页面 */
    fun isTopFragment(fragment: Fragment?): Boolean {
        // Null and any fragment that is not a CMSFragment give false; TextUtils.equals also
        // accepts a null pageKey, which then matches neither key.
        if (fragment !is CMSFragment) return false
        val tag = fragment.pageKey
        return TextUtils.equals("top_tops", tag) || TextUtils.equals("top_categories", tag)
    }

    /** 排名角标：DeveloperDetailInfo 的排名优先于 CmsItemList */
    fun setRankBadge(tvLabel: TextView?, cmsItemList: CmsResponseProtos.CmsItemList?,
                     detailInfo: DeveloperDetailInfoProtos.DeveloperDetailInfo?, shadow: TextView?) {
        if (tvLabel == null) return
        val ctx = tvLabel.context
        // A rank from detailInfo replaces the one from cmsItemList whenever detailInfo is
        // non-null, even when it is 0; with both null the rank is 0.
        var topIndex = if (cmsItemList != null) cmsItemList.appInfo.topIndex else 0L
        if (detailInfo != null) {
            topIndex = detailInfo.topIndex
        }

        when {
            // Ranks 1 to 3 get a drawable background and light text; only rank 1 hides the shadow
            // view, which every other branch shows.
            topIndex == 1L -> {
                tvLabel.setBackgroundResource(R.drawable.rank1)
                tvLabel.setTextColor(ctx.resources.getColor(R.color.window_light_background))
                tvLabel.textSize = 12f
                shadow?.visibility = View.GONE
            }
            topIndex == 2L -> {
                tvLabel.setBackgroundResource(R.drawable.rank2)
                tvLabel.setTextColor(ctx.resources.getColor(R.color.window_light_background))
                tvLabel.textSize = 12f
                shadow?.visibility = View.VISIBLE
            }
            topIndex == 3L -> {
                tvLabel.setBackgroundResource(R.drawable.rank3)
                tvLabel.setTextColor(ctx.resources.getColor(R.color.window_light_background))
                tvLabel.textSize = 12f
                shadow?.visibility = View.VISIBLE
            }
            // Ranks of 100 or more differ from the default branch only in text size, 11.6 instead
            // of 12.
            topIndex >= 100L -> {
                tvLabel.setBackgroundColor(ctx.resources.getColor(android.R.color.transparent))
                tvLabel.setTextColor(ctx.resources.getColor(R.color.subtitle_color))
                tvLabel.textSize = 11.6f
                shadow?.visibility = View.VISIBLE
            }
            else -> {
                // This branch covers 0 (no rank from either source), negative values and ranks 4
                // to 99.
                tvLabel.setBackgroundColor(ctx.resources.getColor(android.R.color.transparent))
                tvLabel.setTextColor(ctx.resources.getColor(R.color.subtitle_color))
                tvLabel.textSize = 12f
                shadow?.visibility = View.VISIBLE
            }
        }
        // The rank is written as text in every branch, including ranks 1 to 3 and 0. MessageFormat
        // formats numbers with the default locale's grouping, so a rank of 1000 shows as "1,000"
        // in an English locale.
        tvLabel.text = MessageFormat.format("{0}", topIndex)
    }

    /** Top Index 角标显示 */
    fun setTopIndexBadge(tvLabel: TextView?, cmsItemList: CmsResponseProtos.CmsItemList?) {
        if (tvLabel == null) return
        val ctx = tvLabel.context
        // Only cmsItemList supplies the rank here; a null list gives 0, which falls to the else
        // branch and shows "0".
        val topIndex = if (cmsItemList != null) cmsItemList.appInfo.topIndex else 0L

        when {
            // Ranks 1 to 3 show only the drawable, and their text is cleared so that a number set
            // by an earlier call on the same view is removed.
            topIndex == 1L -> {
                tvLabel.setBackgroundResource(R.drawable.top1)
                tvLabel.setTextColor(ctx.resources.getColor(R.color.window_light_background))
                tvLabel.textSize = 12f
                tvLabel.text = ""
            }
            topIndex == 2L -> {
                tvLabel.setBackgroundResource(R.drawable.top2)
                tvLabel.setTextColor(ctx.resources.getColor(R.color.window_light_background))
                tvLabel.textSize = 12f
                tvLabel.text = ""
            }
            topIndex == 3L -> {
                tvLabel.setBackgroundResource(R.drawable.top3)
                tvLabel.setTextColor(ctx.resources.getColor(R.color.window_light_background))
                tvLabel.textSize = 12f
                tvLabel.text = ""
            }
            // Ranks from 100 up use text size 11.6 and the other ranks outside 1 to 3 use 12; both
            // show the number in the black_alpha_60 colour.
            topIndex >= 100L -> {
                tvLabel.setBackgroundColor(ctx.resources.getColor(android.R.color.transparent))
                tvLabel.setTextColor(ctx.resources.getColor(R.color.black_alpha_60))
                tvLabel.textSize = 11.6f
                tvLabel.text = MessageFormat.format("{0}", topIndex)
            }
            else -> {
                tvLabel.setBackgroundColor(ctx.resources.getColor(android.R.color.transparent))
                tvLabel.setTextColor(ctx.resources.getColor(R.color.black_alpha_60))
                tvLabel.textSize = 12f
                tvLabel.text = MessageFormat.format("{0}", topIndex)
            }
        }
    }
}
