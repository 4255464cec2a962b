/*
 * Binds each discounted-app row: icon, title, developer, an optional price group and an optional
 * tag list. Each row is finished by AppCardHelper.bindCard with the owning card. The card field
 * must be set before rows bind. A third row holds price and tags and collapses when the item has
 * neither.
 */
package com.brilatia.aegon.app.newcard.impl.adpter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detail.AppCardHelper
import app.card5.BaseAppCard
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.internal.measurement.DimensionUtils
import app.card.adapter.SalesClickForwarder
import app.card.adapter.TagListAdapter2

class OnSalesAdapter(
    private val context: Context,
    data: ArrayList<AppDetailInfoProtos.AppDetailInfo>
) : BaseQuickAdapter<AppDetailInfoProtos.AppDetailInfo, BaseViewHolder>(
    R.layout.app_on_sales_app_item, data) {

    /**
     * Tag click callback that outside code can set. convert hands this adapter and the row's
     * holder to SalesClickForwarder for each tagged row.
     */
    var tagClickListener: ((View, TagDetailInfoProtos.TagDetailInfo, Int, Int) -> Unit)? = null

    /**
     * Card passed to AppCardHelper.bindCard for each row. While it is null, convert binds nothing.
     */
    var card: BaseAppCard? = null

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        return BaseViewHolder(view)
    }

    override fun convert(helper: BaseViewHolder, item: AppDetailInfoProtos.AppDetailInfo?) {
        // Without a card or an item, convert returns before touching any view.
        val card = card ?: return
        item ?: return

        val iconIv = helper.itemView.findViewById<AppIconView>(R.id.app_icon)
        val titleTv = helper.itemView.findViewById<TextView>(R.id.app_title)
        val developerTv = helper.itemView.findViewById<TextView>(R.id.developer_tv)
        val newPriceTv = helper.itemView.findViewById<TextView>(R.id.new_price_tv)
        val oldPriceTv = helper.itemView.findViewById<TextView>(R.id.old_price_tv)
        val discountTv = helper.itemView.findViewById<TextView>(R.id.discount_tv)
        val tagFlowLayout = helper.itemView.findViewById<RecyclerView>(R.id.tag_flow_layout)
        val row3 = helper.itemView.findViewById<View>(R.id.row3)

        iconIv.loadAppDetailIcon(item, true)
        titleTv.text = item.title
        developerTv.text = item.developer
        // When priceInfo is present, all three price views are shown and filled. When it is
        // missing, all three are hidden, so a recycled row never shows a previous item's prices.
        item.priceInfo?.let {
            newPriceTv.visibility = View.VISIBLE
            oldPriceTv.visibility = View.VISIBLE
            discountTv.visibility = View.VISIBLE

            //老的价格添加删除线
            oldPriceTv.paint.flags = oldPriceTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The strike-through flag is combined with or, so binding a recycled row again leaves
            // the flag set once.
            newPriceTv.text = it.price
            oldPriceTv.text = it.priceOld
            discountTv.text = it.priceDiscount
        } ?: kotlin.run {
            newPriceTv.visibility = View.GONE
            oldPriceTv.visibility = View.GONE
            discountTv.visibility = View.GONE
        }

        val tags = item.tags
        // A null array and an empty array both count as having no tags.
        val hasTags = tags != null && tags.isNotEmpty()
        if (hasTags) {
            val tagListAdapter = TagListAdapter2(
                context,
                tags ?: emptyArray(),
                AttrUtils.getThemeColor(R.attr.subtitle_color, context)
            )
            // A new adapter and forwarder are built on every bind, so tag clicks report this
            // holder's row.
            tagListAdapter.itemClickListener = SalesClickForwarder(this, helper)

            tagFlowLayout.adapter = tagListAdapter
            // Line spacing comes from the 4dp dimension converted to pixels.
            val lineSpace = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, context)
            tagFlowLayout.layoutManager = TagFlowLayoutManager(1, lineSpace, 12)
        } else {
            // Clearing the adapter stops a recycled row from showing the tags of the item it held
            // before.
            tagFlowLayout.adapter = null
        }
        // row3 is hidden only when both parts are missing. For example, an item with a price and
        // no tags still shows row3, with the tag list cleared.
        if (hasTags || item.priceInfo != null) {
            row3.visibility = View.VISIBLE
        } else {
            row3.visibility = View.GONE
        }
        // Passes bindingAdapterPosition, the holder's position in this adapter, along with the row
        // view and item.
        AppCardHelper.bindCard(helper.bindingAdapterPosition, helper.itemView, item, card)
    }
}
