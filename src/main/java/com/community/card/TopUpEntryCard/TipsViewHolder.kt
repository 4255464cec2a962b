/*
 * Holds a tag row's picture and text views. Each view is found by id the first time its lazy value
 * is read and reused after that.
 */
package com.community.card.TopUpEntryCard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import logging.Logger2

class TipsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val log = Logger2("TopUpEntryCardLog")
    }

    val imageView = lazy { itemView.findViewById<ImageView>(R.id.top_up_tips_image) }
    val textView = lazy { itemView.findViewById<TextView>(R.id.top_up_tips_text) }
}
