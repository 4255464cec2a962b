/*
 * Forwards a click on the item at a fixed position to the card's onAppItemClick, only when the
 * card has app detail. The forwarding sits between ClickTracker's before and after calls.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import tracking.ClickTracker

class ItemClickListener(private val card: TubeAndImageCard, private val position: Int):View.OnClickListener {
    override fun onClick(it: View?) {
        ClickTracker.getInstance().beforeClick(it);
        val app = card.appDetail
        if (app != null) {
            card.onAppItemClick(it!!, app, position)
        }
        ClickTracker.getInstance().afterClick(it);
    }
}
