/*
 * Wraps an item view so that a click logs and then forwards the holder's current adapter position
 * to a ShowStartCallback; the icon, title and container views are found lazily.
 */
package com.community.card.TopUpEntryCard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendedex.community.R
import logging.Logger2

class ClickableViewHolder(itemView: View, onItemClick: ShowStartCallback) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The position goes, boxed, to ShowStartCallback (an untyped Function1).
     */
    val onItemClick: (Int) -> Unit = { position -> onItemClick.invoke(position) }
    /**
     * Each lazy lookup runs findViewById once, on first use, and then reuses the result.
     */
    val imageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon) }
    val titleView: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
    val containerView: ViewGroup by lazy { itemView as ViewGroup }

    init {
        itemView.setOnClickListener {
            LOG.i("onItemClick")
            // adapterPosition is RecyclerView.NO_POSITION when the holder has no bound position,
            // and that value is forwarded unchanged.
            this.onItemClick.invoke(adapterPosition)
        }
    }

    companion object {
        private val LOG = Logger2("TopUpEntryCardLog")
    }
}
