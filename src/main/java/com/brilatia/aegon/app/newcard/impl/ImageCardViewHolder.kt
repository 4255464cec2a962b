/*
 * Gives holders nullable image and title slots, left null here, and a bind hook that does nothing
 * unless a subclass overrides it.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogConfig

/**
 * 图片卡片ViewHolder基类
 */
open class ImageCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        init {
            AppLogConfig.tag
        }
    }

    @JvmField
    var imageView: ImageView? = null

    @JvmField
    var titleView: TextView? = null

    open fun bind(imageData: LocalServiceData) {

    }
}
