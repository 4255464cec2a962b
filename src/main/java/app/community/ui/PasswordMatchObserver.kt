package app.community.ui

import android.content.Context
import androidx.lifecycle.Observer
import com.zendedex.community.R
import com.community.common.views.emaillogin.CmtySettingPasswordView

/** Shows a mismatch error, or resets the password state when the passwords match. */
class PasswordMatchObserver(val passwordView: CmtySettingPasswordView, val context: Context) : Observer<Any> {
    override fun onChanged(value: Any) {
        // Only Boolean values are accepted; any other type throws ClassCastException.
        val booleanValue = value as Boolean
        val view = passwordView
        // False means the two entries differ. True clears any earlier error state.
        if (!booleanValue) {
            view.showRepeatError(context.getString(R.string.password_not_match))
        } else {
            view.resetPasswordState()
        }
    }
}
