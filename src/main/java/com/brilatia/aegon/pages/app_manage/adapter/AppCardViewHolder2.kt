/*
 * Stores the list position in a row's card data and shows it through a successfully created
 * BaseAppCard view; rows without card data are hidden with GONE.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.view.View

import app.manage.ad.AppManageItem
import app.card5.BaseAppCard

class AppCardViewHolder2(itemView: View) : BaseViewHolder2(itemView) {
    override fun bind(item: AppManageItem, position: Int) {
        item.appCardData?.let {
            it.position = position
            itemView.visibility = View.VISIBLE
            val view = itemView
            if (view is BaseAppCard && view.createSuccess) {
                view.bindData(it)
            }
        } ?: run { itemView.visibility = View.GONE }

    }
}
