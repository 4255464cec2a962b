/*
 * Click handler for a horizontal-card item: it opens the mini game even when gameInfo is null,
 * tagging the event with the item's 1-based position.
 */
package com.brilatia.aegon.minigames.widget

import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import app.listeners.ThrottledClickListener
import params.SearchParams

class HorizontalItemClickListener(
  val card: MiniGameHorizontalCard,
  val gameInfo: GameInfo?,
  val position: Int
) : ThrottledClickListener() {


  override fun onViewClicked(view: View) {
    AppNavigator.openMiniGame(
      card.context,
      gameInfo,
      createClickEvent()
    )
  }

  override fun createClickEvent(): SearchParams {
    return SearchParams.create(
      false, card.parentView
    ).apply {
      // position is the adapter's 0-based index, so the first item reports "1".
      smallPosition = "${position + 1}"
    }
  }


}
