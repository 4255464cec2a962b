/*
 * Binds one pre-register app card in a banner from a CMS item list. It fills the icon, title, HTML
 * short description and the pre-register count. It gives the download button search parameters
 * built from the banner index and the row position. It also sets a click handler and reports an
 * exposure event whose parameters carry the same 1-based positions.
 */
package com.brilatia.aegon.cms.adapter

import android.text.Html
import android.view.View
import android.widget.TextView
import card.CardFactory
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.button.download.PreRegisterDownloadButton
import com.brilatia.aegon.widgets.textview.ExpressionTextView
import com.brilatia.proto.nano.CmsResponseProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.firebase.b_2
import params.SearchParams
import java.util.HashMap

open class HomePreRegisterBannerAdapter(layoutResId: Int, data: List<Any>?) : BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, data) {
    /**
     * The banner's index. Both the button's search parameters and the exposure parameters report
     * it as position + 1.
     */
    var position = 0

    public final override fun convert(holder: BaseViewHolder, item: Any?) {
        // Items must be non-null CmsItemList values: any other type fails this cast, and null
        // fails the assertion below.
        val cmsItemList = item as CmsResponseProtos.CmsItemList?
        val itemView = holder.itemView
        val appDetailInfo = cmsItemList!!.appInfo
        val appIconRiv = holder.getView<AppIconView>(R.id.home_pre_register_icon_riv)
        val appTitleTv = holder.getView<TextView>(R.id.home_pre_register_title_tv)
        val appDescEtv = holder.getView<ExpressionTextView>(R.id.home_pre_register_desc_etv)
        val numTv = holder.getView<TextView>(R.id.home_pre_register_count_tv)
        val preRegisterDownloadBtn = holder.getView<PreRegisterDownloadButton>(R.id.pre_register_bt)
        // Without app info, nothing in the holder is rebound.
        if (appDetailInfo != null) {
            appIconRiv.loadAppDetailIcon(appDetailInfo, true)
            appTitleTv.text = appDetailInfo.title
            appDescEtv.setHtmlText(appDetailInfo.descriptionShort)
            // The banner index is copied first because, inside the apply block, position resolves
            // to the SearchParams property being assigned rather than the adapter field. For
            // example, banner 0 and row 2 give position "1" and small position "3".
            val bannerPosition = position
            val index = holder.adapterPosition
            val searchParams = SearchParams.obtain().apply {
                modelType = 1004
                moduleName = "pre_register"
                position = "${bannerPosition + 1}"
            }
            searchParams.smallPosition = "${index + 1}"
            searchParams.scene = 6001L
            preRegisterDownloadBtn.bindAppDetail(appDetailInfo, searchParams)
            preRegisterDownloadBtn.preRegisterCountTv = numTv
            val preRegisterInfo = appDetailInfo.preRegisterInfo
            val preNumber = if (preRegisterInfo == null) 0L else preRegisterInfo.preRegisterCount
            // A missing pre-register record or a count of 0 hides the count. Otherwise, the text
            // built from the count is flattened from HTML to plain text and placed into the
            // localized template.
            if (preRegisterInfo != null && preNumber > 0) {
                val content = b_2.g(preNumber.toString(), true)
                val count = Html.fromHtml(content).toString()
                val msg = mContext.getString(R.string.pre_register_person_num_tv)
                val format = String.format(msg, count)
                numTv.text = format
                numTv.visibility = View.VISIBLE
            } else {
                numTv.visibility = View.GONE
            }
            itemView.setOnClickListener(BannerClickHandler(this, cmsItemList, itemView))
            val params = HashMap<String, Any>(5).apply {
                this["package_name"] = appDetailInfo.packageName
                this["small_position"] = holder.adapterPosition + 1
                CardFactory.putIntPair(1004, this, "model_type", position + 1, "position")
                this["module_name"] = "pre_register"
            }

            // The exposure is reported on the item view under the "app" type, with the package
            // name, both 1-based positions and the module name.
            DatongTracker.trackExposure(itemView, "app", params, false)
        }
    }

    companion object {
        /** The context the adapter was attached with (the click handler opens the item there). */
        @JvmStatic
        fun getAdapterContext(adapter: HomePreRegisterBannerAdapter) = adapter.mContext
    }
}
