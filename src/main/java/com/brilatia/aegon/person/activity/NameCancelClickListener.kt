/*
 * Closes the EditNameActivity when tapped, wrapping finish in ClickTracker's beforeClick and
 * afterClick on the tapped view.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import tracking.ClickTracker

class NameCancelClickListener(
    private val activity: EditNameActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeClick(view)
        activity.finish()
        tracker.afterClick(view)
    }
}
