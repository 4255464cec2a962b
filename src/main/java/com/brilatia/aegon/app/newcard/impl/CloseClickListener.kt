/*
 * Click handler that reports the close view and then runs the card's close callback from its
 * config.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import tracking.ClickTracker

class CloseClickListener(
    private val closeView: View,
    private val cardData: AppCardData
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeClick(view)
        DatongTracker.trackView(closeView, null)
        val callback = cardData.config["closeCallback"]
        // The check confirms only a no-argument function. A missing or differently typed callback
        // is skipped.
        if (callback is Function0<*>) {
            (callback as Function0<Unit>).invoke()
        }
        tracker.afterClick(view)
    }
}
