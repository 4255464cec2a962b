/*
 * Handles two kinds of click chosen by type. Type 0 passes an array of CmsItemList to
 * MultipleItemCMSAdapter.onItemListsClick without tracking here. Any other type opens a top video
 * banner's picture browser at the clicked holder's current adapter position, between ClickTracker
 * enter and end calls.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner
import com.brilatia.proto.nano.CmsResponseProtos
import tracking.ClickTracker

class MultiActionClickListener(private val type: Int, private val target: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                MultipleItemCMSAdapter.onItemListsClick(
                    target as MultipleItemCMSAdapter,
                    data as Array<CmsResponseProtos.CmsItemList>,
                    v
                )
            }
            else -> {
                val clickTracker = ClickTracker.Holder.instance
                clickTracker.onClickEnter(v)
                val holder = data as AppDetailTopVideoBanner.BannerAdapter.VideoViewHolder
                (target as AppDetailTopVideoBanner).openPictureBrowser(holder.itemView, holder.bindingAdapterPosition)
                clickTracker.onClickEnd(v)
            }
        }
    }
}
