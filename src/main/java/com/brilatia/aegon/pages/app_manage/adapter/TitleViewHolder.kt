/*
 * Binds a section title row from an AppManageItem's titleInfo. It shows an optional "more" link,
 * hides the whole row when it is the adapter's last item, and shows a top divider unless the row
 * comes first or follows a "topon_banner" card.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.manage.ad.AppManageItem
import com.zendedex.community.R

class TitleViewHolder(itemView: View) : BaseViewHolder2(itemView) {

    val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)
    val moreTextView: TextView = itemView.findViewById(R.id.more_tv)
    val titleRootView: View = itemView.findViewById(R.id.title_root)
    val dividerView: View = itemView.findViewById(R.id.divider)

    override fun bind(item: AppManageItem, position: Int) {

        titleTextView.text = item.titleInfo?.title ?: "" // 绑定标题
        // With itemCount 5, positions 0 to 3 stay visible and position 4 is hidden. With no
        // binding adapter the count is 0, the bound becomes -1 and the row is hidden.
        if (position < (bindingAdapter?.itemCount?:0) - 1) {
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
        }

        // Handle the "more" TextView
        val moreTextValue = item.titleInfo?.moreText ?: ""
        if (moreTextValue.isNotEmpty()) {
            moreTextView.visibility = View.VISIBLE
            moreTextView.text = item.titleInfo?.moreText
            moreTextView.setOnClickListener(item.titleInfo?.clickListener)
        } else {
            moreTextView.visibility = View.GONE
        }

        // The previous item's type can only be found through an AppManageAdapter. Any other
        // adapter yields null, which leaves the divider shown.
        val previousItemType = if (position > 0) {
            val previousAdapter = bindingAdapter as? AppManageAdapter
            previousAdapter?.getItemAt(position - 1)?.appCardData?.type
        } else {
            null
        }
        val isPreviousItemIsTopOnBanner =
            position > 0 && previousItemType == "topon_banner"
        val isEnableDivider =
            if (position == 0 || isPreviousItemIsTopOnBanner) {
                false
            } else {
                true
            }

        dividerView.visibility = if (isEnableDivider) {
            View.VISIBLE
        } else {
            View.GONE
        }
        (titleTextView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            itemView.resources.getDimensionPixelSize(R.dimen.aegon_dp_12)
    }
}
