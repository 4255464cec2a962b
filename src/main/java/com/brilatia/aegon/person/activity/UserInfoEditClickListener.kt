/*
 * Opens the user-info edit screen from the user home screen, with the navigation bracketed by
 * click tracking.
 */
package com.brilatia.aegon.person.activity

import android.content.Intent
import android.view.View
import tracking.ClickTracker

class UserInfoEditClickListener(
    private val activity: UserHomeActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.trackStart(view)
        // The activity serves as the Intent's context, so the edit screen opens in the same task.
        activity.startActivity(Intent(activity, UserInfoEditActivity::class.java))
        tracker.trackEnd(view)
    }
}
