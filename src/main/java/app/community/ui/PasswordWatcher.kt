/*
 * Reacts to edits of a password field by showing or hiding the eye and clear icons. When text is
 * present, it also publishes to resultLiveData whether that text equals passwordEtRepeat's current
 * text.
 */
package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.community.common.views.emaillogin.CmtySettingPasswordView

class PasswordWatcher(
    val passwordView: CmtySettingPasswordView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null || s.isNullOrEmpty()) {
            passwordView.repeatEyeIv.isVisible = false
            passwordView.repeatClearIv.isVisible = false
        } else {
            passwordView.repeatEyeIv.isVisible = true
            // Fresh listener objects are attached on every non-empty edit, replacing the previous
            // ones.
            passwordView.repeatEyeIv.setOnClickListener(
                PasswordVisibilityClickListener(passwordView)
            )
            passwordView.repeatClearIv.isVisible = true
            passwordView.repeatClearIv.setOnClickListener(
                PasswordClearClickListener(passwordView)
            )
            val password = passwordView.passwordEtRepeat.text
            // Compares the two values as strings, so it is true only for identical characters.
            // When the text is empty, resultLiveData keeps its last value.
            passwordView.resultLiveData.value = s.toString() == password.toString()
        }
    }
}
