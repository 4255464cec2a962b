/*
 * Checks the redeem code after every edit. It shows the check-fail tip unless the text is exactly
 * 8 letters or digits, and hides the tip otherwise.
 */
package com.community.common.views.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zendedex.community.R

class RedeemCodeTextWatcher (val redeemDialog: CmtyRedeemCodeDialog) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override  fun afterTextChanged(s: Editable?) {
        // Empty text also fails, so the tip shows while the user types until the eighth valid
        // character.
        if (s == null || s.length != 8) {
            redeemDialog.tipText.visibility = View.VISIBLE
            redeemDialog.tipText.text = "*" + redeemDialog.context.resources.getString(R.string.redeem_code_dialog_check_fail)
            return
        }
        for (i in 0 until s.length) {
            // `isLetterOrDigit` accepts Unicode letters and digits, not only ASCII. For example,
            // "ABCD-123" fails at '-'.
            if (!Character.isLetterOrDigit(s[i])) {
                redeemDialog.tipText.visibility = View.VISIBLE
                redeemDialog.tipText.text = "*" + redeemDialog.context.resources.getString(R.string.redeem_code_dialog_check_fail)
                return
            }
        }
        redeemDialog.tipText.visibility = View.GONE
    }
}
