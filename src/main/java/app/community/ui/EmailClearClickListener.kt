package app.community.ui

import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView
import tracking.ClickTracker

/** The clear icon of the email change view: empties its password field. */
class EmailClearClickListener(
    val view: CmtyEmailChangeBindLoginView,
) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        val tracker = ClickTracker.instance
        tracker.onClickStart(view)
        this.view.mPasswordEt.getText().clear()
        tracker.onClickEnd(view)
    }
}
