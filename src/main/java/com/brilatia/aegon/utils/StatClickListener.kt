package com.brilatia.aegon.utils

import android.content.DialogInterface
import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * A dialog button that reports its click with the dialog's report params on the given view:
 * kind 1 is the cancel button, any other kind the confirm button. The dialog closes as usual.
 */
class StatClickListener(
    private val view: View,
    private val params: HashMap<String, String>,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val element = if (kind == 1) "cancel_button" else "confirm_button"
        DatongTracker.trackClick(view, element, params, false)
        DatongTracker.trackEvent("clck", view, params, null)
    }
}
