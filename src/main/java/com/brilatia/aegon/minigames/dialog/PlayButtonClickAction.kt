/*
 * Handles a click on a cell's play button in the quit dialog and does the same as
 * LayoutClickAction. It opens the game through AppNavigator with params built from the button
 * layout, then dismisses the dialog.
 */
package com.brilatia.aegon.minigames.dialog

import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import app.listeners.ThrottledClickListener
import params.SearchParams

class PlayButtonClickAction(
    val childAdapter: MiniGameDialogAdapter.MiniGameDialogChildAdapter,
    val gameInfo: GameInfo,
    val parentAdapter: MiniGameDialogAdapter,
    val layout: RoundLinearLayout,
) : ThrottledClickListener() {
    override fun createClickEvent(): SearchParams {
        return SearchParams.fromElement(false, layout)
    }

    override fun onViewClicked(view: View) {
        // The game is started with the child adapter's context before the dialog is closed through
        // the parent adapter.
        AppNavigator.openMiniGame(
            childAdapter.getAdapterContext(childAdapter),
            gameInfo,
            createClickEvent()
        )

        parentAdapter.dialog.dismissDialog(false, false)
    }
}
