/*
 * Wraps the user-info edit click: it records an impression on the avatar view before handing the
 * click to the delegate.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import android.widget.ImageView
import com.brilatia.aegon.statistics.datong.DatongTracker
import tracking.ClickTracker

class UserHomeTrackedClickListener(
    private val activity: UserHomeActivity,
    private val delegate: UserInfoEditClickListener
) : View.OnClickListener {

    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.trackStart(view)
        // `avatarView` must be an ImageView, or this cast throws. The impression is recorded
        // before the delegate starts the edit screen.
        DatongTracker.trackImpression(activity.avatarView as ImageView, null)
        delegate.onClick(view)
        tracker.trackEnd(view)
    }
}
