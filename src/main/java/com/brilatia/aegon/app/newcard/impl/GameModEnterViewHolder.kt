/*
 * Holds the views of one game mod entry row and fills them from a GameModData's app info. Each
 * child view is looked up by id on first access and then cached by lazy, so later binds skip
 * findViewById. actionView is exposed for callers but is not set by setData.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendedex.community.R
import logging.LogTags
import logging.Logger2

class GameModEnterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        private val LOG = LogTags.LOG_CARD
        private val logger = Logger2("GameModEnterImageViewHolderLog")
    }

    val iconView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.icon) }
    val titleView: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    val descriptionView: TextView by lazy { itemView.findViewById<TextView>(R.id.description) }
    val actionView: View by lazy { itemView.findViewById<View>(R.id.action) }

    /** Shows the mod's app: its icon, title and short description. */
    fun setData(data: GameModData) {
        // A missing icon or original image passes an empty URL to the loader, with default request
        // options.
        ImageLoader.loadWithOptions(itemView.context, data.appInfo.icon?.original?.url ?: "", iconView, RequestOptions())
        titleView.text = data.appInfo.title
        descriptionView.text = data.appInfo.descriptionShort
    }
}
