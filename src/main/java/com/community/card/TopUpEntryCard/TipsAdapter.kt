/*
 * Shows a list of tag entries, each a picture with a line of text. updateData replaces the whole
 * list and redraws everything. Binding loads each picture by URL into the holder's lazily found
 * views and reports every bind to ClickTracker.
 */
package com.community.card.TopUpEntryCard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import app.image.ImageLoadUtils
import logging.Logger2
import tracking.ClickTracker

class TipsAdapter : RecyclerView.Adapter<TipsViewHolder>() {

    companion object {
        val log = Logger2("TopUpEntryCardLog")
    }

    /**
     * Replaced in full by updateData; positions index straight into it.
     */
    val items = ArrayList<TipsData>()

    override fun getItemCount(): Int = items.size

    /** Shows the given tags in place of the current ones. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun updateData(tips: List<TipsData>) {
        items.clear()
        items.addAll(tips)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TipsViewHolder, position: Int) {
        log.debug("onBindViewHolder:position=$position")
        // A position past the end leaves the holder's views as they were, but the bind is still
        // reported.
        if (position < items.size) {
            val item = items[position]
            TipsViewHolder.log.debug("addTips:imageUrl=${item.imageUrl}")
            // Reading .value finds the view by id on first access; later binds reuse it.
            ImageLoadUtils.loadImage(holder.imageView.value, item.imageUrl)
            holder.textView.value.text = item.tips
        }
        ClickTracker.Holder.INSTANCE.reportBindViewHolder(
            holder,
            position,
            getItemId(position)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsViewHolder {
        log.debug("onCreateViewHolder:viewType=$viewType")
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_top_up_tips, parent, false)
        return TipsViewHolder(view)
    }
}
