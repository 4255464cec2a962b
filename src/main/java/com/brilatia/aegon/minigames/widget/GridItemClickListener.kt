/*
 * Click handler for a grid tile. An entry whose appType is "game" opens the mini game, one whose
 * appType is "app" follows its targetUrl as a deep link with the click event as sourceStats, and
 * any other appType does nothing.
 */
package com.brilatia.aegon.minigames.widget

import android.view.View
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import kotlin.jvm.internal.Ref
import app.listeners.ThrottledClickListener
import params.SearchParams

class GridItemClickListener(
  val gameInfo: GameInfo,
  val gridView: MiniGameGridView,
  val position: Ref.IntRef
) : ThrottledClickListener() {

  override fun onViewClicked(view: View) {
    if (gameInfo.appType.equals("game")) {
      AppNavigator.openMiniGame(
        gridView.context,
        gameInfo,
        createClickEvent()
      )
    } else if (gameInfo.appType.equals("app")) {
      DeepLinkHandler.jumpToPage(
        gridView.context, DeepLinkHandler.LinkRequest(
          gameInfo.targetUrl
        ).apply { sourceStats = createClickEvent() }, false
      )
    }
  }

  override fun createClickEvent(): SearchParams {
    return SearchParams.create(
      false, gridView.parentView
    ).apply {
      // The shared IntRef is read when the event is built, so the event carries the 1-based
      // position stored at bind time, as text.
      smallPosition = "${this@GridItemClickListener.position.element}"
    }
  }
}
