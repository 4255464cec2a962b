package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.community.common.views.emaillogin.CmtyEmailChangeBindLoginView

/**
 * Shows the two icon buttons of the email change view (with their click listeners)
 * while the input has text, and hides them when it is empty.
 */
class EmailChangeTextWatcher(
    private val view: CmtyEmailChangeBindLoginView,
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Null and empty input are treated alike: both icons become GONE and keep their old
     * listeners.
     */
    override fun afterTextChanged(editable: Editable?) {
        val view = this.view
        if (editable == null || editable.length <= 0) {
            view.eyeIv.setVisibility(View.GONE)
            view.clearIv.setVisibility(View.GONE)
            return
        }
        // Every non-empty edit attaches fresh listener instances, replacing the
        // previous ones.
        view.eyeIv.setVisibility(View.VISIBLE)
        view.eyeIv.setOnClickListener(PasswordToggleClickListener(view))
        view.clearIv.setVisibility(View.VISIBLE)
        view.clearIv.setOnClickListener(EmailClearClickListener(view))
    }
}
