/*
 * Acts only after each text change by wiring the login view's eye and clear icons to
 * PasswordVisibilityToggle and EmailClearListener; the other two callbacks do nothing.
 */
package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.community.common.views.emaillogin.CmtyEmailLoginView

class EmailTextWatcher(
    val view: CmtyEmailLoginView,
) : TextWatcher {
    /**
     * The eye and clear icons show only while the field has text.
     */
    override fun afterTextChanged(editable: Editable?) {
        val view = this.view
        // A null editable counts as empty.
        if (editable.isNullOrEmpty()) {
            view.eyeIv.setVisibility(View.GONE)
            view.clearIv.setVisibility(View.GONE)
        } else {
            view.eyeIv.setVisibility(View.VISIBLE)
            // A fresh listener is set on every non-empty change, replacing the previous one, so
            // each change allocates new listeners.
            view.eyeIv.setOnClickListener(PasswordVisibilityToggle(view))
            view.clearIv.setVisibility(View.VISIBLE)
            view.clearIv.setOnClickListener(EmailClearListener(view))
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
