/*
 * Adapts a list of local service entries into rows that have a divider at each end. Item rows are
 * reported to DatongTracker when bound, and every row, dividers included, goes to the click
 * tracker.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import tracking.ClickTracker
import logging.Logger2
class LocalServiceEnterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val logger = Logger2("LocalServiceEnterCardLog")
        const val viewTypeDivider = 1
        const val viewTypeItem = 2
    }

    /**
     * Callers fill this list directly and must notify the adapter after changing it. Each adapter
     * position is one ahead of its index here.
     */
    val items = ArrayList<LocalServiceData>()

    override fun getItemCount(): Int {
        // 增加单元格数量：2个额外分割器，一个放开始，一个放末尾
        return items.size + 2
    }

    /**
     * With three items the count is 5: positions 0 and 4 are dividers, and positions 1 to 3 show
     * items 0 to 2.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 || position == itemCount - 1) {
            viewTypeDivider
        } else {
            viewTypeItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast requires both holder kinds created below to be ImageCardViewHolder instances.
        // Divider rows are cast but never bound.
        val imageCardViewHolder = holder as ImageCardViewHolder
        if (getItemViewType(position) == viewTypeItem) {
            val index = position - 1
            imageCardViewHolder.bind(items[index])
            // The title is reported as package_name, and small_position is the adapter position,
            // so the first item reports 1.
            DatongTracker.reportElement(
                holder.itemView,
                "app",
                mapOf(
                    "package_name" to items[index].title,
                    "small_position" to position
                ),
                false
            )
        }
        ClickTracker.getInstance().trackBind(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == LocalServiceEnterAdapter.viewTypeDivider) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_local_service_enter_card_divider, parent, false)
            return ImageCardViewHolder(view)
        }
        return LocalServiceEnterCardHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_local_service_enter_card,
                parent,
                false
            )
        )
    }
}
