/*
 * Opens a CMS item when the given image view is clicked, navigating through AppNavigator with the
 * adapter's activity and a null third argument. The click event pairs the row's item view with
 * imageView, in that order.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.widget.ImageView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.chad.library.adapter.base.BaseViewHolder
import app.listeners.ThrottledClickListener
import params.SearchParams

class CmsItemActionListener(
    view: ImageView,
    private val imageView: ImageView,
    private val adapter: MultipleItemCMSAdapter,
    private val list: CmsResponseProtos.CmsItemList,
    private val holder: BaseViewHolder
) : ThrottledClickListener(view) {

    override fun createClickEvent(): SearchParams {
        return SearchParams.create(false, holder.itemView, imageView)
    }

    override fun onViewClicked(view: View?) {
        AppNavigator.openCmsItem(MultipleItemCMSAdapter.getActivity(adapter), list, null)
    }
}
