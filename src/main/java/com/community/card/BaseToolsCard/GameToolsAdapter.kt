/*
 * Sizes each item of a CMS multi-type list after the parent adapter binds it, then reports the
 * bind to the click tracker; both widths are computed once from the screen width when the adapter
 * is built.
 */
package com.community.card.BaseToolsCard

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.chad.library.adapter.base.BaseViewHolder
import tracking.ClickTracker
import kotlin.collections.emptyList

class GameToolsAdapter(activity: FragmentActivity) : MultipleItemCMSAdapter(activity, activity, emptyList()) {

    @JvmField
    val cardWidth = (ScreenUtils.getScreenWidth(activity) * 0.8).toInt()

    @JvmField
    val contentWidth = ScreenUtils.getScreenWidth(activity) - AttrUtils.dpToPx(12f) * 2

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Example on a 1080px screen where 12dp is 36px: with two or more items each gets 1080 ×
        // 0.8 = 864px, while a single item gets 1080 − 72 = 1008px.
        val width = if (itemCount > 1) {
            cardWidth
        } else {
            contentWidth
        }
        val layoutParams = holder.itemView.layoutParams?.apply {
            this.width = width
        } ?: RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT)
        holder.itemView.layoutParams = layoutParams
        ClickTracker.Holder.INSTANCE.reportBindViewHolder(holder, position, getItemId(position))
    }
}
