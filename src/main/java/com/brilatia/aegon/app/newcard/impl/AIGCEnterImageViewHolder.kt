package com.brilatia.aegon.app.newcard.impl

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.IconFinder
import app.card.grid.TextFinder
import app.card.grid.ViewFinder
import logging.LogChannel

class AIGCEnterImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  /**
   * Each view is looked up on first access, not when the holder is created.
   */
  val imageView by lazy(ViewFinder(view, 1))
  val titleView by lazy(IconFinder(view, 1))
  val subtitleView by lazy(TextFinder(view, 1))

  companion object {
    private val logger = LogChannel("AIGCEnterImageViewHolderLog|AIGCEnterLog")
  }
}
