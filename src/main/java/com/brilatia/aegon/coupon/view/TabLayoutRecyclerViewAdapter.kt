/*
 * A tab-strip adapter that binds each title string and styles the row at selectedPosition as
 * selected: it sets the selected state, colours the title, and shows an indicator. Every bind also
 * reports the tab to DatongTracker, using an id derived from the row's position.
 */
package com.brilatia.aegon.coupon.view

import android.view.View
import android.widget.TextView
import compat.ColorResolver
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import sg.bigo.ads.R

class TabLayoutRecyclerViewAdapter(
    layoutRes: Int
) : BaseQuickAdapter<String, BaseViewHolder>(layoutRes) {
    /**
     * This is a plain field, so changing it does not rebind any rows; they show the new selection
     * only when convert runs for them again.
     */
    var selectedPosition = 0

    /** Handed the wallet's coupon VI code when the order-result dialog's copy button is tapped. */
    var onCopyViClickListener: ((String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        // Selection is compared with the holder's current adapter position, not with the item
        // string, so duplicate titles are styled independently.
        val isSelected = selectedPosition == holder.bindingAdapterPosition
        // The title id comes from the imported R, while the indicator and colors come from
        // com.zendedex.community.R.
        val titleTextView = holder.getView<TextView>(R.id.title)
        val indicateView = holder.getView<View>(com.zendedex.community.R.id.indicate)
        holder.setText(R.id.title, item)
        holder.itemView.isSelected = isSelected
        indicateView?.isSelected = isSelected
        // The colour and the indicator visibility are set in both branches, so a recycled row
        // never keeps the previous tab's styling.
        if (isSelected) {
            titleTextView?.setTextColor(
                ColorResolver.getColor(
                    titleTextView.context,
                    com.zendedex.community.R.color.coupon_page_title_color_changer
                )
            )
            indicateView?.visibility = View.VISIBLE
        } else {
            titleTextView?.setTextColor(
                ColorResolver.getColor(
                    titleTextView.context,
                    com.zendedex.community.R.color.coupon_page_title_color_default
                )
            )
            indicateView?.visibility = View.GONE
        }
        // 数据上报
        val tabId = when (holder.bindingAdapterPosition) {
            0 -> "availd"
            1 -> "used"
            2 -> "expired"
            else -> "unknown"
        }
        DatongTracker.trackElement(
            holder.itemView,
            "tab_button",
            mutableMapOf<String, Any>().apply {
                this["tab_button_id"] = tabId
                // The reported position is 1-based, so the first tab reports 1.
                this["small_position"] = holder.bindingAdapterPosition + 1
            },
            false
        )
    }
}
