/*
 * Holds an entry item's views, each looked up on first use, plus the title's compound drawables as
 * inflated.
 */
package com.brilatia.aegon.app.newcard.impl

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import logging.Logger

class ChatGptsEnterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView by lazy { itemView.findViewById<ImageView>(R.id.tips) }
    /**
     * Declared non-null, so a layout without R.id.title throws when this is first read. The
     * inflatedDrawables initializer does that read during construction.
     */
    val contentText: AppCompatTextView by lazy { itemView.findViewById<AppCompatTextView>(R.id.title) }
    val buttonView by lazy { itemView.findViewById<TextView>(R.id.info) }
    val badgeView by lazy { itemView.findViewById<TextView>(R.id.tryItView) }

    /** The title's compound drawables as inflated, which a bind that clears them restores later. */
    val inflatedDrawables: Array<Drawable?> = contentText.compoundDrawablesRelative

    companion object {
        val LOG = Logger("ChatGptsEnterCardLog")
    }
}
