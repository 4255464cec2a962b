/*
 * Wraps a BaseAppCard as a list view holder and passes card data to it, but only when the card
 * reports it was created successfully.
 */
package com.brilatia.aegon.app.newcard.viewholder

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.chad.library.adapter.base.BaseViewHolder
import app.card5.BaseAppCard
import app.card5.AppCardAware

class AppCardViewHolder(@JvmField val view: BaseAppCard) : BaseViewHolder(view), AppCardAware {
    override fun bindData(data: AppCardData) {
        if (view.createSuccess) {
            view.bindData(data)
        }
    }

    companion object {
        const val LAYOUT_VERSION = 0
    }
}
