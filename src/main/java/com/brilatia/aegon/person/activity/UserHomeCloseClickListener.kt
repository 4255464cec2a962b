/*
 * Closes the user home screen, with the `finish()` call bracketed by click tracking.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import tracking.ClickTracker

class UserHomeCloseClickListener(private val activity: UserHomeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.trackStart(view)
        activity.finish()
        tracker.trackEnd(view)
    }
}
