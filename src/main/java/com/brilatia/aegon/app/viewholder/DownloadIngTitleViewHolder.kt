/*
 * Holds a title row of the download list: it exposes the row view as a field and looks up its
 * title and subtitle text views once, at construction.
 */
package com.brilatia.aegon.app.viewholder

import android.view.View
import android.widget.TextView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseViewHolder
import app.download.list.DownloadItem

class DownloadIngTitleViewHolder(itemView: View, item: DownloadItem) : BaseViewHolder(itemView) {

    @JvmField
    val view: View = itemView

    private val titleTv: TextView = itemView.findViewById(R.id.title_TextView)
    private val subTitleTv: TextView = itemView.findViewById(R.id.subTitle_TextView)

}
