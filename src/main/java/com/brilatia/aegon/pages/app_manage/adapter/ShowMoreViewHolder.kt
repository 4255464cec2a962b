/*
 * Binds a "show more" footer row: the inner view's visibility follows the showMore flag, and every
 * bind sets the row's tracking element id and report policy again.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.view.View
import androidx.room.o_2
import app.manage.ad.AppManageItem
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import report.ReportPolicy

class ShowMoreViewHolder(itemView: View) : BaseViewHolder2(itemView){
    val showMoreView by lazy {
        itemView.findViewById<View>(R.id.show_more)
    }
    /**
     * Read only during bind, so a change appears after the row is rebound; the default false hides
     * the inner view.
     */
    var showMore = false
    override fun bind(item: AppManageItem, position: Int) {
        showMoreView.visibility = if (showMore) View.VISIBLE else View.GONE
        DatongTracker.setElementId(itemView, "show_more", false)
        o_2.j(itemView, ReportPolicy.REPORT_NONE)
    }
}
