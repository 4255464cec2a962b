/*
 * Uses the repeat eye icon's selected state as the visibility flag. Each click flips the state and
 * applies the matching transformation to the repeated-password field.
 */
package app.community.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.community.common.views.emaillogin.CmtySettingPasswordView
import tracking.ClickTracker

/**
 * Toggles whether the repeated password is shown as plain text and keeps the cursor at its end.
 */
class PasswordVisibilityClickListener(
    private val passwordView: CmtySettingPasswordView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.instance.trackStart(v)
        val showPassword = !passwordView.repeatEyeIv.isSelected
        passwordView.repeatEyeIv.isSelected = showPassword
        if (showPassword) {
            // A null transformation method displays the text as plain characters.
            passwordView.passwordEtRepeat.transformationMethod = null
        } else {
            passwordView.passwordEtRepeat.transformationMethod =
                PasswordTransformationMethod.getInstance()
        }
        // After swapping the transformation, the cursor is placed at the end, using the current
        // text length as the index.
        passwordView.passwordEtRepeat.setSelection(
            passwordView.passwordEtRepeat.text.length,
        )
        ClickTracker.instance.trackEnd(v)
    }
}
