package com.community.common.views.dialog

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Close button or "no boost" text of the game-boost dialog: reports the close click (close_type 0,
 * a tap) and dismisses the dialog.
 */
class CloseClickListener(private val dialog: GameBoostDialog, private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.closeParams["close_type"] = 0
        DatongTracker.track("dt_clck", dialog.closeParams)
        dialog.dismiss()
    }
}
