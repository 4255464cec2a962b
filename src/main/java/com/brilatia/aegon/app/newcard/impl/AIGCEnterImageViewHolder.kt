/*
 * Shows one image row in a RecyclerView. from() inflates the item layout into a holder, and bind()
 * loads a main image and an optional second image. The three view properties are resolved lazily
 * on first access and cached for the life of the holder, so a rebound holder reuses them.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.IconFinder
import app.card.grid.TextFinder
import app.card.grid.ViewFinder
import com.zendedex.community.R
import imaging.setImage
import logging.Logger2
class AIGCEnterImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  val imageView by lazy(ViewFinder(view, 1))
  val titleView by lazy(IconFinder(view, 1))
  val subtitleView by lazy(TextFinder(view, 1))

  /** Shows the image, with its embedded small image in the corner, or no corner when there is none. */
  fun bind(data: ImageData) {
    (imageView as ImageView).setImage(data.imageUrl)
    // The embedded URL is loaded into titleView, while only subtitleView's visibility changes. The
    // casts assume those lookups return an ImageView and a View.
    if (data.embedImageUrl.isEmpty()) {
      (subtitleView as View).visibility = View.GONE
    } else {
      (subtitleView as View).visibility = View.VISIBLE
      (titleView as ImageView).setImage(data.embedImageUrl)
    }
  }

  companion object {
    private val logger = Logger2("AIGCEnterImageViewHolderLog|AIGCEnterLog")

    /**
     * attachToRoot is false because RecyclerView adds item views itself. The parent is passed only
     * so the item gets its layout params.
     */
    @JvmStatic
    fun from(parent: ViewGroup): AIGCEnterImageViewHolder =
      AIGCEnterImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_aigc_enter_card_image, parent, false))
  }
}
