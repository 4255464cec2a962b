package com.community.common.views.dialog

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Boost button of the game-boost dialog: reports the click and closes the dialog.
 */
class BoostClickListener(private val dialog: GameBoostDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        DatongTracker.track("dt_clck", dialog.boosterParams)
        dialog.dismiss()
    }
}
