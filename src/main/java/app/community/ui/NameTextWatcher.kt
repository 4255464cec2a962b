/*
 * Ties the clear button to the name field's content: text present shows it and gives it a clearing
 * listener, no text hides it.
 */
package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.community.common.views.emaillogin.CmtyEditNameView

/**
 * Shows the clear button while the name input has text and hides it otherwise.
 */
class NameTextWatcher(
    private val nameView: CmtyEditNameView,
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Null and zero-length text are both treated as empty.
        if (s != null && s.length > 0) {
            nameView.clearIv.visibility = View.VISIBLE
            // A new NameClearClickListener replaces the previous one on every non-empty edit.
            // Hiding the button with GONE is enough to stop clicks, so the listener is never
            // removed.
            nameView.clearIv.setOnClickListener(NameClearClickListener(nameView))
        } else {
            nameView.clearIv.visibility = View.GONE
        }
    }
}
