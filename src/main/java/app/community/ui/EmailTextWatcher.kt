package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import com.community.common.views.emaillogin.CmtyEmailLoginView

class EmailTextWatcher(
    val view: CmtyEmailLoginView,
) : TextWatcher {
    /**
     * The eye and clear icons show only while the field has text. 8 hides them (GONE) and 0 shows
     * them (VISIBLE).
     */
    override fun afterTextChanged(editable: Editable?) {
        val view = this.view
        if (editable.isNullOrEmpty()) {
            view.eyeIv.setVisibility(8)
            view.clearIv.setVisibility(8)
        } else {
            view.eyeIv.setVisibility(0)
            // New listeners are set on every non-empty change, and each replaces the one set
            // before.
            view.eyeIv.setOnClickListener(PasswordVisibilityToggle(view))
            view.clearIv.setVisibility(0)
            view.clearIv.setOnClickListener(EmailClearListener(view))
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }
}
