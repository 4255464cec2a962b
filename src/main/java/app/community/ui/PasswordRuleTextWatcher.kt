/*
 * After each edit, the password text goes through EmailValidator.checkRules. The result map fills
 * two slots of the view's ruleResultByPosition, and the view's adapter then redraws its rule rows.
 * The same map decides whether confirm is enabled.
 */
package app.community.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.community.common.views.emaillogin.CmtySettingPasswordView
import validation.EmailValidator

/**
 * Shows the eye and clear buttons while the password has text, refreshes the rule results
 * and enables the confirm button only when every rule passes.
 */
class PasswordRuleTextWatcher(
    private val passwordView: CmtySettingPasswordView,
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
        // Null text becomes an empty string, so the rules are still evaluated and the buttons are
        // hidden.
        val pwd = s?.toString().orEmpty()
        if (pwd.isNotEmpty()) {
            passwordView.eyeIv.visibility = View.VISIBLE
            // Fresh eye and clear listeners replace the previous ones on every non-empty edit.
            passwordView.eyeIv.setOnClickListener(PasswordToggleClickListener2(passwordView))
            passwordView.clearIv.visibility = View.VISIBLE
            passwordView.clearIv.setOnClickListener(PasswordClearClickListener2(passwordView))
        } else {
            passwordView.eyeIv.visibility = View.GONE
            passwordView.clearIv.visibility = View.GONE
        }
        val ruleMap = EmailValidator.checkRules(pwd)
        val tips = passwordView.ruleResultByPosition
        // A rule missing from the map counts as failed, because only an explicit true passes.
        val lengthOk = ruleMap[EmailValidator.PasswordRuleType.LENGTH] == true
        tips[0] = lengthOk
        val charsOk = ruleMap[EmailValidator.PasswordRuleType.ALLOWED_CHARS] == true
        val countOk = ruleMap[EmailValidator.PasswordRuleType.TYPE_COUNT] == true
        // Slot 1 merges two rules. For example, allowed characters true with type count false
        // stores false.
        tips[1] = charsOk && countOk
        // Every row from 0 to the list size is refreshed. When the adapter is null, nothing is
        // redrawn.
        passwordView.adapter?.notifyItemRangeChanged(0, passwordView.list.size)
        val confirmBtn = passwordView.confirmBtn
        // This checks every entry in the map, not just the rules shown in the tips. An empty map
        // would make all return true.
        val allValid = ruleMap.values.all { it == true }
        confirmBtn.isEnabled = allValid
    }
}
