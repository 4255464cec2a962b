/*
 * Clears the login view's password field on click, between ClickTracker start and end calls on the
 * clicked view.
 */
package app.community.ui

import com.community.common.views.emaillogin.CmtyEmailLoginView
import tracking.ClickTracker

class EmailClearListener(
    val view: CmtyEmailLoginView,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val traceTag = ClickTracker.CLICK_TRACE_TAG
        val tracker = ClickTracker.instance
        tracker.onClickStart(view)
        this.view.passwordEt.getText().clear()
        tracker.onClickEnd(view)
    }
}
