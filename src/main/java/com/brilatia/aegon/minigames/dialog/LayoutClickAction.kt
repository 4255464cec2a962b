/*
 * Handles a click on a whole game cell in the quit dialog. It opens that game through AppNavigator
 * with params built from the cell layout, then dismisses the dialog through the parent adapter.
 */
package com.brilatia.aegon.minigames.dialog

import android.view.View
import android.widget.LinearLayout
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import app.listeners.ThrottledClickListener
import params.SearchParams

class LayoutClickAction(
    val childAdapter: MiniGameDialogAdapter.MiniGameDialogChildAdapter,
    val gameInfo: GameInfo,
    val parentAdapter: MiniGameDialogAdapter,
    val layout: LinearLayout,
) : ThrottledClickListener() {

    /**
     * Params come from the cell layout with the flag false, the same as the play button's action.
     */
    override fun createClickEvent(): SearchParams {
        return SearchParams.fromElement(false, layout)
    }

    override fun onViewClicked(view: View) {
        AppNavigator.openMiniGame(
            childAdapter.getAdapterContext(childAdapter),
            gameInfo,
            createClickEvent()
        )

        parentAdapter.dialog.dismissDialog(false, false)
    }
}
