/*
 * Shows a list of TopUpInfo entries and picks a holder kind from each entry's type: BOX_VIEW_TYPE
 * builds a TopUpCardViewHolder from the box layout, and any other type builds a
 * TopUpDetailViewHolder. updateData replaces the whole list and keeps the last non-empty package
 * name. That name is passed to card holders and added to the tracking parameters of detail rows.
 * Card holders also have their autoScrollRv told when they detach from the window.
 */
package com.community.card.TopUpEntryCard

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.room.o_2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo
import app.card.grid.ViewInflater
import logging.Logger2
import report.ReportPolicy
import tracking.ClickTracker

class TopUpEntryAdapter : RecyclerView.Adapter<BaseTopUpViewHolder>() {
    val topUpInfos = ArrayList<TopUpInfo>()

    private var packageName: String = ""
    
    val BOX_VIEW_TYPE = 2

    fun updateData(newPackageName: String?, newImages: List<TopUpInfo>) {
        LOG.d("updateData imageUrl=${newImages.size}")
        // A null or empty name keeps the previous one, so a later update without a name still
        // reports the old package.
        if (newPackageName != null && newPackageName.isNotEmpty()) {
            packageName = newPackageName
        }
        
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen until the next update.
        topUpInfos.clear()
        topUpInfos.addAll(newImages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = topUpInfos.size

    override fun getItemViewType(position: Int): Int {
        // Drives onCreateViewHolder: 2 selects the box layout, and any other value the detail
        // layout.
        return topUpInfos[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTopUpViewHolder {
        LOG.d("onCreateViewHolder viewType=$viewType")
        return if (viewType == BOX_VIEW_TYPE) {
            val view = LayoutInflater.from(OkDownloadProvider.context)
                .inflate(R.layout.item_top_up_box, parent, false)
            
            TopUpCardViewHolder(view)
        } else {
            val view = ViewInflater.inflate(parent, R.layout.item_top_up_detail, parent, false)
            TopUpDetailViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseTopUpViewHolder, position: Int) {
        LOG.d("onBindViewHolder position=$position, holder=$holder")
        if (position < topUpInfos.size) {
            when (holder) {
                is TopUpCardViewHolder -> {
                    // Card holders get a one-based position, so position 0 is passed as 1.
                    holder.setData(position + 1, topUpInfos[position], packageName)
                }
                is TopUpDetailViewHolder -> {
                    holder.setData(topUpInfos[position])
                    // These parameters are attached to the item view under the element id
                    // buy_button. A null skuId becomes an empty string, and small_position is
                    // one-based like the card position.
                    val params = mutableMapOf<String, Any?>()
                    params["small_position"] = position + 1
                    params["sku_id"] = topUpInfos[position].skuId ?: ""
                    params["sku_price"] = topUpInfos[position].price
                    params["is_expand_box"] = 1
                    params["package_name"] = packageName
                    DatongTracker.setElementParams(holder.itemView, "buy_button", params, false)
                    o_2.j(holder.itemView, ReportPolicy.REPORT_ALL)
                }
            }
        }

        // Runs for every bound position, including any position skipped by the range check above.
        ClickTracker.Holder.tracker.reportBindViewHolder(holder, position, getItemId(position))
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewDetachedFromWindow(holder: BaseTopUpViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is TopUpCardViewHolder -> holder.autoScrollRv.value.onDetachFromWindow()
        }
    }

    companion object {
        private val LOG = Logger2("TopUpEntryCardLog")
    }
}
