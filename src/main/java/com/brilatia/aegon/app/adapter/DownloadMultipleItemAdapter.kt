/*
 * Binds a sectioned download list in a RecyclerView: section header rows get full span and their
 * title text, and every other row first records exposure events for the card and for its app info
 * view, registers a click on its option button, then falls through to the base binding. The base
 * binding reaches convert, which passes the row's download task to the holder's bindData with the
 * flag true for view types 0 and 1 and false for type 2. Every bound row, header or not, is then
 * handed to ClickTracker with its position and item id.
 */
package com.brilatia.aegon.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.brilatia.aegon.app.viewholder.DownloadIngItemViewHolder
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter

import app.download.list.DownloadItem

import tracking.ClickTracker

import java.util.LinkedHashMap

class DownloadMultipleItemAdapter protected constructor() :
    BaseSectionMultiItemQuickAdapter<DownloadItem, DownloadIngItemViewHolder>(0, null) {

    /**
     * Every view type, headers included, gets this same holder class, built with the manager
     * returned by DownloadManager.getInstance(null).
     */
    override fun createBaseViewHolder(view: View): DownloadIngItemViewHolder {
        return DownloadIngItemViewHolder(view,DownloadManager.getInstance(null))
    }

    override fun convertHead(helper: DownloadIngItemViewHolder, item: DownloadItem) {
        val viewHolder = helper as DownloadIngItemViewHolder
        val downloadItem = item as DownloadItem
        val headerTextView = viewHolder.getView<TextView>(R.id.title_TextView)
        headerTextView.text = downloadItem.header
    }

    override fun convert(helper: DownloadIngItemViewHolder, item: DownloadItem) {
        val viewHolder = helper as DownloadIngItemViewHolder
        val downloadItem = item as DownloadItem
        // View types other than 0, 1 and 2 fall through the when and leave the holder unbound.
        when (viewHolder.itemViewType) {
            0 ->
                viewHolder.bindData(this, viewHolder.adapterPosition, downloadItem.getDownloadTask(), true)

            1 ->
                viewHolder.bindData(this, viewHolder.adapterPosition, downloadItem.getDownloadTask(), true)

            2 ->
                viewHolder.bindData(this, viewHolder.adapterPosition, downloadItem.getDownloadTask(), false)
        }
    }

    /**
     * Header rows are bound here directly and never reach super, so the exposure and click
     * tracking below apply only to non-header rows.
     */
    override fun onBindViewHolder(holder: DownloadIngItemViewHolder, position: Int) {

        // 1092 is the section header view type
        if (holder.itemViewType == 1092) {
            setFullSpan(holder)
            // The header's item index is found by subtracting headerLayoutCount from the adapter
            // position, and a null item makes the !! throw.
            val item = getItem(position - headerLayoutCount)
            holder.getView<TextView>(R.id.title_TextView).text = item!!.header
        } else {
            val view = holder.itemView
            DatongTracker.trackExposure(
                view, "card", LinkedHashMap<String, Any>().apply {
                    put("model_type", 1052)
                    put("position", position)
                    put("module_name", "app_arrange_list")
                    put("source_type", if (!TextUtils.isEmpty("")) 3 else 1)
                    put("source_push_type", "")
                }, false
            )

            // getItem may return null; the package name sent with the app exposure then becomes
            // empty.
            val downloadItem = getItem(position)
            val downloadTask = downloadItem?.getDownloadTask()
            DatongTracker.trackExposure(
                holder.infoView, "app", LinkedHashMap<String, Any>().apply {
                    put("package_name", downloadTask?.simpleDisplayInfo?.packageName ?: "")
                    put("small_position", 1)
                    put("source_type", if (!TextUtils.isEmpty("")) 3 else 1)
                    put("source_push_type", "")
                }, false
            )

            DatongTracker.trackClick(holder.optionButton,"more",false)
            super.onBindViewHolder(holder, position)
        }
        // Runs for header and item rows alike, after whichever branch bound the row.
        ClickTracker.Holder.instance.track(holder, position, getItemId(position))
    }

}
