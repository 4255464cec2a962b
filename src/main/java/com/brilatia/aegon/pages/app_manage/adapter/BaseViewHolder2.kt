/*
 * Base row holder with an adapter-set selectable flag and a bind that does nothing unless
 * overridden.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.manage.ad.AppManageItem

open class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var selectable = false
    open fun bind(item: AppManageItem, position: Int) {}
}
