/*
 * Opens a CMS item through the adapter's own openCmsItem when the image is clicked. Its click
 * event lists imageView before the row's item view, the reverse of CmsItemActionListener.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.widget.ImageView
import com.brilatia.proto.nano.CmsResponseProtos
import com.chad.library.adapter.base.BaseViewHolder
import app.listeners.ThrottledClickListener
import params.SearchParams

class CmsItemImageClickListener(
    view: ImageView,
    private val imageView: ImageView,
    private val adapter: MultipleItemCMSAdapter,
    private val list: CmsResponseProtos.CmsItemList,
    private val holder: BaseViewHolder
) : ThrottledClickListener(view) {
    override fun createClickEvent(): SearchParams {
        return SearchParams.create(false, imageView, holder.itemView)
    }

    override fun onViewClicked(view: View?) {
        adapter.openCmsItem(list, null)
    }
}
