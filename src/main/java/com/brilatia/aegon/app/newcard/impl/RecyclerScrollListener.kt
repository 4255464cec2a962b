/*
 * Records scrolling of one recycler for a GameListCard. It stores itself in the owner's
 * scrollListeners under that recycler when created, then sets touching and lastScrollTime as the
 * scroll state changes.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerScrollListener(private val owner: GameListCard, recycler: ViewGroup) : RecyclerView.OnScrollListener() {

  init {
    owner.scrollListeners[recycler] = this
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    // Any non-idle state, whether dragging or settling, counts as touching.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      owner.touching = false
      owner.lastScrollTime = System.currentTimeMillis()
    } else {
      owner.touching = true
    }
  }
}
